/*
 * RecyclerView adapter that shows one row per network model, each with its callback, optional
 * network info, optional additional info and time. Rows are inflated from a single layout; the
 * holder looks up its four text views once, and bindItem fills them on every bind, hiding the two
 * optional views when their value is null. Replacing the list through setNetworkModels redraws
 * every row, and a null list shows no rows at all.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.R;
import com.calldorado.ui.debug_dialog_items.model.NetworkModelList;

public class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.NetworkViewHolder>
{
    /**
     * May be null; getItemCount treats null as empty, so no row is bound while it is null.
     */
    private NetworkModelList networkModels;
    private Context context;

    public NetworkListAdapter(Context context, NetworkModelList networkModels)
    {
        this.context = context;
        this.networkModels = networkModels;

    }

    @NonNull
    @Override
    public NetworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = mInflater.inflate(R.layout.I, parent, false);
        NetworkViewHolder NetworkViewHolder = new NetworkViewHolder(view);
        return NetworkViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkViewHolder holder, int position)
    {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount()
    {
        return networkModels == null ? 0 : networkModels.size();
    }

    public void setNetworkModels(NetworkModelList networkModels)
    {
        this.networkModels = networkModels;
        // Signals a full data change, so every visible row is rebound; no per-item difference is
        // computed.
        notifyDataSetChanged();
    }

    public NetworkModelList getNetworkModels()
    {
        return networkModels;
    }

    public void bindItem(@NonNull NetworkViewHolder holder, int position)
    {
        // The model at this position is looked up again for each field, so the position must lie
        // within the current list.
        holder.callbackText.setText("Callback: "+ networkModels.get(position).getCallback());

        if (networkModels.get(position).getNetworkInfo() != null)
        {
            holder.setVisible(holder.networkInfoText, true);
            holder.networkInfoText.setText("Network info: " + networkModels.get(position).getNetworkInfo());
        } else
        {
            holder.setVisible(holder.networkInfoText, false);
        }

        if (networkModels.get(position).getAdditionalInfo() != null)
        {
            holder.setVisible(holder.additionalInfoText, true);
            holder.additionalInfoText.setText("Additional info: "+networkModels.get(position).getAdditionalInfo());
        } else
        {
            holder.setVisible(holder.additionalInfoText, false);
        }
        holder.timeText.setText("Time: "+networkModels.get(position).getTime());
    }


    public class NetworkViewHolder extends RecyclerView.ViewHolder
    {
        private TextView callbackText;
        private TextView networkInfoText;
        private TextView additionalInfoText;
        private TextView timeText;

        public NetworkViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // Views are looked up once per holder; an id not found gives null, which setVisible
            // tolerates but setText does not.
            callbackText = itemView.findViewById(R.id.H1);
            networkInfoText = itemView.findViewById(R.id.I1);
            additionalInfoText = itemView.findViewById(R.id.G1);
            timeText = itemView.findViewById(R.id.J1);

        }

        public void setVisible(View view, boolean visible)
        {
            // Null views are ignored, and hidden views use GONE so they take no space in the row.
            if(view != null)
            {
                if(visible)
                {
                    view.setVisibility(View.VISIBLE);
                } else
                {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}
