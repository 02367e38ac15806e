/*
 * Holds a list of AndroidCalendar entries together with a success flag, so one object can report
 * both the calendars found and whether loading worked. The list is a UniqueArrayList that getData
 * hands out directly.
 */
package smsr.com.cw.androcal;

import java.util.ArrayList;
import java.util.List;

import smsr.com.cw.util.UniqueArrayList;

public class CalendarData {
    private ArrayList<AndroidCalendar> holidays = new UniqueArrayList<AndroidCalendar>();
    private boolean result = true;

    /**
     * Empties the new list before copying, and leaves result at its default of true.
     */
    public CalendarData(List<AndroidCalendar> holidays){
        this.holidays.clear();
        this.holidays.addAll(holidays);
    }

    /**
     * Leaves the list empty and sets only the flag.
     */
    public CalendarData(boolean success){
        result = success;
    }

    public ArrayList<AndroidCalendar> getData(){
        return holidays;
    }

    public void add(AndroidCalendar event){
        holidays.add(event);
    }

    public void remove(AndroidCalendar calendar){
        holidays.remove(calendar);
    }

    public boolean isResult(){
        return result;
    }

    public void setResult(boolean result){
        this.result = result;
    }
}
