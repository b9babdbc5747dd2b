// Stand-in for MPAndroidChart 3.0.0-beta1's AxisBase: takes the axis calls this app makes; they do
// nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    public void setValueFormatter(AxisValueFormatter formatter) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setAxisMinValue(float min) {
    }

    public void resetAxisMinValue() {
    }

    public void resetAxisMaxValue() {
    }
}
