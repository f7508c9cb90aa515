/*
 * Lists the category entries held in the shared AppMain.kindKeys list, showing each entry's key as
 * the row text. The adapter keeps no data of its own, so each call reads the live list and the row
 * count follows whatever the list holds at that moment.
 */
package playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

public final class KindAdapter extends BaseAdapter
{
    @Override
    public int getCount()
    {
        return AppMain.kindKeys.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the list element itself; the position must lie inside kindKeys.
        return AppMain.kindKeys.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        KindHolder holder;
        // A row is inflated once and later reused through the holder stored as its tag.
        if (convertView == null)
        {
            holder = new KindHolder();
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.playback_kind_item, parent, false);
            holder.kindName = convertView.findViewById(R.id.kind_name);
            holder.kindItem = convertView.findViewById(R.id.kind_item);
            convertView.setTag(holder);
        }
        else
        {
            holder = (KindHolder) convertView.getTag();
        }
        holder.kindName.setText(AppMain.kindKeys.get(position).key);
        holder.kindName.getText().toString();
        return convertView;
    }

    /**
     * Caches a row's views so recycled rows skip the findViewById lookups.
     */
    public final class KindHolder
    {

        public TextView kindName;
        public FrameLayout kindItem;

        public KindHolder()
        {
        }

    }


}
