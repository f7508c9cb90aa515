// Stand-in for ConstraintLayout 2.1's ViewTransition (the served 2.0.4 has none): the two tag ids
// its end-of-transition step reads (set a view's tag to the time, clear another tag).
package androidx.constraintlayout.motion.widget;

public class ViewTransition {
    public static final int UNSET = -1;

    public int mSetsTag = UNSET;
    public int mClearsTag = UNSET;
}
