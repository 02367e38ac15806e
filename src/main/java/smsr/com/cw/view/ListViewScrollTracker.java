package smsr.com.cw.view;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;

/**
 * A utility class that helps when calculating the scroll difference between two firstVisibleItems by tracking 
 * the height of each View at each position in the list.
 */
public class ListViewScrollTracker {
	private SparseIntArray mPositions = new SparseIntArray();
	private AbsListView mListView;

	public ListViewScrollTracker(AbsListView listView) {
		mListView = listView;
	}

	/**
	 * Assumes that this method is called within {@link AbsListView.OnScrollListener#onScroll()}
	 * 
	 * @param firstVisiblePosition
	 *            The index of the first visible item passed to {@link AbsListView.OnScrollListener#onScroll()}
	 * @param visibleItemCount
	 *            The number of visible items passed to {@link AbsListView.OnScrollListener#onScroll()}
	 * 
	 * @return The current Y offset after delegating the event to this class
	 */
	public int calculateIncrementalOffset(int firstVisiblePosition, int visibleItemCount) {

		/**
		 * Add all visible views to the map
		 */
		for (int i = 0; i < visibleItemCount; i++) {
			// Records each visible row's height by adapter position. Positions that have never
			// been seen read as 0 later, which makes the offset too small.
			mPositions.put(firstVisiblePosition + i, mListView.getChildAt(i).getHeight());
		}

		View v = mListView.getChildAt(0);
		int previousRowsHeight = 0;

		if (v != null) {

			int offset = v.getTop();

			// Take the top of the view and subtract the heights of all the rows above it
			for (int i = 0; i < firstVisiblePosition; i++) {
				int height = mPositions.get(i);
				offset -= height;
			}

			// apply the offset
			previousRowsHeight = offset;
		}

		return previousRowsHeight;
	}

	public void clear() {
		// After clear(), all recorded row heights are forgotten.
		mPositions.clear();
	}
}
