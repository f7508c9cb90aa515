/*
 * A KeyedService that exposes a shared empty CacheFileUtils array and a ThemeVariant built with 0.
 */
package app.registry;

import app.cache.CacheFileUtils;
import app.service.KeyedService;
import app.theme.ThemeVariant;

public final class Defaults implements KeyedService {
    /** 空数组实例 */
    public static final CacheFileUtils[] EMPTY_ITEMS = {};

    public final ThemeVariant options = new ThemeVariant(0);
}
