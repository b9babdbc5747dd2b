// Stand-in for MPAndroidChart 3.0.0-beta1's ILineDataSet: what LineData reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {

    int getEntryCount();
}
