package smsr.com.cw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;

import database.RecordDao;
import settings.PermissionHandler;
import smsr.com.cw.db.CountdownRecord;

/**
 * The saved countdowns of one list (listMode 0 active, 1 archived, 2 deleted), in the main list's
 * sort order (the positions it hands on are main-list positions), for the after-call view: each
 * row shows the title and the next date.
 */
public class EventAdapter extends ArrayAdapter<CountdownRecord> {
    private final LayoutInflater inflater;
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    public EventAdapter(Context context, int listMode) {
        super(context, android.R.layout.simple_list_item_2, new RecordDao(context).getRecords(listMode));
        sort(PermissionHandler.getComparator());
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        CountdownRecord record = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(record.title);
        ((TextView) row.findViewById(android.R.id.text2))
                .setText(dateFormat.format(record.getNextOccurrence().getTime()));
        return row;
    }
}
