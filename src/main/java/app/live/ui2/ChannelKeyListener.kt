/*
 * Handles key-down on a channel row: it reports each key to the adapter's keyListener, consumes
 * left and right, and wraps vertical movement between the last and first rows.
 */
package app.live.ui2

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChannelKeyListener(val adapter: ChalAdapter, val holder: BaseViewHolder) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Key-up is returned unhandled, so only key-down runs the logic below.
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            return false
        }

        adapter.keyListener?.onItemKey(view, holder.layoutPosition, keyEvent, keyCode)

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT -> {
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                println("ChanAdapter KEYCODE_DPAD_DOWN adapterPosition${holder.adapterPosition}")
                println("ChanAdapter KEYCODE_DPAD_DOWN itemCount ${adapter.itemCount()}")
                // With 10 items, down on position 9 focuses row 0, and up on row 0 focuses row 9;
                // in any other row the key is left to normal focus movement.
                if (holder.adapterPosition == adapter.itemCount() - 1) {
                    adapter.focusPosition(0)
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (holder.adapterPosition == 0) {

                    adapter.focusPosition(adapter.itemCount() - 1)
                    return true;
                }
            }
        }

        return false
    }
}
