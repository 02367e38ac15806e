/*
 * Backs the holiday list with an ArrayAdapter that ignores its own storage and serves rows from
 * mData. mData is HolidayList's shared catalogue, narrowed by a case-insensitive name filter. Each
 * row shows a name and a flag, and when the theme asks for it, rows get a background that shows a
 * pressed state. A set of checked positions is toggled by callers, read back as entries, and
 * reflected in each row layout's checked state. Multi mode, entered and left by the fragment's
 * action mode, decides whether setChecked redraws.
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
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import smsr.com.cw.util.GraphicUtils;

import smrs.com.cw.view.CheckableLinearLayout;

import smsr.com.cw.R;
import theme.ThemeHelper;

public class HolidayRootAdapter
        extends ArrayAdapter<HolidayRootEntry> {

    private static final String TAG = HolidayRootAdapter.class.getSimpleName();

    private ValueFilter valueFilter;

    /**
     * Positions index mData as it is currently filtered, not the full catalogue.
     */
    private HashSet<Integer> checkedItems = null;

    private boolean multiMode = false;

    /**
     * mData is what the list shows; mStringFilterList is the unfiltered source that the filter
     * always searches.
     */
    private ArrayList<HolidayRootEntry> mData;
    private ArrayList<HolidayRootEntry> mStringFilterList;

    private LayoutInflater mInflater;

    private int rowColor;

    public HolidayRootAdapter(Context context) {
        // Resource id 0 is enough because getView inflates its own layout, and counts and items
        // come from mData rather than the superclass storage.
        super(context, 0);

        // Both fields start as the shared catalogue. Filtering only replaces mData with a new list
        // and never edits the shared one.
        this.mData = mStringFilterList = HolidayList.getHolidays();
        checkedItems = new HashSet<Integer>();
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The row colour is resolved once, so a theme change needs a new adapter before rows show
        // it.
        rowColor = ContextCompat.getColor(getContext(), ThemeHelper.getRowColorRes());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HolidayRootEntry getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Builds a rectangle in the theme's row colour with 2 dp corners, used as the selector's
     * fallback state.
     */
    private GradientDrawable loadDefaultDrawable() {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(rowColor);
        bg.setCornerRadius(GraphicUtils.dpToPx(getContext().getResources(), 2));
        return bg;
    }

    private StateListDrawable makeSelector() {
        StateListDrawable res = new StateListDrawable();
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.row_pressed_state, null);
        // Mutating gives this selector its own copy of the pressed drawable, so its state changes
        // are not shared with other users of the resource.
        drawable = drawable.mutate();
        res.addState(new int[] {android.R.attr.state_pressed}, drawable);
        // An empty state set matches every state, so it must come after the pressed entry, because
        // StateListDrawable takes the first match in order.
        res.addState(new int[0], loadDefaultDrawable());
        return res;
    }

    public void enterMultiMode() {
        multiMode = true;
        notifyDataSetChanged();
    }

    /**
     * The set is always emptied, but the list redraws only when clear is true. Otherwise rows keep
     * their old checked look until the next redraw.
     */
    public void exitMultiMode(boolean clear) {
        checkedItems.clear();
        multiMode = false;
        if (clear) {
            notifyDataSetChanged();
        }
    }


    /**
     * Returns null, not an empty list, when nothing is checked. The order follows HashSet
     * iteration, not list order.
     */
    public ArrayList<HolidayRootEntry> getCheckedEvents() {
        ArrayList<HolidayRootEntry> a = null;
        int count =  checkedItems.size();
        if (count > 0) {
            a = new ArrayList<>(count);
            for (Integer c: checkedItems) {
                a.add(getItem(c));
            }
        }
        return a;
    }

    public int getCheckedItemCount() {
        return checkedItems.size();
    }

    /**
     * Exposes the live set, so a caller's changes affect the adapter directly.
     */
    public Set<Integer> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public Filter getFilter() {
        if(valueFilter==null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder holder;
        // A recycled row already has its holder and background, so only fresh inflations look up
        // children and set the selector.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.holiday_root_row,
                    parent, false);
            holder = new EventViewHolder();

            holder.name = convertView.findViewById(R.id.name);
            holder.flagImage = convertView.findViewById(R.id.image);
            holder.layout = convertView.findViewById(R.id.root_layout);

            convertView.setTag(holder);

            if (ThemeHelper.getCurrentTheme().useRowSelector()) {
                // The padding is saved and restored because replacing the background can reset it
                // to the drawable's padding.
                int paddingLeft = convertView.getPaddingLeft();
                int paddingTop = convertView.getPaddingTop();
                int paddingRight = convertView.getPaddingRight();
                int paddingBottom = convertView.getPaddingBottom();
                convertView.setBackgroundDrawable(makeSelector());
                convertView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        } else {
            holder = (EventViewHolder) convertView.getTag();
        }
        HolidayRootEntry event = getItem(position);
        holder.name.setText(event.getName());

        holder.flagImage.setImageResource(event.getFlagId());

        View v = holder.layout;
        // The checked state is set on every bind, because a recycled row may still carry another
        // position's state.
        if (checkedItems.contains(position)) {
            v.getBackground().setState(new int[]{android.R.attr.state_checked});
        } else {
            v.getBackground().setState(new int[]{-android.R.attr.state_checked});
        }

        return convertView;
    }

    public boolean isChecked(int position) {
        return checkedItems.contains(position);
    }

    /**
     * Redraws only in multi mode, whereas toggleChecked always redraws.
     */
    public void setChecked(int position, boolean value) {
        if (value) {
            checkedItems.add(position);
        } else {
            checkedItems.remove(position);
        }
        if (multiMode) {
            notifyDataSetChanged();
        }
    }

    public void toggleChecked(int position) {
        if (checkedItems.contains(position)) {
            checkedItems.remove(position);
        } else {
            checkedItems.add(position);
        }
        notifyDataSetChanged();
    }

    private static class EventViewHolder {
        TextView name;
        ImageView flagImage;
        CheckableLinearLayout layout;
    }

    private class ValueFilter
            extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // Runs on the Filter's worker thread. Null or empty text returns the whole source
            // list. Otherwise both sides are upper-cased and tested for containment, so kor keeps
            // only South Korea.
            if(constraint != null && constraint.length() > 0) {
                ArrayList<HolidayRootEntry> filterList = new ArrayList<>();
                for(int i = 0; i < mStringFilterList.size(); i++){
                    if(mStringFilterList.get(i).getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown rows with the result. mStringFilterList is never changed, so
            // clearing the query restores every row.
            mData = (ArrayList<HolidayRootEntry>)results.values;
            notifyDataSetChanged();
        }
    }
}
