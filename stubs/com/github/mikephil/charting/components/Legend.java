// Stand-in for MPAndroidChart 3.0.0-beta1's Legend: takes the calls this app makes; draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        LEFT_OF_CHART_INSIDE
    }

    public void setPosition(LegendPosition position) {
    }
}
