// Stand-in for MPAndroidChart 3.0.0-beta1's PieDataSet: keeps the entries; the styling calls do
// nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setColors(int... colors) {
    }
}
