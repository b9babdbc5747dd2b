// Stand-in for MPAndroidChart 3.0.0-beta1's XAxis: takes the calls this app makes; draws nothing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
