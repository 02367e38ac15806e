package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads a Graph API date-time such as "2015-03-20T19:00:00-0700" (also "+07:00", "Z", or no zone,
 * which is taken as local time) into a Calendar in the default time zone. Text in none of these
 * forms throws ParseException, the one failure its callers catch.
 */
public final class DateParser {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"
    };

    private DateParser() {
    }

    public static Calendar parse(String date) throws ParseException {
        ParseException failure = null;
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(format.parse(date));
                return cal;
            } catch (ParseException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
