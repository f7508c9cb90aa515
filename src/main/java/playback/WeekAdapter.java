/*
 * Shows one button per day from schedules in a RecyclerView and reports focus, click and key
 * events on those buttons to a single OnAdapterItemListener, passing the row's adapter position.
 * Activated and selected states are tracked separately by position, so binding restores them on
 * recycled views, while focusedHolder points at the holder last marked. When activateItem or
 * selectItem targets a row that is not laid out, they scroll to it and post an ItemSelectRunnable
 * to retry. Both do nothing until the adapter is attached and recyclerView is set.
 */
package playback;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.WeekDate;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.MLog;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import util.DeepCopyUtil;

public final class WeekAdapter extends RecyclerView.Adapter
{

    public RecyclerView recyclerView;
    /**
     * One instance of each listener is shared by every row; each one finds the row's position from
     * the event's view at event time.
     */
    public FocusListener focusListener = new FocusListener(this);
    public ClickListener clickListener = new ClickListener(this);

    public KeyListener keyListener = new KeyListener(this);

    /**
     * Written by all three listeners with the position of the view that raised the event.
     */
    public int focusedPosition;
    /**
     * Item count; rows are bound only while it is positive, and schedules must hold keys 0 to
     * dayCount-1.
     */
    public int dayCount;
    /**
     * Holder last activated or selected; onBindViewHolder drops it when that holder is rebound to
     * another position.
     */
    public WeekHolder focusedHolder;

    public OnAdapterItemListener itemListener;

    public SparseArray<WeekDate> schedules;

    public int lastSelected = -1;

    /**
     * Remembered positions, -1 for none; onBindViewHolder applies them to whichever holder
     * currently shows that position.
     */
    private int activatedPosition = -1;
    private int selectedPosition = -1;

    public WeekAdapter()
    {
        super();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    public void activateItem(int position)
    {
        if (recyclerView != null && position >= 0)
        {
            // Recorded before the lookup so that a later bind still marks the row when its holder
            // is not yet available.
            activatedPosition = position;
            focusedHolder = (WeekHolder) recyclerView.findViewHolderForAdapterPosition(position);

            if (focusedHolder == null)
            {
                // The holder exists only after layout, so the retry is posted to run after the
                // scroll.
                recyclerView.scrollToPosition(position);
                recyclerView.post(new ItemSelectRunnable(this, position, 0));
            }
            else
            {
                focusedHolder.itemView.setActivated(true);
            }
        }
    }

    public void clearActivation()
    {
        // Dropping the remembered position makes later binds show every row unactivated.
        activatedPosition = -1;
        if (focusedHolder != null)
        {
            focusedHolder.itemView.setActivated(false);
        }
    }

    public void selectItem(int position)
    {
        MLog.d("WeekAdapter", "position " + position);
        if (recyclerView != null && position >= 0)
        {
            // activatedPosition is left untouched, so one row can be both activated and selected.
            selectedPosition = position;
            focusedHolder = (WeekHolder) recyclerView.findViewHolderForAdapterPosition(position);

            if (focusedHolder == null)
            {
                recyclerView.scrollToPosition(position);
                recyclerView.post(new ItemSelectRunnable(this, position, 1));
            }
            else
            {
                focusedHolder.itemView.setSelected(true);
                DeepCopyUtil.setSelectedStyle(focusedHolder.itemView, true);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position)
    {
        WeekHolder holder = (WeekHolder) holder1;
        if (dayCount > 0)
        {
            // The item layout's root must be a Button for this cast.
            Button itemView = (Button) holder.itemView;
            itemView.setActivated(position == activatedPosition);
            itemView.setSelected(position == selectedPosition);
            DeepCopyUtil.setSelectedStyle(itemView, position == selectedPosition);
            // A recycled holder may still be referenced for its old position; dropping it keeps
            // later calls from toggling the wrong row, and it is set again if this position is the
            // activated one.
            if (holder == focusedHolder)
            {
                focusedHolder = null;
            }
            if (position == activatedPosition)
            {
                focusedHolder = holder;
            }
            itemView.setOnClickListener(clickListener);
            itemView.setOnKeyListener(keyListener);
            itemView.setOnFocusChangeListener(focusListener);

            WeekDate date = schedules.get(position);
            itemView.setText(date.date);

            // weekId 0 to 6 maps Sunday through Saturday to its own background selector; any other
            // value keeps the background the recycled view already had.
            switch (date.weekId)
            {
                case 0:
                    itemView.setBackgroundResource(R.drawable.tv_back_sunday_selector);
                    break;

                case 1:
                    itemView.setBackgroundResource(R.drawable.tv_back_monday_selector);
                    break;

                case 2:
                    itemView.setBackgroundResource(R.drawable.tv_back_tuesday_selector);
                    break;

                case 3:
                    itemView.setBackgroundResource(R.drawable.tv_back_wenesday_seletor);
                    break;

                case 4:
                    itemView.setBackgroundResource(R.drawable.tv_back_thuresday_selector);
                    break;

                case 5:
                    itemView.setBackgroundResource(R.drawable.tv_back_friday_selector);
                    break;

                case 6:
                    itemView.setBackgroundResource(R.drawable.tv_back_saturday_selector);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflates with the application context from AppMain; parent is passed only for layout
        // params, without attaching.
        LayoutInflater inflater = LayoutInflater.from(AppMain.ctx());
        View itemView = inflater.inflate(R.layout.playback_week_item, parent, false);
        return new WeekHolder(itemView);
    }

    @Override
    public int getItemCount()
    {
        return dayCount;
    }

    public static final class WeekHolder extends RecyclerView.ViewHolder
    {
        public WeekHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }

    public static final class FocusListener implements View.OnFocusChangeListener
    {
        public WeekAdapter adapter;

        public FocusListener(WeekAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (adapter != null)
            {
                if (adapter.recyclerView != null)
                {
                    if (hasFocus)
                    {
                        // Only gaining focus is reported; getChildAdapterPosition returns
                        // RecyclerView.NO_POSITION, which is -1, when the view is no longer tied
                        // to an adapter position.
                        adapter.focusedPosition = adapter.recyclerView.getChildAdapterPosition(v);
                        if (adapter.itemListener != null)
                        {
                            adapter.itemListener.onItemSelected(v, adapter.focusedPosition);
                        }
                    }
                }
            }
        }
    }

    public static final class ClickListener implements View.OnClickListener
    {
        public WeekAdapter adapter;

        public ClickListener(WeekAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v)
        {
            if (adapter != null)
            {
                if (adapter.recyclerView != null)
                {
                    adapter.focusedPosition = adapter.recyclerView.getChildAdapterPosition(v);
                    if (adapter.itemListener != null)
                    {
                        adapter.itemListener.onItemClick(v, adapter.focusedPosition);
                    }
                }
            }
        }
    }

    public static final class KeyListener implements View.OnKeyListener
    {
        public WeekAdapter adapter;

        public KeyListener(WeekAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            if (adapter != null)
            {
                if (adapter.recyclerView != null)
                {
                    // Every key action except ACTION_UP is passed on, so the listener sees the
                    // press and its repeats; returning false lets the view's default key handling,
                    // such as moving focus, still run.
                    if (event.getAction() != KeyEvent.ACTION_UP)
                    {
                        adapter.focusedPosition = adapter.recyclerView.getChildAdapterPosition(v);
                        if (adapter.itemListener != null)
                        {
                            adapter.itemListener.onItemKeyCode(v, keyCode, event, adapter.focusedPosition);
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnAdapterItemListener(OnAdapterItemListener listener)
    {
        itemListener = listener;
    }
}
