/*
 * Shows a folding programme guide in which day header rows (type 0) expand into programme rows
 * (type 1) inserted right below them. Only one day is open at a time: expandedHolder, expandStart
 * and expandEnd record the open header and the inclusive range of rows inserted for it. toggleEpg,
 * reached from EpgDayClickListener or EpgKeyListener, opens a day, closes it, or switches to
 * another. Per-row listeners send key, focus and click events to the three listener fields.
 */
package app.live.ui2

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.models.live.datas.SamedayEpgBean
import com.timi.tv.s703.cr.R
import itemlisteners.OnItemClickListener
import itemlisteners.OnItemFocusListener
import itemlisteners.OnItemKeyListener
import w1.EpgList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FoldEpgAdapter(epgRv: RecyclerView) : EpgList() {
    var keyListener: OnItemKeyListener? = null
    var focusListener: OnItemFocusListener? = null
    var clickListener: OnItemClickListener? = null

    /**
     * Holder of the open day header, or null when every day is folded; whether it is null decides
     * which branch toggleEpg takes.
     */
    @JvmField var expandedHolder: BaseViewHolder? = null
    /**
     * First adapter position of the inserted programme rows; expandEnd is the last, inclusive.
     */
    @JvmField var expandStart: Int = 0
    private var expandEnd: Int = 0

    //item的类型
    init {
        // Type 0 uses the day header layout and type 1 the programme layout, matching the cases in
        // convert.
        typeArray().put(0, R.layout.live_fold_epg_item)
        typeArray().put(1, R.layout.live_new_epg_item)
    }

    /**
     * Formats times as 24-hour hour:minute in the device's default time zone.
     */
    private var timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    /**
     * Nothing open: expand this day. This day open (its header sits at expandStart-1): collapse
     * it. Another day open: collapse that one, then expand this one. currentTimestamp is in
     * seconds, like the programme timestamps, which are multiplied by 1000 only for formatting.
     */
    fun toggleEpg(item: SamedayEpgBean, holder: BaseViewHolder) {
        println("onClick ${itemCount()}")
        val arrowImg = holder.getView<ImageView>(R.id.live_epg_arrow_img)
        val currentTimestamp = System.currentTimeMillis() / 1000
        if (expandedHolder == null) {
            // The down arrow marks an open day and the up arrow a folded one.
            arrowImg?.setImageDrawable(
                context()?.resources?.getDrawable(
                    R.drawable.down_arrow_icon,
                    null
                )
            )
            //新建一个数组

            val expandArray = ArrayList<SamedayEpgBean>()
            // Each programme becomes a type-1 row with its title and a start-end range; in a UTC
            // zone, timestamps 3600 and 5400 give 01:00-01:30.
            for (i in item.epgList.indices) {
                val epg = SamedayEpgBean()
                epg.sameDay = item.epgList[i].title
                epg.itemType = 1
                epg.epgList = item.epgList
                epg.desc =
                    timeFormat.format(Date(item.epgList[i].playTimestamp.toLong() * 1000)) + "-" + timeFormat.format(
                        Date(
                            item.epgList[i].endTimestamp.toLong() * 1000
                        )
                    )
                expandArray.add(epg)
            }
            // Only the first programme whose end is still in the future gets the on-air text
            // appended; if all have ended, none is marked.
            for (i in expandArray.indices) {
                val epg = expandArray[i]
                if (currentTimestamp < item.epgList[i].endTimestamp.toLong()) {
                    epg.desc =
                        timeFormat.format(Date(item.epgList[i].playTimestamp.toLong() * 1000)) + "-" + timeFormat.format(
                            Date(
                                item.epgList[i].endTimestamp.toLong() * 1000
                            )
                        ) + context()?.resources?.getString(R.string.live_on_air)
                    break
                }
            }
            // Rows go right after the header, so a header at position 3 with 4 programmes gives
            // expandStart 4 and expandEnd 7.
            insertAll(holder.adapterPosition + 1, expandArray)
            expandStart = holder.adapterPosition + 1
            expandEnd = holder.adapterPosition + expandArray.size

            println("onClick ${itemCount()}")
            this.expandedHolder = holder
        } else {
            if (expandStart - 1 == holder.adapterPosition) {
                arrowImg?.setImageDrawable(
                    context()?.resources?.getDrawable(
                        R.drawable.up_arrow_icon,
                        null
                    )
                )
                // Removing at expandStart again and again clears the whole range, because each
                // removal shifts the next row into that index; the loop makes
                // expandEnd-expandStart+1 removals.
                for (i in expandStart..expandEnd) {
                    removeAt(expandStart)
                }
                this.expandedHolder = null
            } else {
                // The arrow on the previously open header is reset before its rows are removed.
                expandedHolder!!.getView<ImageView>(R.id.live_epg_arrow_img)?.setImageDrawable(
                    context()?.resources?.getDrawable(
                        R.drawable.up_arrow_icon,
                        null
                    )
                )
                for (i in expandStart..expandEnd) {
                    removeAt(expandStart)
                }
                arrowImg?.setImageDrawable(
                    context()?.resources?.getDrawable(
                        R.drawable.down_arrow_icon,
                        null
                    )
                )
                val expandArray = ArrayList<SamedayEpgBean>()
                for (i in item.epgList.indices) {
                    val epg = SamedayEpgBean()
                    epg.sameDay = item.epgList[i].title
                    epg.itemType = 1
                    epg.epgList = item.epgList
                    epg.desc =
                        timeFormat.format(Date(item.epgList[i].playTimestamp.toLong() * 1000)) + "-" + timeFormat.format(
                            Date(
                                item.epgList[i].endTimestamp.toLong() * 1000
                            )
                        )
                    expandArray.add(epg)
                }
                for (i in expandArray.indices) {
                    val epg = expandArray[i]
                    if (currentTimestamp < item.epgList[i].endTimestamp.toLong()) {
                        epg.desc =
                            timeFormat.format(Date(item.epgList[i].playTimestamp.toLong() * 1000)) + "-" + timeFormat.format(
                                Date(
                                    item.epgList[i].endTimestamp.toLong() * 1000
                                )
                            ) + context()?.resources?.getString(R.string.live_on_air)
                        break
                    }
                }
                // The insert position is read from holder.adapterPosition after the old day's rows
                // are gone.
                insertAll(holder.adapterPosition + 1, expandArray)
                expandStart = holder.adapterPosition + 1
                expandEnd = holder.adapterPosition + expandArray.size
                this.expandedHolder = holder
            }
        }
    }

    /**
     * Every row stores its holder in the view tag. Headers get click-to-toggle and focus
     * reporting, programme rows get click reporting, and both get EpgKeyListener.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        val epg = item as SamedayEpgBean
        holder.itemView.tag = holder
        when (epg.itemType) {
            0 -> {
                //日期类型
                val foldEpgText = holder.getView<TextView>(R.id.live_epg_time_text_v)
                foldEpgText.text = epg.sameDay

                holder.itemView.setOnClickListener(EpgDayClickListener(this, epg, holder))

                holder.itemView.onFocusChangeListener = EpgFocusListener(this, holder)

            }

            1 -> {
                val epgName = holder.getView<TextView>(R.id.live_epg_name)!!
                val epgDesc = holder.getView<TextView>(R.id.live_epg_desc)!!
                epgName.text = epg.sameDay
                epgDesc.text = epg.desc

                holder.itemView.setOnClickListener(EpgClickListener(this, holder))


            }
        }

        holder.itemView.setOnKeyListener(EpgKeyListener(this, holder, epg))
    }

    fun setOnItemKeyListener(keyListener: OnItemKeyListener?) {
        this.keyListener = keyListener
    }

    fun setOnItemFocusChangeListener(focusListener: OnItemFocusListener?) {
        this.focusListener = focusListener
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener?) {
        this.clickListener = clickListener
    }
}
