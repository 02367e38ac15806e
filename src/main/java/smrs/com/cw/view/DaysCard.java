/*
 * Card that shows a titled wheel for choosing a number of days from 1 to 10000. applyTo sets the
 * title text and colour, then gives the wheel a cyclic numeric adapter that shows three rows.
 */
package smrs.com.cw.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.fima.cardsui.objects.RecyclableCard;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;

public class DaysCard extends RecyclableCard {

    @Override
    protected int getCardLayoutId() {
        return R.layout.card_days;
    }

    @Override
    protected void applyTo(View convertView) {
        Resources r = CdwApp.getInstance().getResources();
        ((TextView) convertView.findViewById(R.id.title)).setText(R.string.days_title);
        ((TextView) convertView.findViewById(R.id.title)).setTextColor( r.getColor(R.color.main_text_color));
        
        WheelView eventDays = (WheelView) convertView.findViewById(R.id.wheel_days);

        // A layout without the days wheel gets only the title.
        if (eventDays != null) {
                
            // Values are padded to two digits, so 7 shows as 07 while 10000 shows in full.
            NumericWheelAdapter hourAdapter = new NumericWheelAdapter(convertView.getContext(),
                    1, 10000, "%02d");
            hourAdapter.setItemResource(R.layout.wheel_text_item);
            hourAdapter.setItemTextResource(R.id.text);
            eventDays.setViewAdapter(hourAdapter);
            // Scrolling past 10000 wraps back to 1.
            eventDays.setCyclic(true);
            eventDays.setVisibleItems(3);
        }
    }
    
 
}
