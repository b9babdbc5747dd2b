// Stand-in for MPAndroidChart 3.0.0-beta1's YAxis: takes the calls this app makes; draws nothing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setPosition(YAxisLabelPosition position) {
    }
}
