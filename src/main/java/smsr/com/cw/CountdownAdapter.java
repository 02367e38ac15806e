/*
 * Adapts the countdown records for the main list: setRecords copies the given list, sorts it with
 * the sort dialog's comparator and redraws. The selection is a SparseArray keyed by row position,
 * so it is dropped whenever the records change. getView reuses each row's view holder, works out
 * the time left between now and the record's next occurrence, and picks the colour, arrow and
 * image for that row. Every selection change redraws the list, so the rows' checked state follows
 * the SparseArray.
 */
package smsr.com.cw;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import settings.PermissionHandler;
import smrs.com.cw.view.CheckableLinearLayout;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.util.DayTimeDifference;
import smsr.com.cw.util.JDateUtil;
import smsr.com.cw.util.TransformationBuilder;
import smsr.com.cw.view.BaselineImageView;
import smsr.com.cw.view.MaterialTimelineViewNew;

/**
 * The rows of the main list: each countdown's title, next date, days and hours:minutes left (or
 * gone) and picture, in the order the sort dialog chose. It also holds the rows that the action
 * mode has selected.
 */
public class CountdownAdapter extends BaseAdapter {

    /** The views of one countdown row (layout i0), shared with the month view's rows. */
    public static class ViewHolder {
        public TextView title;
        public TextView date;
        public TextView days;
        public BaselineImageView arrowIcon;
        public CheckableLinearLayout itemLayout;
        public ImageView reminderIcon;
        public TextView time;
        public ImageView image;
        public MaterialTimelineViewNew timeline;
    }

    private final Context context;
    private final ArrayList<CountdownRecord> records = new ArrayList<CountdownRecord>();
    /**
     * Keyed by row position, not by guid, so its entries are only valid for the current order of
     * records.
     */
    private SparseArray<CountdownRecord> selected = new SparseArray<CountdownRecord>();
    private final int futureColor;
    private final int pastColor;

    public CountdownAdapter(Context context) {
        this.context = context;
        // Days left are drawn in this colour and days gone in pastColor.
        futureColor = ContextCompat.getColor(context, R.color.c);
        pastColor = ContextCompat.getColor(context, R.color.h);
    }

    /** Shows these records (none for null), sorted as the sort dialog last chose. */
    public void setRecords(ArrayList<CountdownRecord> newRecords) {
        records.clear();
        if (newRecords != null) {
            records.addAll(newRecords);
            // The records are copied before sorting, so the caller's list keeps its own order.
            Collections.sort(records, PermissionHandler.getComparator());
        }
        // The old positions no longer point at the same records once the list is replaced and
        // sorted, so the selection cannot be carried over.
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public CountdownRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The database row id serves as the stable id of the list row.
        return records.get(position).rowId;
    }

    /** The row of the record with this guid, or -1. */
    public int getPosition(CountdownRecord record) {
        for (int i = 0; i < records.size(); i++) {
            // Records are matched by guid, not by identity, so a fresh copy of a shown record
            // still finds its row; TextUtils.equals also treats two null guids as equal.
            if (TextUtils.equals(records.get(i).guid, record.guid)) {
                return i;
            }
        }
        return -1;
    }

    /** The action mode starts; the rows show their selection from here on. */
    public void startSelection(boolean dualPane) {
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // Positions outside the list are ignored rather than stored.
        if (position < 0 || position >= records.size()) {
            return;
        }
        // A second toggle on the same row removes it, so the count goes back down.
        if (selected.get(position) != null) {
            selected.remove(position);
        } else {
            selected.put(position, records.get(position));
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** The selected records by row. */
    public SparseArray<CountdownRecord> getSelectedRecords() {
        return selected;
    }

    public Set<Integer> getSelectedPositions() {
        Set<Integer> positions = new HashSet<Integer>();
        for (int i = 0; i < selected.size(); i++) {
            positions.add(selected.keyAt(i));
        }
        return positions;
    }

    /**
     * @param redraw whether the rows are drawn again at once (a list about to reload needs not)
     */
    public void clearSelection(boolean redraw) {
        // A new array is swapped in rather than emptied, so an array handed out earlier by
        // getSelectedRecords keeps its entries.
        selected = new SparseArray<CountdownRecord>();
        if (redraw) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the tag.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.i0, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.d3);
            holder.date = (TextView) row.findViewById(R.id.T);
            holder.days = (TextView) row.findViewById(R.id.c0);
            holder.arrowIcon = (BaselineImageView) row.findViewById(R.id.j3);
            holder.itemLayout = (CheckableLinearLayout) row.findViewById(R.id.x2);
            holder.reminderIcon = (ImageView) row.findViewById(R.id.R1);
            holder.time = (TextView) row.findViewById(R.id.a3);
            holder.image = (ImageView) row.findViewById(R.id.M2);
            holder.timeline = (MaterialTimelineViewNew) row.findViewById(R.id.c3);
            // This list never shows the timeline, so it is hidden once, when the row is made.
            holder.timeline.setVisibility(View.GONE);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        CountdownRecord record = records.get(position);
        Calendar now = Calendar.getInstance();
        Calendar next = record.getNextOccurrence();
        DayTimeDifference diff = JDateUtil.getDifference(now, next);
        // Any negative part counts as gone; for example, 0 days, -1 hours and 30 minutes gives a
        // past row.
        boolean future = diff.days >= 0 && diff.hours >= 0 && diff.minutes >= 0;

        holder.title.setText(record.title);
        holder.date.setText(DateUtils.formatDateTime(context, next.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
        // The absolute values show the time elapsed for a past row: -2 days, -3 hours and -5
        // minutes displays "2" and "03:05", with the past colour and arrow.
        holder.days.setText(String.valueOf(Math.abs(diff.days)));
        holder.days.setTextColor(future ? futureColor : pastColor);
        holder.time.setText(String.format("%02d:%02d", Math.abs(diff.hours), Math.abs(diff.minutes)));
        holder.arrowIcon.setImageResource(future ? R.drawable.Z0 : R.drawable.q1);
        holder.reminderIcon.setVisibility(record.notify ? View.VISIBLE : View.INVISIBLE);
        holder.itemLayout.setChecked(selected.get(position) != null);
        if (!TextUtils.isEmpty(record.stickerUri)) {
            // A nonzero stickerFit fills the frame and crops the image; zero fits the whole image
            // inside the frame.
            holder.image.setScaleType(record.stickerFit != 0 ? ImageView.ScaleType.CENTER_CROP
                    : ImageView.ScaleType.FIT_CENTER);
            CdwApp.getPicasso().load(record.stickerUri).transform(TransformationBuilder.build())
                    .placeholder(R.drawable.v2).into(holder.image);
        } else {
            // Picasso could still deliver a pending load for a record shown earlier in this
            // recycled row, so the request is cancelled before the image is cleared.
            CdwApp.getPicasso().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        return row;
    }
}
