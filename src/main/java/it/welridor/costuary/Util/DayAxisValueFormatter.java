package it.welridor.costuary.Util;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

/**
 * Labels the line chart's x axis. Points are numbered from 1: with 7 entries they are the weekdays
 * Mon..Sun, with 12 the months Jan..Dec, otherwise the days of the month, shown as numbers.
 */
public class DayAxisValueFormatter implements AxisValueFormatter {
    private static final String[] WEEKDAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private LineChart chart;

    public DayAxisValueFormatter(LineChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        int count = chart.getData() == null ? 0 : chart.getData().getEntryCount();
        String[] names = null;
        if (count == WEEKDAYS.length) {
            names = WEEKDAYS;
        } else if (count == MONTHS.length) {
            names = MONTHS;
        }
        if (names == null) {
            return String.valueOf(index);
        }
        // Values off the named points, such as 0 or 8 in the week view, get no label.
        if (index < 1 || index > names.length) {
            return "";
        }
        return names[index - 1];
    }
}
