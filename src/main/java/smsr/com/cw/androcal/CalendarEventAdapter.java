/*
 * Binds CalendarEvent items to rows showing the name and formatted start time, and tracks which
 * positions are checked for multi-select import. The fragment toggles positions while its action
 * mode is active, enters and leaves multi mode from the action mode callbacks, and collects the
 * selection with getCheckedEvents. Checked state is kept by list position in a set, and getView
 * reapplies it on every bind.
 */
package smsr.com.cw.androcal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import smrs.com.cw.view.CheckableLinearLayout;

import smsr.com.cw.R;
import smsr.com.cw.db.CountdownRecord;

public class CalendarEventAdapter extends ArrayAdapter<CalendarEvent> {
    private LayoutInflater mInflater;
    /**
     * Holds positions, not events, so they point at the right items only while the item order
     * stays the same.
     */
    private HashSet<Integer> checkedItems = null;
    private boolean multiMode = false;

    public CalendarEventAdapter(Context context, List<CalendarEvent> events) {
        super(context, 0, events);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedItems = new HashSet<Integer>();
    }

    public int getCheckedItemCount() {
        return checkedItems.size();
    }

    /**
     * Redraws only in multi mode; outside it, the set changes without a visible update until the
     * next refresh.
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

    /**
     * Always redraws, so the row's check mark follows the new state at once.
     */
    public void toggleChecked(int pos) {
        if (checkedItems.contains(pos)) {
            checkedItems.remove(pos);
        } else {
            checkedItems.add(pos);
        }
        notifyDataSetChanged();
    }

    public void enterMultiMode() {
        multiMode = true;
        notifyDataSetChanged();
    }

    /**
     * Pass false when the screen is about to go away and a redraw would be wasted; the set is
     * cleared either way.
     */
    public void exitMultiMode(boolean datasetChanged) {
        checkedItems.clear();
        multiMode = false;
        if (datasetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set<Integer> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Returns null rather than an empty list when nothing is checked. Records come out in the
     * set's iteration order, not list order, so checked positions 5 and 1 may come back in either
     * order.
     */
    public ArrayList<CountdownRecord> getCheckedEvents() {
        ArrayList<CountdownRecord> result = null;
        CalendarEvent tmp;
        int size = checkedItems.size();
        if ( size > 0) {
            result = new ArrayList<CountdownRecord>(size);
            for(int pos : checkedItems) {
                tmp = getItem(pos);
                result.add(tmp.getCountdownRecord());
             }
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder viewHolder;
        // Inflates the row and caches its child views only for a new row; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.holiday_event_row, parent, false);
            viewHolder = new EventViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.startDate = (TextView) convertView.findViewById(R.id.start_date);
            viewHolder.layout = (CheckableLinearLayout) convertView.findViewById(R.id.root_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EventViewHolder) convertView.getTag();
        }
        CalendarEvent entry = getItem(position);

        viewHolder.name.setText(entry.getName());
        viewHolder.startDate.setText(entry.getFormatedTime());

        // Both branches are needed because a recycled view may still carry the checked state of
        // another position.
        if (checkedItems.contains(position)) {
            viewHolder.layout.setChecked(true);
        } else {
            viewHolder.layout.setChecked(false);
        }

        return convertView;
    }

    /**
     * Replaces all items; addAll is called only for a non-null list, so null leaves the adapter
     * empty.
     */
    public void swapData(List<CalendarEvent> mOriginalValues) {
        clear();
        if (mOriginalValues != null) {
            addAll(mOriginalValues);
        }
    }

    private static class EventViewHolder {
        TextView name;
        TextView startDate;
        CheckableLinearLayout layout;
    }
}
