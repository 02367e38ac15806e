/*
 * Holds the fixed catalogue of holiday calendars and builds the Google Calendar API v3 events
 * request for one of them. The static block fills allHolidays once, at class load, in display
 * order. Each entry pairs a label, a calendar id fragment and a flag drawable. getHolidays returns
 * that same list object, so the adapter reads and filters it directly, and any change to it is
 * seen by every caller. getUri combines a calendarId with the current year and an API key from the
 * app's manifest into one request URL.
 */
package smsr.com.cw.holidays;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Calendar;

import utils.CalendarIdHelper;

import smsr.com.cw.R;

public class HolidayList {

    /**
     * Base of every request; getUri appends the calendar id and the events path to it.
     */
    private static final String CALENDAR_V3_ROOT = "https://www.googleapis.com/calendar/v3/calendars/";

    /**
     * The setting (a system property) that points the requests at another root, e.g. a stand-in
     * server on this machine; without it CALENDAR_V3_ROOT is used.
     */
    public static final String ROOT_SETTING = "smsr.holidays.root";

    /**
     * Public and mutable, and never copied here, so all callers share one instance.
     */
    public static final ArrayList<HolidayRootEntry> allHolidays = new ArrayList<>();

    static {
        // The second argument is the id fragment that getUri expects as calendarId. The third is
        // the flag drawable shown in the row.
        allHolidays.add(new HolidayRootEntry("USA", "usa", R.drawable.us));
        allHolidays.add(new HolidayRootEntry("Germany", "german", R.drawable.de));
        allHolidays.add(new HolidayRootEntry("United Kingdom", "uk", R.drawable.uk));
        allHolidays.add(new HolidayRootEntry("France", "french", R.drawable.fr));
        allHolidays.add(new HolidayRootEntry("India", "indian", R.drawable.in));
        allHolidays.add(new HolidayRootEntry("Japan", "japanese", R.drawable.jp));
        allHolidays.add(new HolidayRootEntry("Russia", "russian", R.drawable.ru));
        allHolidays.add(new HolidayRootEntry("South Korea", "south_korea", R.drawable.kr));
        allHolidays.add(new HolidayRootEntry("Brazil", "brazilian", R.drawable.br));
        allHolidays.add(new HolidayRootEntry("Italy", "italian", R.drawable.it));
        allHolidays.add(new HolidayRootEntry("Argentina", "ar", R.drawable.ar));
        allHolidays.add(new HolidayRootEntry("Spain", "spain", R.drawable.es));
        allHolidays.add(new HolidayRootEntry("China", "china", R.drawable.cn));
        allHolidays.add(new HolidayRootEntry("Australia", "australian", R.drawable.au));
        allHolidays.add(new HolidayRootEntry("Austria", "austrian", R.drawable.at));
        allHolidays.add(new HolidayRootEntry("Belarus", "by", R.drawable.by));
        allHolidays.add(new HolidayRootEntry("Belgium", "be", R.drawable.be));
        allHolidays.add(new HolidayRootEntry("Bolivia", "bo", R.drawable.bo));
        allHolidays.add(new HolidayRootEntry("Bulgaria", "bulgarian", R.drawable.bg));
        allHolidays.add(new HolidayRootEntry("Canada", "canadian", R.drawable.ca));
        allHolidays.add(new HolidayRootEntry("Christian Holidays", "christian", R.drawable.cross));
        allHolidays.add(new HolidayRootEntry("Czech Republic", "czech", R.drawable.cz));
        allHolidays.add(new HolidayRootEntry("Denmark", "danish", R.drawable.dk));
        allHolidays.add(new HolidayRootEntry("Estonia", "ee", R.drawable.ee));
        allHolidays.add(new HolidayRootEntry("Finland", "finnish", R.drawable.fi));
        allHolidays.add(new HolidayRootEntry("Iceland", "is", R.drawable.is));
        allHolidays.add(new HolidayRootEntry("Greece ", "greek", R.drawable.gr));
        allHolidays.add(new HolidayRootEntry("Hong Kong", "hong_kong", R.drawable.hk));
        allHolidays.add(new HolidayRootEntry("Hungary", "hungarian", R.drawable.hu));
        allHolidays.add(new HolidayRootEntry("Indonesia", "indonesian", R.drawable.id));
        allHolidays.add(new HolidayRootEntry("Iran", "ir", R.drawable.ir));
        allHolidays.add(new HolidayRootEntry("Israel", "jewish", R.drawable.il));
        allHolidays.add(new HolidayRootEntry("Republic of Ireland", "irish", R.drawable.ie));
        allHolidays.add(new HolidayRootEntry("Islamic Holidays", "islamic", R.drawable.islam));
        allHolidays.add(new HolidayRootEntry("Latvia", "latvian", R.drawable.lv));
        allHolidays.add(new HolidayRootEntry("Lithuania", "lithuanian", R.drawable.lt));
        allHolidays.add(new HolidayRootEntry("Malaysia", "malaysia", R.drawable.my));
        allHolidays.add(new HolidayRootEntry("Mexico", "mexican", R.drawable.mx));
        allHolidays.add(new HolidayRootEntry("Netherlands", "dutch", R.drawable.nl));
        allHolidays.add(new HolidayRootEntry("New Zealand", "new_zealand", R.drawable.nz));
        allHolidays.add(new HolidayRootEntry("Norway", "norwegian", R.drawable.no));
        allHolidays.add(new HolidayRootEntry("Pakistan", "pk", R.drawable.pk));
        allHolidays.add(new HolidayRootEntry("Philippines", "philippines", R.drawable.ph));
        allHolidays.add(new HolidayRootEntry("Poland ", "polish", R.drawable.pl));
        allHolidays.add(new HolidayRootEntry("Portugal", "portuguese", R.drawable.pt));
        allHolidays.add(new HolidayRootEntry("Romania", "romanian", R.drawable.ro));
        allHolidays.add(new HolidayRootEntry("Saudi Arabia", "saudiarabian", R.drawable.sa));
        allHolidays.add(new HolidayRootEntry("Serbia", "rs", R.drawable.rs));
        allHolidays.add(new HolidayRootEntry("Singapore", "singapore", R.drawable.sg));
        allHolidays.add(new HolidayRootEntry("Slovakia", "slovak", R.drawable.sk));
        allHolidays.add(new HolidayRootEntry("South Africa", "sa", R.drawable.za));
        allHolidays.add(new HolidayRootEntry("Sweden", "swedish", R.drawable.se));
        allHolidays.add(new HolidayRootEntry("Switzerland", "ch", R.drawable.ch));
        allHolidays.add(new HolidayRootEntry("Taiwan", "taiwan", R.drawable.tw));
        allHolidays.add(new HolidayRootEntry("Thailand", "th", R.drawable.th));
        allHolidays.add(new HolidayRootEntry("Turkey", "turkish", R.drawable.tr));
        allHolidays.add(new HolidayRootEntry("Ukraine", "ukrainian", R.drawable.ua));
        allHolidays.add(new HolidayRootEntry("United Arab Emirates", "ae", R.drawable.ae));
        allHolidays.add(new HolidayRootEntry("Venezuela", "ve", R.drawable.ve));
        allHolidays.add(new HolidayRootEntry("Vietnam", "vietnamese", R.drawable.vn));
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    public static ArrayList<HolidayRootEntry> getHolidays() {
        return allHolidays;
    }

    // Builds the events request for the given holiday calendar, using the API key from the manifest meta-data.
    public static String getUri(Context context, String calendarId) throws PackageManager.NameNotFoundException {
        // Calendar.MONTH counts from 0, so adding 2 gives the next month in 1-based numbering. In
        // March (2) this yields 4, while December (11) gives 13, which wraps to 1.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+2;
        int endYear = year + 1;
        if (month > 12) {
            month = 1;
            endYear++;
        }

        // The calendar id is the helper's prefix, a dot, then calendarId. The fixed text that
        // follows adds the percent-encoded group suffix and the events path.
        StringBuilder calBuilder = new StringBuilder();
        calBuilder.append(System.getProperty(ROOT_SETTING, CALENDAR_V3_ROOT));
        calBuilder.append(CalendarIdHelper.getCalendarPrefix());
        calBuilder.append("." );
        calBuilder.append(calendarId);
        // The key comes from the application meta-data entry keyValue, and an unknown package name
        // throws NameNotFoundException for the caller to handle. The window runs from 1 January of
        // the current year to the first of the computed month a year later. In March of year Y
        // that is Y-01-01 to (Y+1)-04-01; in December it ends at (Y+2)-01-01. The month is
        // zero-padded to two digits, and maxResults caps the reply at 999 events.
        String formattedCalBuffer = "%23holiday%40group.v.calendar.google.com/events?" +
                "key=" + context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getCharSequence("keyValue").toString() +
                "&timeMin=" + year + "-01-01T00:00:00Z" +
                "&timeMax=" + endYear + "-" + String.format("%02d",month) + "-01T00:00:00Z" +
                "&maxResults=999";
        calBuilder.append(formattedCalBuffer);
        return calBuilder.toString();
    }
}
