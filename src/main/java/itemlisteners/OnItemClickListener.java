package itemlisteners;

import android.view.View;

/** Click on a list row, with the row's adapter position. */
public interface OnItemClickListener {
    /**
     * position is the row's adapter position at the time of the click.
     */
    void onItemClick(View view, int position);
}
