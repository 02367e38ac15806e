package utils;

/**
 * The language part of a public holiday calendar's id ("en" in "en.usa#holiday@group.v.calendar.google.com"):
 * HolidayList puts it before the country part. English names are the ones every holiday calendar has.
 */
public final class CalendarIdHelper {

    private CalendarIdHelper() {
    }

    public static String getCalendarPrefix() {
        return "en";
    }
}
