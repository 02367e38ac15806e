/*
 * Touch helper callback that turns drags on list items into position reports to an IntCallback.
 * getMovementFlags decides for each view type which drag directions are allowed. onMove and
 * onSwiped pass adapter positions on to reorderListener.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSwipeCallback extends ItemTouchHelper.Callback {
	private final IntCallback reorderListener;

	public ItemSwipeCallback(IntCallback reorderListener) {
		this.reorderListener = reorderListener;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}


	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		final int dragFlags;
		final int swipeFlags;

		// Type 0 drags vertically, type 1 horizontally and any other type not at all; the swipe
		// flags are 0 for every type.
		if (viewHolder.getItemViewType() == 0) {
			dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
			swipeFlags = 0;
		} else if (viewHolder.getItemViewType() == 1) {
			dragFlags = ItemTouchHelper.START | ItemTouchHelper.END;
			swipeFlags = 0;
		} else {
			dragFlags = 0;
			swipeFlags = 0;
		}

		return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
		reorderListener.onStatus(viewHolder.getAdapterPosition());
	}

	@Override
	public boolean onMove(RecyclerView recyclerView,
	                 RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
		// Reports the source position and then the target position; returning true tells the
		// helper that the move was accepted.
		reorderListener.onProgress(viewHolder.getAdapterPosition(), viewHolder2.getAdapterPosition());

		return true;
	}

}
