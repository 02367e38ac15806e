/*
 * Stand-in for the kankan android-wheel library (not served by any registry): an adapter that
 * makes a wheel's item views, each showing the text of one value, from an item layout and the id
 * of the TextView in it (or a plain TextView when none is set). An index outside the values shows
 * no text.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    private int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (itemResourceId != 0) {
                view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            } else {
                final TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                view = textView;
            }
        }
        final View textView = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : view;
        if (textView instanceof TextView) {
            ((TextView) textView).setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
        }
        return view;
    }
}
