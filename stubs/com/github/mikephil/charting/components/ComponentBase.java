// Stand-in for MPAndroidChart 3.0.0-beta1's ComponentBase: takes the styling calls this app makes on
// legends and axes; they do nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }

    public void setXOffset(float xOffset) {
    }
}
