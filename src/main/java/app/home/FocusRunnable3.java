/*
 * Moves focus inside the movies fragment reached through a key listener, with the type code given
 * at construction choosing the target view; it is built to be posted and run later.
 */
package app.home;

public final class FocusRunnable3
implements Runnable {
    public final int type;
    public final MoviesFragment.FocusKeyListener owner;

    @Override
    public final void run() {
        // Type 0 focuses the filter view and type 1 the second list; every other value falls
        // through to the search view.
        switch (this.type) {
            case 0: {
                this.owner.fragment.filterView.requestFocus();
                return;
            }
            case 1: {
                this.owner.fragment.secondList.requestFocus();
                return;
            }
            default: {
                this.owner.fragment.searchView.requestFocus();
                return;
            }
        }
    }

    public FocusRunnable3(MoviesFragment.FocusKeyListener owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
