// Stand-in for MPAndroidChart 3.0.0-beta1's PieData: holds the one data set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData {
    private PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }
}
