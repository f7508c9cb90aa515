/*
 * Runnable for focus in MoviesFragment. Kind 0 scrolls the scroll view fully in direction 66
 * (View.FOCUS_RIGHT) and then focuses secondList. Any other kind focuses pendingFocusView, which
 * must be set before this runs.
 */
package app.home;

public final class ScrollFocusTask implements Runnable
{
    public final int kind;
    public final MoviesFragment owner;

    public ScrollFocusTask(MoviesFragment paramMoviesFragment, int paramInt)
    {
        this.kind = paramInt;
        this.owner = paramMoviesFragment;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
        case 0:
            MoviesFragment localMoviesFragment = this.owner;
            localMoviesFragment.scrollView.fullScroll(66);
            localMoviesFragment.secondList.requestFocus();
            return;
        default:
            this.owner.pendingFocusView.requestFocus();
            return;
        }
    }
}
