/*
 * Flattens sections into one list, each section giving one header row followed by its items.
 * Subclasses supply the section count, the item count for each section, and the items and views.
 * The final methods turn a flat position into a section and an index within it, then dispatch to
 * the header or item view. Results are cached until notifyDataSetChanged or
 * notifyDataSetInvalidated clears them, so one of those must run after the data changes.
 */
package smsr.com.cw.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter
        implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    private static int sectionHeaderViewType = 0;
    private static int itemViewType = 0;

    /**
     * Lazily filled maps from a flat position to its section, to its index in the section, and
     * from a section to its item count.
     */
    private SparseArray<Integer> positionToSection = new SparseArray<>();
    private SparseArray<Integer> positionToItem = new SparseArray<>();
    private SparseArray<Integer> sectionItemCounts = new SparseArray<>();
    /**
     * -1 marks these counts as not yet computed.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract Object getSectionItem(int section, int position);

    public abstract long getSectionItemId(int section, int position);

    @Override
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getSectionItemView(int section, int position, View convertView, ViewGroup parent);

    public int getSectionItemViewType(int section, int position) {
        return itemViewType;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return sectionHeaderViewType;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    /**
     * Each section spans its item count plus one header row. With sections of 2 and 3 items,
     * position 4 lies in section 1 at start 3, giving 4 - 3 - 1 = 0, and the header at position 3
     * gives -1.
     */
    public int getPositionInSection(int itemPosition) {
        Integer cached = positionToItem.get(itemPosition);
        if (cached != null) {
            return cached;
        }

        int start = 0;

        for (int i = 0; i < getCachedSectionCount(); i++) {
            int end = start + getSectionItemCount(i) + 1;

            if (itemPosition >= start && itemPosition < end) {
                int position = itemPosition - start - 1;

                positionToItem.put(itemPosition, position);

                return position;
            }

            start = end;
        }

        // Positions past the last section give 0, just as getSectionForPosition does.
        return 0;
    }

    @Override
    public final int getSectionForPosition(int itemPosition) {
        Integer cached = positionToSection.get(itemPosition);
        if (cached != null) {
            return cached;
        }

        int start = 0;

        for (int i = 0; i < getCachedSectionCount(); i++) {
            int end = start + getSectionItemCount(i) + 1;

            if (itemPosition >= start && itemPosition < end) {
                positionToSection.put(itemPosition, i);
                return i;
            }

            start = end;
        }

        return 0;
    }

    @Override
    public final int getCount() {
        if (cachedCount >= 0) {
            return cachedCount;
        }

        int count = 0;

        for (int i = 0; i < getCachedSectionCount(); i++) {
            count += getSectionItemCount(i) + 1;
        }

        cachedCount = count;

        return count;
    }

    @Override
    public final boolean isSectionHeader(int itemPosition) {
        // Walks the section starts without caching; with sections of 2 and 3 items, the headers
        // are at 0 and 3, and any position past the end is false.
        int start = 0;

        for (int i = 0; i < getCachedSectionCount(); i++) {
            if (itemPosition == start) {
                return true;
            } else if (itemPosition < start) {
                return false;
            } else {
                start += getSectionItemCount(i) + 1;
            }
        }

        return false;
    }

    @Override
    public final Object getItem(int position) {
        // A header position passes -1 as the index in its section.
        return getSectionItem(getSectionForPosition(position),
                getPositionInSection(position));
    }

    @Override
    public final long getItemId(int position) {
        return getSectionItemId(getSectionForPosition(position),
                getPositionInSection(position));
    }

    /**
     * Header types are offset by the item type count, so with the defaults items use type 0 and
     * headers type 1. getViewTypeCount must stay above the largest value returned here.
     */
    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position)
                ? getItemViewTypeCount() + getSectionHeaderViewType(getSectionForPosition(position))
                : getSectionItemViewType(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final int getViewTypeCount() {
        // With the defaults this is 2, one type for items and one for headers.
        return getSectionHeaderViewTypeCount() + getItemViewTypeCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return isSectionHeader(position)
                ? getSectionHeaderView(getSectionForPosition(position), convertView, parent)
                : getSectionItemView(getSectionForPosition(position), getPositionInSection(position), convertView, parent);
    }

    private int getSectionItemCount(int section) {
        Integer cached = sectionItemCounts.get(section);
        if (cached != null) {
            return cached;
        }

        int count = getCountForSection(section);

        sectionItemCounts.put(section, count);

        return count;
    }

    private int getCachedSectionCount() {
        if (cachedSectionCount >= 0) {
            return cachedSectionCount;
        }

        return cachedSectionCount = getSectionCount();
    }

    /**
     * Clears every cache before the superclass tells observers, so that the list re-reads counts
     * and positions computed from the new data.
     */
    @Override
    public void notifyDataSetChanged() {
        positionToSection.clear();
        positionToItem.clear();
        sectionItemCounts.clear();

        cachedCount = -1;
        cachedSectionCount = -1;

        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        positionToSection.clear();
        positionToItem.clear();
        sectionItemCounts.clear();

        cachedCount = -1;
        cachedSectionCount = -1;

        super.notifyDataSetInvalidated();
    }
}
