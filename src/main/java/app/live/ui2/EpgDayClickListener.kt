/*
 * A click on a day header row expands or collapses that day's programme rows through
 * FoldEpgAdapter.toggleEpg.
 */
package app.live.ui2

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.models.live.datas.SamedayEpgBean

class EpgDayClickListener(
    val adapter: FoldEpgAdapter,
    val bean: SamedayEpgBean,
    val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.toggleEpg(bean, holder)
    }
}
