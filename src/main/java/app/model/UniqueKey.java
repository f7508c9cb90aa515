package app.model;

import android.text.TextUtils;

/**
 * Equality is by key only when both keys are non-empty; otherwise identity decides.
 */
public final class UniqueKey {
    public String key;

    /**
     * hashCode follows the key when it is non-empty, so equal keys hash alike in hash collections.
     */
    public final @Override boolean equals(Object obj) {
        if (obj == null) {
            return super.equals(obj);
        }
        Class<?> clazz = obj.getClass();
        // An exact class match is required; subclasses never compare equal by key.
        if (clazz == UniqueKey.class) {
            UniqueKey comp = (UniqueKey) obj;
            if (!TextUtils.isEmpty(this.key) && !TextUtils.isEmpty(comp.key)) {
                return comp.key.equals(this.key);
            }
        }
        return super.equals(obj);
    }

    public final @Override int hashCode() {
        if (!TextUtils.isEmpty(this.key)) {
            return this.key.hashCode();
        }
        return super.hashCode();
    }
}
