/*
 * Forwards focus changes on a KindAdapter row to its focusListener with the row's layout position;
 * nothing happens while no listener is set.
 */
package app.live.ui2

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KindFocusListener(val adapter: KindAdapter, val holder: BaseViewHolder) :
    View.OnFocusChangeListener {
    override fun onFocusChange(p0: View, hasFocus: Boolean) {
        if (adapter.focusListener != null) {
            adapter.focusListener?.onItemFocus(p0, holder.layoutPosition, hasFocus)
        }
    }
}
