/*
 * Holds one final int as a KeyedService implementation.
 */
package app.live.item;

import service.KeyedService;

public final class IndexWrapper implements KeyedService {
    public final int value;

    public IndexWrapper(int value) {
        this.value = value;
    }
}
