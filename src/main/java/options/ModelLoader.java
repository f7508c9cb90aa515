package options;

import engine.Resource;

public interface ModelLoader<T> extends FileEncoder<Resource<T>> {
    EncodeStrategy createFetcher(Options options);
}
