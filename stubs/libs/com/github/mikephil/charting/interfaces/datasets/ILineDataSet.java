// Stand-in for ILineDataSet (com.github.mikephil.charting.interfaces.datasets, MPAndroidChart), which no
// registry serves: what a LineChart reads from one line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    LineDataSet.Mode getMode();

    boolean isDrawCirclesEnabled();

    float getValueTextSize();

    int getValueTextColor();
}
