/*
 * Carries the CalendarEvent rows read by CalendarEventsLoader plus a result flag. The loader
 * builds it with result false, adds events one by one, and sets the flag to true only when at
 * least one was added.
 */
package smsr.com.cw.androcal;

import java.util.ArrayList;
import java.util.List;

import smsr.com.cw.util.UniqueArrayList;

public class CalendarEventData {
    private ArrayList<CalendarEvent> events = new UniqueArrayList<CalendarEvent>();
    private boolean result = true;

    public CalendarEventData(List<CalendarEvent> holidays){
        this.events.clear();
        this.events.addAll(holidays);
    }

    /**
     * Used for a failed or not-yet-filled load; the event list stays empty.
     */
    public CalendarEventData(boolean success){
        result = success;
    }

    /**
     * Returns the live list, so the adapter built from it works on this same list object.
     */
    public ArrayList<CalendarEvent> getData(){
        return events;
    }

    public void add(CalendarEvent event){
        events.add(event);
    }

    public void remove(CalendarEvent event){
        events.remove(event);
    }

    public int getCount(){
        return events.size();
    }

    public boolean isResult(){
        return result;
    }

    public void setResult(boolean result){
        this.result = result;
    }
}
