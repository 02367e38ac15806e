/*
 * Holds a loaded list of holiday events together with a success flag. The list constructor copies
 * the given events into a fresh UniqueArrayList and leaves the flag at its true default, while the
 * boolean constructor leaves the list empty.
 */
package smsr.com.cw.holidays;

import java.util.List;

import smsr.com.cw.util.UniqueArrayList;

public class HolidayData {
    private List<HolidayEvent> holidays = new UniqueArrayList<HolidayEvent>();
    private boolean result = true;

    public HolidayData(boolean result) {
        this.result = result;
    }

    public HolidayData(List<HolidayEvent> holidays) {
        this.holidays.clear();
        this.holidays.addAll(holidays);
    }

    public void add(HolidayEvent event) {
        holidays.add(event);
    }
    public List<HolidayEvent> getData() { return holidays;}
    public boolean isResult() {
        return result;
    }
    public void remove(HolidayEvent event) {
        holidays.remove(event);
    }
    public void setResult(boolean result) {
        this.result = result;
    }


}
