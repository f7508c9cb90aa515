/*
 * Six int constants, 0x7f0e0000 through 0x7f0e0005, numbered one apart in name order, in a class
 * that cannot be instantiated.
 */
package com.renbevia;

public final class R$mipmap {
  public static final int ic_banner_foreground = 0x7f0e0000;

  public static final int icon = 0x7f0e0001;

  public static final int icon_round = 0x7f0e0002;

  public static final int icon_tv = 0x7f0e0003;

  public static final int qrcode_default_grid_scan_line = 0x7f0e0004;

  public static final int qrcode_default_scan_line = 0x7f0e0005;

  private R$mipmap() {}
}
