/*
 * Supplies program-guide rows for a list view from a SparseArray of entries, each row showing
 * start time, end time and extra text. When the linked ChannelAdapter has equal selectedIndex and
 * selectedPosition, the row equal to selectedProgram gets a playing icon and a prompt to click
 * again for full screen. Every other row gets the plain text and the default icon. getNextProgram
 * returns the entry after currentIndex.
 */
package playback;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.EpgEntry;

import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

public final class EpgAdapter extends BaseAdapter
{
    public SparseArray<EpgEntry> programs;

    public int programCount;

    /**
     * A single builder is reused for every row's time text instead of allocating one per bind.
     */
    public StringBuilder textBuilder;
    public EpgEntry selectedProgram;

    public int selectedIndex;

    public int currentIndex;

    public ChannelAdapter channelAdapter;

    public LayoutInflater inflater;

    public EpgAdapter()
    {
        super();
        inflater = LayoutInflater.from(AppMain.ctx());
        textBuilder = new StringBuilder();
    }

    public static final class EpgHolder
    {
        public TextView titleView;
        public ImageView imageView;
    }

    public EpgEntry getNextProgram()
    {
        // Clamps to the last entry, so at the end the last program is returned again; with no
        // programs the index is -1, and SparseArray.get gives null for a missing key.
        int nextIndex = currentIndex + 1;
        if (nextIndex >= programCount)
        {
            nextIndex = programCount - 1;
        }
        return programs == null ? null : programs.get(nextIndex);
    }

    @Override
    public int getCount()
    {
        return programCount;
    }

    @Override
    public Object getItem(int position)
    {
        return programs != null && position < programCount ? programs.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        EpgHolder holder;
        if (convertView == null)
        {
            // Inflated without a parent, so the layout root's layout_ attributes get no parent to
            // apply them.
            convertView = inflater.inflate(R.layout.playback_epgitem, null);
            holder = new EpgHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.epgitem);
            holder.imageView = (ImageView) convertView.findViewById(R.id.epgImg);
            convertView.setTag(holder);
        }
        else
        {
            holder = (EpgHolder) convertView.getTag();
        }

        EpgEntry program = programs.get(position);

        // Cleared first because the same builder is shared by all rows.
        textBuilder.setLength(0);
        textBuilder.append(program.showPlayTime).append("-").append(program.showEndTime).append(" ").append(program.extra);

        // Stays true unless this row is the selected program of the selected channel, so every
        // other row falls back to the default text and icon.
        boolean showOther = true;

        if(channelAdapter != null)
        {
            boolean hugan = channelAdapter.selectedIndex == channelAdapter.selectedPosition;
            if (hugan)
            {
                if (selectedProgram != null && selectedProgram.equals(program))
                {
                    holder.imageView.setImageResource(R.drawable.onplay);
                    holder.titleView.setText(AppMain.res().getString(R.string.playback_click_again_fullscreen, textBuilder.toString()));
                    showOther = false;
                }
            }
        }

        if (showOther)
        {
            holder.titleView.setText(textBuilder);
            holder.imageView.setImageResource(R.drawable.huikan);
        }
        return convertView;
    }

}
