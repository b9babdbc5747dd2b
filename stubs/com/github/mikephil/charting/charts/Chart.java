// Stand-in for MPAndroidChart 3.0.0-beta1's Chart: takes the chart calls this app makes; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base of the app's chart views. It keeps the data and the selection listener; the styling calls
 * do nothing.
 */
public abstract class Chart<T> extends View {
    private T mData;
    private OnChartValueSelectedListener mListener;
    private final Legend mLegend = new Legend();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
    }

    public void setNoDataTextColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) {
    }
}
