/*
 * Holds option values keyed by Option. Lookups fall back to each option's default.
 * updateDiskCacheKey feeds every stored pair, in map order, into a digest. Equality and hashing
 * follow the stored map, and putAll merges another set in.
 */
package options;

import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/**
 * A set of option values keyed by {@link Option}, hashed into a digest as one key.
 */
public final class Options implements Key {
  public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  public <T> T getOrDefault(Option<T> option) {
    // containsKey is checked instead of testing get for null, so a stored null value wins over the
    // default.
    return (values.containsKey(option) ? (T) values.get(option) : option.defaultValue);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);
      Object value = values.valueAt(i);
      Option.Updater updater = option.updater;
      // the key bytes are computed once and cached on the option
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      // Each option's updater decides what enters the digest; with the no-op updater an option
      // adds nothing to the key.
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

  public void putAll(Options options) {
    values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
  }
}
