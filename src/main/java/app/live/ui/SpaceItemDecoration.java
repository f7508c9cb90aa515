/*
 * Adds a fixed gap below every item of a RecyclerView, the last one included.
 */
package app.live.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timi.tv.s703.cr.R;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int marginBottom = 0;//频道之间间距

    public SpaceItemDecoration(Context context) {
        Resources resources = context.getResources();

        // getDimension returns pixels as a float and the cast truncates, so 12.75 px gives a 12 px
        // gap.
        marginBottom = (int) resources.getDimension(R.dimen.recom_window_title_marginBottom);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.bottom += marginBottom;
    }
}
