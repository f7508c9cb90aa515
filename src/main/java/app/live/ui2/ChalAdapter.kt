/*
 * Binds channel rows (number, name, logo, a playing marker and a favourite marker) and attaches
 * per-row key and focus listeners that report back through the keyListener and focusListener
 * fields. focusPosition moves focus to any row, scrolling first when that row has no view yet, and
 * ChannelKeyListener uses it to wrap between the ends of the list. applyActivatedBackground marks
 * the row at selectedPosition.
 */
package app.live.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendara.utils.HostUtil
import com.models.live.datas.Chal
import com.timi.tv.s703.cr.R
import itemlisteners.OnItemFocusListener
import itemlisteners.OnItemKeyListener
import kotlin.jvm.internal.Ref
import w1.ChalList
import livetv.LiveHelper

class ChalAdapter(chanRv: RecyclerView) : ChalList(R.layout.live_channel_item, null) {
    /**
     * Only a row that currently has a view gets the drawable; if selectedPosition is scrolled
     * off-screen, the holder lookup returns null and nothing changes.
     */
    fun applyActivatedBackground() {
        val holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition) as BaseViewHolder?
        holder?.itemView?.background = context()?.getDrawable(R.drawable.kind_item_activte_bg)
    }

    /**
     * Row lookups and scrolling in this class both go through this view, so it has to be the list
     * this adapter feeds.
     */
    @JvmField var recyclerView: RecyclerView = chanRv
    var keyListener: OnItemKeyListener? = null
    var focusListener: OnItemFocusListener? = null
    /**
     * Index of the row that applyActivatedBackground highlights; it starts at the first row.
     */
    @JvmField var selectedPosition: Int = 0

    /**
     * An out-of-range index falls back to row 0, so with 10 items both -1 and 10 focus the first
     * row.
     */
    fun focusPosition(adapterPosition: Int) {
        var position = adapterPosition
        if (position < 0 || position >= itemCount()) {
            position = 0
        }
        var holder: BaseViewHolder? =
            recyclerView.findViewHolderForAdapterPosition(position) as BaseViewHolder?
        if (holder != null) {
            println("itemView.requestFocus")
            holder.itemView.requestFocus()
        } else {
            // In this branch holder is null, so the posted TransitionRunnable gets an empty holder
            // ref along with this adapter and the clamped position.
            recyclerView.scrollToPosition(position)
            // 滚动到指定位置之后，再执行以下代码
            recyclerView.post(
                TransitionRunnable(
                    Ref.ObjectRef<BaseViewHolder?>().also { it.element = holder },
                    this, Ref.IntRef().also { it.element = position }, 0
                )
            )
        }
    }

    /**
     * Each item has to be a Chal, or the cast throws; a null number or name shows as empty text.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        val chal = item as Chal

        val chanNum = holder.getView<TextView>(R.id.live_chan_num)
        val chanName = holder.getView<TextView>(R.id.live_chan_name)
        val chanImg = holder.getView<ImageView>(R.id.live_chan_img)
        val imgPlayTag = holder.getView<ImageView>(R.id.live_imgPlayTag)
        val imgFavTag = holder.getView<ImageView>(R.id.live_imgFavTag)

        chanNum.text = chal.number ?: ""
        chanName.text = chal.showName ?: ""

        // The play marker shows only on the row that equals LiveHelper.currentChal, so rebinding
        // is what moves it.
        if (LiveHelper.currentChal != null &&
            LiveHelper.currentChal == chal
        ) {
            imgPlayTag.visibility = View.VISIBLE
        } else {
            imgPlayTag.visibility = View.GONE
        }

        if (chal.isFav) {
            imgFavTag.visibility = View.VISIBLE
        } else {
            imgFavTag.visibility = View.GONE
        }

        // A relative logoUrl is appended to the current data host; an absolute one is used as is.
        val logoUrl = chal.logoUrl
        // While loading and on failure, the default channel icon is shown, and the decoded image
        // is kept in the disk cache.
        Glide.with(holder.itemView.context)
            .load(if (logoUrl != null && logoUrl.startsWith("http")) logoUrl else HostUtil.Ins().getCurDataHost() + logoUrl)
            .placeholder(R.drawable.icon_live_def_channel)
            .error(R.drawable.icon_live_def_channel)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(chanImg)

        // New listeners are created on each bind so they hold the holder that is bound now and
        // read its position when the event happens.
        holder.itemView.setOnKeyListener(ChannelKeyListener(this, holder))

        holder.itemView.onFocusChangeListener = ChannelFocusListener(this, holder)
    }

    fun setOnItemKeyListener(keyListener: OnItemKeyListener?) {
        this.keyListener = keyListener
    }

    fun setOnItemFocusChangeListener(focusListener: OnItemFocusListener?) {
        this.focusListener = focusListener
    }
}
