// Stand-in for ValueFormatter (com.github.mikephil.charting.formatter, MPAndroidChart), which no registry
// serves: only the members this app calls. Turns an axis or data value into its label; the app overrides
// getFormattedValue.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("#.#");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
