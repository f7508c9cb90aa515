/*
 * Reports each key-down on a KindAdapter row to its keyListener, then consumes right, and down on
 * the last row, so focus does not move for them; key-up and all other keys pass through unhandled.
 */
package app.live.ui2

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KindKeyListener(val adapter: KindAdapter, val holder: BaseViewHolder) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            return false
        }

        adapter.keyListener?.onItemKey(view, holder.layoutPosition, keyEvent, keyCode)

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (holder.adapterPosition == adapter.itemCount() - 1) {
                    return true
                }
            }
        }

        return false
    }
}
