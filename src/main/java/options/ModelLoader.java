/*
 * Adds to resource file encoding a method that picks an encode strategy from options.
 */
package options;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface ModelLoader<T> extends FileEncoder<Resource<T>> {
    EncodeStrategy createFetcher(Options options);
}
