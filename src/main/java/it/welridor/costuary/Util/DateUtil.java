package it.welridor.costuary.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers. Dates are "yyyy-MM-dd" text, the same form RecordBean stores.
 */
public class DateUtil {

    private static SimpleDateFormat getFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    /**
     * @return today as yyyy-MM-dd
     */
    public static String getDateStr() {
        return getFormat().format(Calendar.getInstance().getTime());
    }

    /**
     * @return {Monday, Sunday} of the current week
     */
    public static String[] getThisWeekDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1 - getDayOfWeek(calendar));
        String monday = getFormat().format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        String sunday = getFormat().format(calendar.getTime());
        return new String[]{monday, sunday};
    }

    /**
     * @return {first day, last day} of the current month
     */
    public static String[] getThisMonthDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String first = getFormat().format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String last = getFormat().format(calendar.getTime());
        return new String[]{first, last};
    }

    /**
     * @return the current year as four digits, e.g. "2017"
     */
    public static String getYear() {
        return String.format(Locale.US, "%04d", Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * @return the number of days in the current month
     */
    public static int getMonthTotalDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return 1 for Monday .. 7 for Sunday
     */
    public static int getDayOfWeek(String date) {
        return getDayOfWeek(parse(date));
    }

    /**
     * @return the day of the month, 1..31
     */
    public static int getDayOfMonth(String date) {
        return parse(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return the month, 1 for January .. 12 for December
     */
    public static int getMonthOFYear(String date) {
        return parse(date).get(Calendar.MONTH) + 1;
    }

    // Calendar counts Sunday as 1 and Saturday as 7; this shifts it to Monday 1 .. Sunday 7.
    private static int getDayOfWeek(Calendar calendar) {
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(getFormat().parse(date));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return calendar;
    }
}
