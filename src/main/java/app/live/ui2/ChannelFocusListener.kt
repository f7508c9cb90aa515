/*
 * Reports focus changes on a channel row to the adapter's focusListener, with the row's layout
 * position, when one is set.
 */
package app.live.ui2

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChannelFocusListener(val adapter: ChalAdapter, val holder: BaseViewHolder) :
    View.OnFocusChangeListener {
    override fun onFocusChange(p0: View, hasFocus: Boolean) {
        adapter.focusListener?.onItemFocus(p0, holder.layoutPosition, hasFocus)
    }
}
