/*
 * Reports a click on a programme row to the adapter's clickListener with the row's adapter
 * position at click time.
 */
package app.live.ui2

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EpgClickListener(val adapter: FoldEpgAdapter, val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.clickListener?.onItemClick(v, holder.adapterPosition)
    }
}
