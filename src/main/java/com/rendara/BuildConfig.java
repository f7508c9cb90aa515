package com.rendara;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.rendara";
  public static final String BUILD_TYPE = "release";
  //登录接口
  public static final String METHOD_LOGIN = "1-1-2";
  //心跳接口
  public static final String METHOD_HEART = "1-1-3";
  //获取机器直播列表
  public static final String METHOD_LIVE_LIST = "1-1-4";
  //应用商店方法
  public static final String METHOD_APP_MARKET_METHOD = "1-1-5";
  //pay
  public static final String METHOD_PAY = "1-1-6";
  //点播列表
  public static final String VOD_LIST_METHOD_ID = "1-1-7";
  //获取在线免费资源id
  public static final String METHOD_FREE_RES_ID = "1-1-9";
  //获取回看资源
  public static final String METHOD_PLAYBACK_LIST = "1-1-8";
  //活跃详情
  public static final String METHOD_ACT = "1-1-1";
  //点播
  public static final String METHOD_VOD = "1-1-13";
  public static final String METHOD_VOD_TAG = "1-1-33";
  public static final String METHOD_VOD_229 = "1-1-30";
  public static final String METHOD_VOD_20273 = "1-1-31";
  public static final String METHOD_VER = "V1";
}
