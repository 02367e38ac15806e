/*
 * Binds AndroidCalendar rows to views and tracks checked row positions for multi-selection. Each
 * row shows the calendar name, a fixed calendar icon and a background whose drawable state follows
 * whether its position is in the checked set. Callers switch multi mode on and off, change checks,
 * and read back the positions or the matching calendars.
 */
package smsr.com.cw.androcal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import smrs.com.cw.view.CheckableLinearLayout;

import smsr.com.cw.R;

public class CalendarRootAdapter extends ArrayAdapter<AndroidCalendar> {
    public static final String TAG = "HolidayRootAdapter";
    private LayoutInflater mInflater;
    private HashSet<Integer> checkedItems = null;
    private boolean multiMode = false;

    public CalendarRootAdapter(Context context, ArrayList<AndroidCalendar> events) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, events);
        checkedItems = new HashSet<>();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCheckedItemCount() {
        return checkedItems.size();
    }

    /**
     * Redraws only in multi mode, unlike toggleChecked, which always redraws.
     */
    public void setChecked(int pos, boolean checked) {
        if (checked) {
            checkedItems.add(pos);
        } else {
            checkedItems.remove(pos);
        }
        if (multiMode) {
            notifyDataSetChanged();
        }
    }

    public boolean isChecked(int pos) {
        return checkedItems.contains(pos);
    }

    public void toggleChecked(int pos) {
        Integer v = pos;
        if (checkedItems.contains(v) == true) {
            checkedItems.remove(v);
        } else {
            checkedItems.add(v);
        }
        notifyDataSetChanged();
    }

    public void enterMultiMode() {
        multiMode = true;
        notifyDataSetChanged();
    }

    /**
     * Clears every check. Passing false skips the redraw, so visible rows keep their checked look
     * until the list next refreshes.
     */
    public void exitMultiMode(boolean datasetChanged) {
        checkedItems.clear();
        multiMode = false;
        if (datasetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live set, so changes made by the caller alter this adapter's selection directly.
     */
    public Set<Integer> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Returns null rather than an empty list when nothing is checked. Order follows HashSet
     * iteration, so checked positions 5 and 1 may come back in either order rather than list
     * order.
     */
    public ArrayList<AndroidCalendar> getCheckedEvents() {
        ArrayList<AndroidCalendar> result = null;
        int size = checkedItems.size();
        if (size > 0) {
            result = new ArrayList<>(size);
            for (int position : checkedItems) {
                AndroidCalendar event = getItem(position);
                result.add(event);
            }
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.holiday_root_row, parent, false);
            viewHolder = new EventViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.flagImage = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.layout = (CheckableLinearLayout) convertView.findViewById(R.id.root_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EventViewHolder) convertView.getTag();
        }

        AndroidCalendar entry = getItem(position);
        viewHolder.name.setText(entry.getName());
        viewHolder.flagImage.setImageResource(R.drawable.google_calendar);
        View checkableView = viewHolder.layout;
        // Both branches set a state because rows are recycled. The negated attribute marks the
        // state as not checked, which clears a checked look left from an earlier position.
        if (checkedItems.contains(position)) {
            checkableView.getBackground().setState(new int[]{android.R.attr.state_checked});
        } else {
            checkableView.getBackground().setState(new int[]{-android.R.attr.state_checked});
        }

        return convertView;
    }

    private static class EventViewHolder {
        TextView name;
        CheckableLinearLayout layout;
        ImageView flagImage;
    }

}
