/*
 * Handles keys on EPG rows: it reports each key-down to the adapter's keyListener, consumes left,
 * lets centre or enter toggle a day header, and stops down on the last row.
 */
package app.live.ui2

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.models.live.datas.SamedayEpgBean

class EpgKeyListener(
    val adapter: FoldEpgAdapter,
    val holder: BaseViewHolder,
    val bean: SamedayEpgBean
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Unlike the channel and kind listeners, this one consumes key-up, so the view's own
        // handling never sees the release.
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            return true
        }

        adapter.keyListener?.onItemKey(view, holder.layoutPosition, keyEvent, keyCode)

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                return true
            }
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER -> {
                // Only day headers (itemType 0) toggle, but the key is consumed for every row
                // type.
                if (bean.itemType == 0) {
                    adapter.toggleEpg(bean, holder)
                }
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
