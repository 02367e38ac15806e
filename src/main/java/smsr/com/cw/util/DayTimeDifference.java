package smsr.com.cw.util;

/**
 * The time between two moments in whole days, hours and minutes. All three carry the sign of the
 * difference: negative once the second moment lies before the first.
 */
public class DayTimeDifference {
    public final int days;
    public final int hours;
    public final int minutes;

    public DayTimeDifference(int days, int hours, int minutes) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
    }
}
