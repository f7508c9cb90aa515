/*
 * Holds a shared empty CacheFileUtils array constant and one ThemeVariant built with argument 2.
 */
package app.data;

import app.theme.ThemeVariant;
import service.KeyedService;
import util.CacheFileUtils;

public final class DataHolder implements KeyedService {
    public static final CacheFileUtils[] EMPTY_ITEMS = new CacheFileUtils[0];
    public final ThemeVariant cache = new ThemeVariant(2);
}
