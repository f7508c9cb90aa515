package util;

import android.content.Context;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Copies Parcelable data objects (VodKind, VodMovie) by writing them into a Parcel and reading
 * them back, so the copy shares no state with the original. Fields that an object leaves out of
 * its parcel are not copied.
 */
public final class DeepCopyUtil {

    private DeepCopyUtil() {
    }

    public static Object deepCopy(Object src) {
        // Anything that isn't Parcelable comes back as the same object, uncopied.
        if (!(src instanceof Parcelable)) return src;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable((Parcelable) src, 0);
            // Rewinds the parcel so the read starts at what was just written.
            parcel.setDataPosition(0);
            // The source's class loader lets the app's own classes be found when reading back.
            return parcel.readParcelable(src.getClass().getClassLoader());
        } finally {
            // recycle runs in finally, so the parcel goes back to the pool even if the read
            // throws.
            parcel.recycle();
        }
    }

    public static Object copy(Object src) {
        return deepCopy(src);
    }

    /** A short toast (views: motion/layout/ViewActionTask, the catch-up restore message). */
    public static void showToast(Context context, String text) {
        // Toasts need a thread with a looper, normally the main thread.
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The selected look of a day button: bold text while selected (views: playback WeekAdapter). */
    public static void setSelectedStyle(android.view.View view, boolean selected) {
        // Views that aren't TextViews are left alone. A null typeface keeps the default family.
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }
}
