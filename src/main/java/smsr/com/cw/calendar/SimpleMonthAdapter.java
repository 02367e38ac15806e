package smsr.com.cw.calendar;

/**
 * The month grid's days: a picked day reaches the grid's listener as a CalendarDay.
 */
public class SimpleMonthAdapter {

    /** One day of a month; the month is zero-based, as in Calendar. */
    public static class CalendarDay {
        private final int year;
        private final int month;
        private final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }
}
