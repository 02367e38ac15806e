/*
 * RecyclerView adapter that shows each list entry as a row with one text label and reports row
 * clicks to a listener. Each holder gets the adapter's listener when created. onCreateViewHolder
 * inflates and styles the row through ViewUtil.C, and onBindViewHolder casts the holder and binds
 * it through bindItem.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.util.ViewUtil;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter
{

	private Context context;
	private List items;
	private OnItemClickListener clickListener;
	private CalldoradoApplication app;

	public ItemAdapter(Context context, List items, OnItemClickListener clickListener)
	{
		this.context = context;
		this.items = items;
		this.clickListener = clickListener;
		// Resolved once here and reused for every row that onCreateViewHolder styles.
		app = CalldoradoApplication.G(context);
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener
	{
		public TextView label;
		private OnItemClickListener listener;

		public ItemViewHolder(View itemView, OnItemClickListener listener)
		{
			super(itemView);
			itemView.setOnClickListener(this);
			this.listener = listener;

			label = itemView.findViewById(R.id.O1);
		}

		@Override
		public void onClick(View view)
		{
			// The position is read at click time, so it follows the row's current place; during
			// layout changes it can be RecyclerView.NO_POSITION, which is -1.
			listener.onItemClick(view, getAdapterPosition());
		}
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public interface OnItemClickListener
	{
		void onItemClick(View view, int position);
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.f, viewGroup, false);

		ItemViewHolder itemViewHolder = new ItemViewHolder(view, clickListener);
		ViewUtil.C(context, itemViewHolder.itemView, false,
				app.P().g(context));

		return itemViewHolder;
	}

	public void bindItem(ItemViewHolder itemViewHolder, int position)
	{
		// Every list element must be a ListItem, or this cast throws ClassCastException.
		ListItem tempItem = (ListItem) items.get(position);
		itemViewHolder.label.setText(tempItem.getLabel());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i)
	{
		bindItem((ItemViewHolder) itemViewHolder, i);
	}
}
