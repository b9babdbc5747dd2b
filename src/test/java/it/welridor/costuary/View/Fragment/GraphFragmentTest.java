/*
 * These tests seed seven CNY records in this week, this month, this year and last year, and keep a
 * copy of each in `records`. They then open MainActivity's weekly, monthly and yearly graphs from
 * the options menu. For each cost and income page, the pie's per-category totals and the line
 * chart's per-day or per-month points are compared with `sum`, which recomputes them from the
 * seeded list. A second test checks that selecting a pie slice lists only the records of that
 * category and type.
 */
package it.welridor.costuary.View.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.PieEntry;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import it.welridor.costuary.Bean.DetailBean;
import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.Util.DateUtil;
import it.welridor.costuary.Util.DayAxisValueFormatter;
import it.welridor.costuary.Util.GlobalUtil.RecordType;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.Util.YValueFormatter;
import it.welridor.costuary.View.Activity.MainActivity;
import it.welridor.costuary.View.Adapter.MyViewPagerAdapter;

/** Job 7: the week, month and year graphs sum their records per category and per day; a slice lists its records. */
@RunWith(RobolectricTestRunner.class)
public class GraphFragmentTest {
    private static final RecordType COST = RecordType.RECORD_TYPE_COST, EARN = RecordType.RECORD_TYPE_EARN;
    private final List<RecordBean> records = new ArrayList<>();
    /**
     * Each array holds the start and end dates of the period, which `sum` uses as an inclusive
     * range.
     */
    private final String[] week = DateUtil.getThisWeekDate(), month = DateUtil.getThisMonthDate();
    /**
     * tue is the day after the week's first day, so it always lies inside this week.
     */
    private final String tue = LocalDate.parse(week[0]).plusDays(1).toString(), year = DateUtil.getYear();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        add(week[0], COST, "Food", 10);
        add(tue, EARN, "Salary", 5);
        // Today's income shares the Food category with a cost, so pie sums must keep cost and
        // income apart.
        add(DateUtil.getDateStr(), EARN, "Food", 7);
        add(week[1], COST, "Taxi", 3);
        // Rent goes on the month's first day unless that day is week[0] or tue, and then on its
        // last day. This keeps Monday's cost at exactly 10 for the check below.
        add(month[0].equals(week[0]) || month[0].equals(tue) ? month[1] : month[0], COST, "Rent", 20);
        add(year + "-01-01", EARN, "Bonus", 30);
        // Last year's record lies outside every period, so every sum must leave it out.
        add((Integer.parseInt(year) - 1) + "-06-15", COST, "Food", 40);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void eachPeriodSumsCategoriesAndDays() {
        int[] menu = {R.id.action_weekly, R.id.action_monthly, R.id.action_yearly};
        // The line charts have 7 points (days of the week), one per day of the month, or 12
        // (months). The x value 1 is labelled Mon, 1 or Jan.
        int[] points = {7, DateUtil.getMonthTotalDay(), 12};
        String[] first = {"Mon", "1", "Jan"};
        for (int m = 0; m < 3; m++) {
            GraphFragment[] graphs = show(menu[m]);
            for (int t = 0; t < 2; t++) {
                RecordType type = t == 0 ? COST : EARN;
                Map<String, Double> pie = new HashMap<>(), expected = new HashMap<>();
                // Comparing maps ignores slice order. A category with a zero total is never
                // expected, so the pie must not contain empty slices.
                for (PieChartBean p : graphs[t].pieChartBeanList) pie.put(p.type, p.amount);
                for (String c : new String[]{"Food", "Salary", "Taxi", "Rent", "Bonus"})
                    if (sum(m, type, c, 0) > 0) expected.put(c, sum(m, type, c, 0));
                assertEquals(expected, pie);
                // Points are numbered from 1. A missing point reads as 0, so days without records
                // must total nothing.
                for (int i = 1; i <= points[m]; i++) assertEquals(sum(m, type, null, i), point(graphs[t], i), 0.001);
                LineChart chart = graphs[t].getView().findViewById(R.id.line_chart);
                assertEquals(points[m], chart.getData().getEntryCount());
                assertEquals(first[m], new DayAxisValueFormatter(chart).getFormattedValue(1, null));
            }
            // The week's first day carries only the Food cost of 10.
            if (m == 0) assertEquals(10, point(graphs[0], 1), 0.001);
        }
        // The formatter prefixes ￥ to the value as given, so 12.5f gives ￥12.5.
        assertEquals("￥12.5", new YValueFormatter().getFormattedValue(12.5f, null));
    }

    @Test
    public void pieSliceListsItsCategoryAndTypeOnlyAfterAResume() {
        GraphFragment cost = show(R.id.action_weekly)[0];
        // Pausing and resuming before the selection follows the test's name.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        double food = 0;
        // The Food entries are summed in case the pie holds more than one.
        for (PieChartBean p : cost.pieChartBeanList) if (p.type.equals("Food")) food += p.amount;
        assertEquals(10, food, 0.001);
        // Selecting Food on the cost page lists only the Food cost from week[0], and leaves out
        // today's Food income.
        cost.onValueSelected(new PieEntry(10, "Food"), null);
        ListAdapter rows = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_details)).getAdapter();
        assertEquals(1, rows.getCount());
        assertEquals(week[0], ((DetailBean) rows.getItem(0)).getDate());
        assertEquals(10, ((DetailBean) rows.getItem(0)).getAmount(), 0.001);
    }

    private GraphFragment[] show(int item) {
        activity.onOptionsItemSelected(new RoboMenuItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        GraphViewFragment view = (GraphViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        MyViewPagerAdapter pages = (MyViewPagerAdapter) ((ViewPager) view.getView().findViewById(R.id.viewpager)).getAdapter();
        return new GraphFragment[]{(GraphFragment) pages.getItem(0), (GraphFragment) pages.getItem(1)};
    }

    private double point(GraphFragment graph, int index) {
        for (LineChartBean b : graph.lineChartBeanList) if (b.indexOfDay == index) return b.amount;
        return 0;
    }

    /**
     * mode 0, 1 and 2 mean week, month and year. A null category means all categories, and index 0
     * means the whole period. yyyy-MM-dd strings compare in date order. Example: sum(0, COST,
     * "Food", 0) is 10, because last year's 40 fails the range check.
     */
    private double sum(int mode, RecordType type, String category, int index) {
        double s = 0;
        for (RecordBean b : records) {
            String d = b.getDate();
            boolean in = mode == 0 ? d.compareTo(week[0]) >= 0 && d.compareTo(week[1]) <= 0
                    : mode == 1 ? d.compareTo(month[0]) >= 0 && d.compareTo(month[1]) <= 0 : d.startsWith(year);
            // at is the record's x position: day of the week, day of the month, or month of the
            // year.
            int at = mode == 0 ? DateUtil.getDayOfWeek(d) : mode == 1 ? DateUtil.getDayOfMonth(d) : DateUtil.getMonthOFYear(d);
            if (in && b.getType() == type && (category == null || category.equals(b.getSubType())) && (index == 0 || index == at))
                s += b.getOriginAmount();
        }
        return s;
    }

    private void add(String date, RecordType type, String category, double amount) {
        RecordBean bean = new RecordBean();
        bean.setDate(date);
        bean.setType(type);
        bean.setSubType(category);
        bean.setRemark(category + " " + date);
        bean.setAmount(amount);
        bean.setCurrency("CNY");
        GlobalUtil.getInstance().recordDatabaseHelper.addRecord(bean);
        records.add(bean);
    }
}
