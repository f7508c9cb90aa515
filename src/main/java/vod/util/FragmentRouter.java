/*
 * Holds one of three kinds of data, chosen by the constructor, and reuses count for each: a
 * growable long buffer with count as its fill length, an int table with count as a bitmask of set
 * indices, or a fragment list with count as its size. Callers may use only the methods that match
 * the kind they built; the others throw ClassCastException on the cast.
 */
package vod.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import base.BaseFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FragmentRouter {
    public static FragmentRouter instance;

    public int count;
    // A long[] buffer, an int[] value table or a fragment list, depending on the constructor used
    public Object data = new long[32];

    /**
     * The shared instance is built with kind 0, so it holds the fragment list.
     */
    public static FragmentRouter getInstance() {
        if(instance == null)
            synchronized (FragmentRouter.class) {
                if(instance == null)
                    instance = new FragmentRouter(0, null);
            }
        return instance;
    }

    public void appendLong(long value) {
        // Doubles capacity when full: the 33rd value grows the 32-slot buffer to 64.
        if (count == ((long[]) data).length)
            data = Arrays.copyOf((long[]) data, count * 2);
        ((long[]) data)[count++] = value;
    }

    public FragmentRouter() {}

    public FragmentRouter(int kind, DefaultConstructorMarker marker) {
        if (kind != 1) {
            if (kind == 3) {
                data = new int[10];
            } else {
                data = new ArrayList<>();
            }
        }
    }

    /**
     * The most recently added fragment is the top; returns null when the list is empty.
     */
    public BaseFragment peek() {
        return ((List<BaseFragment>) data).isEmpty() ? null : ((List<BaseFragment>) data).get(((List<BaseFragment>) data).size() - 1);
    }

    public void add(BaseFragment fragment) {
        // Null and duplicate fragments are ignored, so count stays equal to the list size.
        if (fragment != null && !((List<BaseFragment>) data).contains(fragment)) {
            ((List<BaseFragment>) data).add(fragment);
            count++;
        }
    }

    public FragmentRouter set(int index, int value) {
        if (index >= 0 && (index < ((int[]) data).length)) {
            // Marks the index as set: set(7, 5) ORs in 128, which getValueAtSevenOrDefault then
            // reads.
            count = count | 1 << index;
            ((int[]) data)[index] = value;
        }
        return this;
    }

    public void remove(BaseFragment fragment) {
        if (fragment != null && ((List<BaseFragment>) data).contains(fragment)) {
            ((List<BaseFragment>) data).remove(fragment);
            count--;
        }
    }

    /**
     * Returns 65535 until index 7 has been set through set.
     */
    public int getValueAtSevenOrDefault() {
        return (count & 128) != 0 ? ((int[]) data)[7] : 65535;
    }

}
