// Stand-in for MPAndroidChart 3.0.0-beta1's PieEntry: one pie slice, its value kept as y.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
