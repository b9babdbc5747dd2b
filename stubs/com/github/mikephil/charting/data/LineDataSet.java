// Stand-in for MPAndroidChart 3.0.0-beta1's LineDataSet: keeps the entries; the styling calls do
// nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Keeps entries only; each setter ignores its argument, unlike MPAndroidChart, where they style
 * the line.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setColor(int color) {
    }

    public void setCircleColor(int color) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setFillColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
