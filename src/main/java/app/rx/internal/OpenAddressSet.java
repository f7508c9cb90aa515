/*
 * Holds a set with open addressing and linear probing over a power-of-two array. hash spreads the
 * hash code, masking with mask picks the home slot, and a collision steps to the next slot,
 * wrapping around. add doubles the table once size reaches three quarters of capacity. backShift
 * removes an entry and pulls later members of its probe run back, so a search never stops at a
 * false gap. Null cannot be stored, because null marks an empty slot and add calls hashCode on the
 * value.
 */
package app.rx.internal;

import io.reactivex.internal.util.Pow2;

public final class OpenAddressSet<T> {
    public T[] slots;
    public int mask;
    public int size;
    public int threshold;

    public OpenAddressSet() {
        // 16 is already a power of two, so capacity is 16, mask is 15 and threshold is 12.
        int c = Pow2.roundToPowerOfTwo(16);
        mask = c - 1;
        threshold = (int) ((float) c * 0.75F);
        slots = (T[]) (new Object[c]);
    }

    public boolean add(T value) {
        T[] a = slots;
        int m = mask;
        // The mask keeps the index in range; with mask 15 only the low four bits of the spread
        // hash remain.
        int pos = hash(value.hashCode()) & m;

        T curr = a[pos];
        if (curr != null) {
            if (curr.equals(value)) {
                return false;
            }

            while (true) {
                pos = (pos + 1) & m;
                curr = a[pos];
                if (curr == null) {
                    break;
                }
                if (curr.equals(value)) {
                    return false;
                }
            }
        }

        a[pos] = value;

        // Growth follows the insert that makes size equal threshold: the 12th add at capacity 16
        // moves to capacity 32 with threshold 24.
        int s = ++size;
        if (s >= threshold) {
            T[] oldA = slots;
            int oldLen = oldA.length;
            int newLen = oldLen << 1;
            int newMask = newLen - 1;

            Object[] newA = new Object[newLen];

            // Counting down the entries still to move lets the scan stop after the last one,
            // without walking the empty slots below it.
            int remaining = s;
            int i = oldLen;
            for (;;) {
                if (remaining == 0) {
                    break;
                }
                remaining--;

                // Steps down to the next occupied old slot; because remaining+1 entries are still
                // unmoved at this point, the walk never passes index 0.
                do {
                    i--;
                } while (oldA[i] == null);

                int idx = hash(oldA[i].hashCode()) & newMask;

                if (newA[idx] != null) {
                    // The new table has twice the slots and fewer entries than slots, so this
                    // probe always finds a free one.
                    do {
                        idx = (idx + 1) & newMask;
                    } while (newA[idx] != null);
                }
                newA[idx] = oldA[i];
            }

            mask = newMask;
            threshold = (int) (newLen * 0.75F);
            slots = (T[]) newA;
        }

        return true;
    }

    // Clears slot k and moves later entries of the probe chain back into the gap.
    public void backShift(int k, Object[] a, int m) {
        // Size drops once per call because exactly one entry leaves. The caller must pass an
        // occupied slot k together with the current table and mask.
        size--;
        for (;;) {
            int nextPos = (k + 1) & m;
            for (;;) {
                Object b = a[nextPos];
                if (b == null) {
                    a[k] = null;
                    return;
                }
                int slot = hash(b.hashCode()) & m;
                // Here b moves into the gap only when its home slot lies cyclically outside (k,
                // nextPos]. With k 3 and nextPos 5, home 2 moves because 3 >= 2, while home 4
                // stays, since slot 3 would sit before its home.
                if (k <= nextPos) {
                    if (k >= slot || slot > nextPos) {
                        a[k] = b;
                        break;
                    }
                } else if (k >= slot && slot > nextPos) {
                    a[k] = b;
                    break;
                }
                nextPos = (nextPos + 1) & m;
            }
            // The slot that was just emptied becomes the new gap, so the scan continues from
            // there.
            k = nextPos;
        }
    }

    // Spreads the hash code with the golden-ratio multiplier.
    public static int hash(int x) {
        int h = x * -1640531527;
        // Folding the high half into the low half matters because the mask keeps only the low
        // bits.
        return h ^ h >>> 16;
    }
}
