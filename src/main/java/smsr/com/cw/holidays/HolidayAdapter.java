/*
 * Binds HolidayEvent rows into a ListView and tracks which row positions the user has checked.
 * getView inflates and recycles rows through a view holder, can give each new row a state-list
 * background, and copies the checked set onto the row's CheckableLinearLayout. The toggle and set
 * methods change that shared set and trigger redraws. getCheckedEvents turns it into
 * CountdownRecord objects, and exitMultiMode always empties it.
 */
package smsr.com.cw.holidays;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import smsr.com.cw.util.GraphicUtils;

import theme.ThemeHelper;

import smrs.com.cw.view.CheckableLinearLayout;

import smsr.com.cw.R;
import smsr.com.cw.db.CountdownRecord;

public class HolidayAdapter extends ArrayAdapter<HolidayEvent> {

    /**
     * Stores list positions, not events, so an entry only keeps its meaning while the list order
     * is unchanged; swapData leaves the set as it was.
     */
    private HashSet<Integer> checkedItems = null;
    private Context mContext;
    private boolean multiMode = false;
    private int rowColor;
    private LayoutInflater mInflater;

    public HolidayAdapter(Context context, List<HolidayEvent> list) {
        super(context,0,list);
        mContext = context;
        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedItems = new HashSet<Integer>();
        // Resolved once from the theme, so every drawable made by loadDefaultDrawable uses the
        // colour current at construction.
        rowColor = ContextCompat.getColor(getContext(), ThemeHelper.getRowColorRes());
    }

    private GradientDrawable loadDefaultDrawable() {
        GradientDrawable normDrawable = new GradientDrawable();
        normDrawable.setShape(GradientDrawable.RECTANGLE);
        normDrawable.setColor(rowColor);
        normDrawable.setCornerRadius(GraphicUtils.dpToPx(getContext().getResources(), 2));
        return normDrawable;
    }

    /**
     * StateListDrawable uses the first state set that matches, so checked is listed before pressed
     * to win when both apply, and the empty set goes last as the fallback. mutate() keeps state
     * changes on these drawables from reaching other users of the same resources.
     */
    private StateListDrawable makeSelector() {
        StateListDrawable bg = new StateListDrawable();
        Drawable pressed = ResourcesCompat.getDrawable(getContext().getResources(),R.drawable.row_pressed_state, null).mutate();
        Drawable checked = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.row_checked_state, null).mutate();

        bg.addState(new int[]{android.R.attr.state_checked}, checked);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, loadDefaultDrawable());

        return bg;
    }

    public void enterMultiMode() {
        multiMode = true;
        notifyDataSetChanged();
    }

    /**
     * The redraw happens only on cancel, so rows keep their checked look on screen when the
     * selection was used instead.
     */
    public void exitMultiMode(boolean isCancel) {
        checkedItems.clear();
        multiMode = false;
        if (isCancel) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null, not an empty list, when nothing is checked, and callers test for that. Records
     * follow HashSet iteration order, so they need not match list order.
     */
    public ArrayList<CountdownRecord> getCheckedEvents() {
        int size = checkedItems.size();
        ArrayList<CountdownRecord> result = null;
        if (size > 0) {
            result = new ArrayList<CountdownRecord>(size);
            for (Integer pos : checkedItems) {
                HolidayEvent event = getItem(pos);
                result.add(event.getCountdownRecord());
            }
        }
        return result;
    }

    public int getCheckedItemCount() {
        return checkedItems.size();
    }

    /**
     * Hands out the adapter's own set, so the caller's changes alter the checked state without any
     * redraw.
     */
    public Set<Integer> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        EventViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.holiday_event_row,parent,false);

            holder = new EventViewHolder();
            holder.name = (TextView)view.findViewById(R.id.name);
            holder.startDate = (TextView)view.findViewById(R.id.start_date);
            holder.layout = (CheckableLinearLayout)view.findViewById(R.id.root_layout);

            view.setTag(holder);
            if (ThemeHelper.getCurrentTheme().useRowSelector()) {
                // setting a background drawable resets the padding, so keep it
                int pLeft = view.getPaddingLeft();
                int pTop = view.getPaddingTop();
                int pRight = view.getPaddingRight();
                int pBottom = view.getPaddingBottom();

                view.setBackgroundDrawable(makeSelector());
                view.setPadding(pLeft, pTop, pRight, pBottom);
            }
        }
        else {
            holder = (EventViewHolder)view.getTag();
        }
        HolidayEvent entity = this.getItem(position);

        holder.name.setText(entity.getName());
        holder.startDate.setText(entity.getFormatedTime());

        // Both branches are needed because a recycled row may still show the state of the position
        // it displayed before.
        if (checkedItems.contains(position)) {
            holder.layout.setChecked(true);
        }
        else {
            holder.layout.setChecked(false);
        }

        return view;
    }

    public boolean isChecked(int position) {
        return  checkedItems.contains(position);
    }

    /**
     * Outside multi mode the set changes silently, and rows pick up the change on the next redraw.
     */
    public void setChecked(int position, boolean checked) {
        if  (checked) {
            checkedItems.add(position);
        }
        else {
            checkedItems.remove(position);
        }
        if (multiMode) {
            notifyDataSetChanged();
        }
    }

    /**
     * ArrayAdapter.clear and addAll each notify the list.
     */
    public void swapData(List<HolidayEvent> events) {
        this.clear();
        if (events != null) {
            this.addAll(events);
        }
    }

    /**
     * Adds every position from 0 to getCount() - 1, and positions already checked stay checked, so
     * with 5 rows the set ends as {0,1,2,3,4}.
     */
    public void toggleAllChecked() {
        int itemCount = getCount();

        for (int i = 0; i < itemCount; i++) {
            checkedItems.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips one position and always redraws, whether or not multi mode is on.
     */
    public void toggleChecked(int position) {
        Integer pos = new Integer(position);

        if (checkedItems.contains(pos)) {
            checkedItems.remove(pos);
        }
        else {
            checkedItems.add(pos);
        }

        notifyDataSetChanged();
    }

    private static class EventViewHolder {
        TextView name;
        TextView startDate;
        CheckableLinearLayout layout;
    }
}
