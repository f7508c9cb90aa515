/*
 * Reports a click on a KindAdapter row to its clickListener with the row's adapter position at
 * click time.
 */
package app.live.ui2

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KindClickListener(val adapter: KindAdapter, val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.clickListener?.onItemClick(v, holder.adapterPosition)
    }
}
