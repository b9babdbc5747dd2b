package it.welridor.costuary.Util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Labels the line chart's y axis with amounts in the primary currency: its symbol, then the value
 * with at most two decimals, e.g. "￥12.5".
 */
public class YValueFormatter implements AxisValueFormatter {
    private DecimalFormat format = new DecimalFormat("0.##");

    public YValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The primary currency is read on each call, so a change in the settings shows at once.
        String symbol = CurrencyUtil.getCurrencySymbol(new Configuration().getPrimaryCurrency());
        return symbol + format.format(value);
    }
}
