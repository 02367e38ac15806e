/*
 * Adapts two lists, events and birthdays, to a sectioned list and maps every row to a flat event
 * index: events from 0, birthdays after them. Which list a section number means depends on whether
 * events is empty, since with no events section 0 is the birthdays. getEventIndex and
 * getSectionItemId both compute the section's offset plus the position within it. The selection
 * stores those indices, and getSelectedEvents resolves each one through getEvent.
 */
package smsr.com.cw.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import smrs.com.cw.view.CheckableLinearLayout;

import smsr.com.cw.R;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.view.SectionedBaseAdapter;

/**
 * Lists the user's Facebook events and the friends' birthdays in two sections, each under its
 * pinned header; an empty list gets no section. Every row has an event index, events first and
 * then birthdays, and the selection of the fragment's action mode is kept by that index.
 */
public class FacebookEventsAdapter extends SectionedBaseAdapter {

    private final LayoutInflater inflater;
    private List<FacebookEvent> events = new ArrayList<>();
    private List<FacebookEvent> birthdays = new ArrayList<>();
    /**
     * Holds event indices, not list positions; being sorted, it lets getSelectedEvents return list
     * order. setEvents and setBirthdays leave it as is; only clear and endSelection empty it.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();

    public FacebookEventsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setEvents(List<FacebookEvent> events) {
        this.events = events != null ? events : new ArrayList<FacebookEvent>();
        notifyDataSetChanged();
    }

    public void setBirthdays(List<FacebookEvent> birthdays) {
        this.birthdays = birthdays != null ? birthdays : new ArrayList<FacebookEvent>();
        notifyDataSetChanged();
    }

    public void clear() {
        events = new ArrayList<>();
        birthdays = new ArrayList<>();
        selected.clear();
        notifyDataSetChanged();
    }

    private List<FacebookEvent> section(int section) {
        // When events is empty, every section number resolves to birthdays. For example, with no
        // events and 3 birthdays, getSectionCount is 1 and section 0 is the birthdays.
        return section == 0 && !events.isEmpty() ? events : birthdays;
    }

    private FacebookEvent getEvent(int index) {
        // Indices below events.size() are events. With 2 events and 3 birthdays, index 3 gives
        // birthdays.get(1).
        return index < events.size() ? events.get(index) : birthdays.get(index - events.size());
    }

    public int getEventCount() {
        return events.size() + birthdays.size();
    }

    /**
     * The event index of a list position, or -1 for a section header.
     */
    public int getEventIndex(int position) {
        // Header rows and positions outside the list give -1, which toggleSelection ignores.
        if (position < 0 || position >= getCount() || isSectionHeader(position)) {
            return -1;
        }
        int section = getSectionForPosition(position);
        // The identity comparison gives an offset of 0 for the events section and events.size()
        // for the birthdays. With 2 events, the birthday at position 1 of its section gets index
        // 3.
        return (section(section) == events ? 0 : events.size()) + getPositionInSection(position);
    }

    public void startSelection() {
        notifyDataSetChanged();
    }

    /**
     * Clears the selection; pass false when the screen is closing and a redraw would be wasted.
     */
    public void endSelection(boolean refresh) {
        selected.clear();
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void toggleSelection(int position) {
        int index = getEventIndex(position);
        // remove returns false when the index was not selected, and it is added then, so each call
        // flips one row.
        if (index >= 0 && !selected.remove(index)) {
            selected.add(index);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Indices 0 to getEventCount() - 1 cover both lists.
        for (int i = 0; i < getEventCount(); i++) {
            selected.add(i);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * The selected events as countdowns, in list order, or null when none is selected.
     */
    public ArrayList<CountdownRecord> getSelectedEvents() {
        if (selected.isEmpty()) {
            return null;
        }
        ArrayList<CountdownRecord> result = new ArrayList<>(selected.size());
        for (int index : selected) {
            result.add(getEvent(index).toCountdownRecord());
        }
        return result;
    }

    @Override
    public int getSectionCount() {
        // This yields 0, 1 or 2 sections; a list with no entries gets no header.
        return (events.isEmpty() ? 0 : 1) + (birthdays.isEmpty() ? 0 : 1);
    }

    @Override
    public int getCountForSection(int section) {
        return section(section).size();
    }

    @Override
    public Object getSectionItem(int section, int position) {
        // A negative position yields null instead of reaching the list.
        return position >= 0 ? section(section).get(position) : null;
    }

    @Override
    public long getSectionItemId(int section, int position) {
        // Uses the same offset as getEventIndex, so a row's id is the event index that the
        // selection stores.
        return (section(section) == events ? 0 : events.size()) + position;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView title = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.facebook_section_header, parent, false));
        // The title follows the list the section resolves to, not the section number.
        title.setText(section(section) == events ? R.string.facebook_events_section : R.string.facebook_birthdays_section);
        return title;
    }

    @Override
    public View getSectionItemView(int section, int position, View convertView, ViewGroup parent) {
        // A recycled row is bound in full, its check state included, so it never keeps another
        // event's check.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.holiday_event_row, parent, false);
        FacebookEvent event = section(section).get(position);
        ((TextView) row.findViewById(R.id.name)).setText(event.getName());
        ((TextView) row.findViewById(R.id.start_date)).setText(event.getFormattedDate());
        ((CheckableLinearLayout) row.findViewById(R.id.root_layout))
                .setChecked(selected.contains((int) getSectionItemId(section, position)));
        return row;
    }
}
