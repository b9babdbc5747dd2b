/*
 * Plain JUnit checks of DateUtil. Fixed dates test the weekday numbering and the day and month
 * parts, and a live-clock test checks this week's and this month's bounds against today.
 */
package it.welridor.costuary.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

/** DateUtil: weekday numbering, day and month of a date, and this week's and month's bounds. */
public class DateUtilTest {

    @Test
    public void dayMonthAndWeekdayOfADate() {
        // 2024-01-01 is a Monday: Calendar gives 2, and (2 + 5) % 7 + 1 = 1. Sunday the 7th gives
        // 1, then (1 + 5) % 7 + 1 = 7.
        assertEquals(1, DateUtil.getDayOfWeek("2024-01-01"));
        assertEquals(7, DateUtil.getDayOfWeek("2024-01-07"));
        // A Wednesday: Calendar gives 4, so (4 + 5) % 7 + 1 = 3.
        assertEquals(3, DateUtil.getDayOfWeek("2025-12-31"));
        assertEquals(29, DateUtil.getDayOfMonth("2024-02-29"));
        assertEquals(2, DateUtil.getMonthOFYear("2024-02-29"));
        assertEquals(12, DateUtil.getMonthOFYear("2025-12-31"));
    }

    @Test
    public void thisWeekAndMonthBoundsHoldToday() {
        String today = DateUtil.getDateStr();
        String[] week = DateUtil.getThisWeekDate();
        assertEquals(1, DateUtil.getDayOfWeek(week[0]));
        assertEquals(7, DateUtil.getDayOfWeek(week[1]));
        assertEquals(LocalDate.parse(week[0]).plusDays(6).toString(), week[1]);
        // Comparing the strings works because yyyy-MM-dd is zero-padded, so text order matches
        // date order.
        assertTrue(week[0].compareTo(today) <= 0 && today.compareTo(week[1]) <= 0);

        String[] month = DateUtil.getThisMonthDate();
        String prefix = today.substring(0, 8);
        assertEquals(prefix + "01", month[0]);
        assertEquals(prefix + String.format("%02d", DateUtil.getMonthTotalDay()), month[1]);
        // The day after month[1] is day 1, which proves month[1] is the month's last day.
        assertEquals(1, LocalDate.parse(month[1]).plusDays(1).getDayOfMonth());
        assertEquals(today.substring(0, 4), DateUtil.getYear());
    }
}
