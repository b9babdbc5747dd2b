// Stand-in for MPAndroidChart 3.0.0-beta1's DataSet: keeps the entries; the styling calls do
// nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    private List<T> entries;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
    }

    public int getEntryCount() {
        return entries == null ? 0 : entries.size();
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
