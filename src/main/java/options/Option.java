package options;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * A keyed option with a default value and an updater that feeds it into a digest.
 *
 * @param <T> The type of value this option holds.
 */
public final class Option<T> {

  public final T defaultValue;
  public final Updater<T> updater;
  public final String key;
  /**
   * Filled lazily by Options.updateDiskCacheKey; volatile so other threads see the cached array
   * once it is set.
   */
  public volatile byte[] keyBytes;

  public static final Updater<Object> NO_OP_UPDATER =
      new Updater<Object>() {
        @Override
        public void update(
            byte[] keyBytes,
            Object value,
            MessageDigest messageDigest) {
          // do nothing
        }
      };

  /**
   * Returns a new Option with the given key and no default value.
   */
  public static <T> Option<T> create(String key) {
    return new Option<>(key, /* defaultValue= */ null, Option.<T>noOpUpdater());
  }

  public static <T> Option<T> createWithValue(String key, T value) {
    return new Option<>(key, value, Option.<T>noOpUpdater());
  }

  /**
   * A null or empty key is rejected because equality and hashing rest on the key alone.
   */
  public Option(String key, T defaultValue, Updater<T> updater) {
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.defaultValue = defaultValue;
    this.updater = updater;
  }

  /**
   * Two options with the same key are equal whatever their default value or updater.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /**
   * Returns the shared updater that leaves the digest unchanged.
   */
  private static <T> Updater<T> noOpUpdater() {
    // The unchecked cast holds for any T because the shared updater ignores all its arguments.
    return (Updater<T>) NO_OP_UPDATER;
  }

  /**
   * Feeds an option's key bytes and value into a message digest.
   *
   * @param <T> The type of value this Updater handles.
   */
  public interface Updater<T> {
    void update(
        byte[] keyBytes, T value, MessageDigest messageDigest);
  }
}
