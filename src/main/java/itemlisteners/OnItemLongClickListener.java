package itemlisteners;

import android.view.View;

/** Long click on a list row, with the row's adapter position. */
public interface OnItemLongClickListener {
    /**
     * position is the row's adapter position at the time of the long click.
     */
    void onItemLongClick(View view, int position);
}
