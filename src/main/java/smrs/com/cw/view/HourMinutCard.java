/*
 * Card that shows a titled pair of wheels for picking an hour and a minute. applyTo sets the
 * title, then gives each wheel a cyclic, two-digit numeric adapter that shows three rows at a
 * time.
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

public class HourMinutCard extends RecyclableCard {

    @Override
    protected int getCardLayoutId() {
        return R.layout.card_time;
    }

    @Override
    protected void applyTo(View convertView) {
        Resources r = CdwApp.getInstance().getResources();
        ((TextView) convertView.findViewById(R.id.title)).setText(R.string.hours_minutes);
        ((TextView) convertView.findViewById(R.id.title)).setTextColor( r.getColor(R.color.main_text_color));
        
        WheelView eventHour = (WheelView) convertView.findViewById(R.id.wheel_hour);

        // The minute wheel is looked up only when the hour wheel exists, and is then used without
        // its own null check.
        if (eventHour != null) {
            WheelView eventMinute = (WheelView) convertView.findViewById(R.id.wheel_minute);
            
            // Hours run from 0 to 23 and are formatted as two digits, so 9 shows as 09; because
            // the wheel is cyclic, scrolling past 23 wraps to 0.
            NumericWheelAdapter hourAdapter = new NumericWheelAdapter(convertView.getContext(),
                    0, 23, "%02d");
            hourAdapter.setItemResource(R.layout.wheel_text_item);
            hourAdapter.setItemTextResource(R.id.text);
            eventHour.setViewAdapter(hourAdapter);
            eventHour.setCyclic(true);
            eventHour.setVisibleItems(3);
            
            // Minutes run from 0 to 59, so scrolling past 59 wraps to 00.
            NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(convertView.getContext(),
                    0, 59, "%02d");
            minuteAdapter.setItemResource(R.layout.wheel_text_item);
            minuteAdapter.setItemTextResource(R.id.text);
            eventMinute.setViewAdapter(minuteAdapter);
            eventMinute.setCyclic(true);
            eventMinute.setVisibleItems(3);
        }
    }
    
 
}
