// Stand-in for Legend (com.github.mikephil.charting.components, MPAndroidChart), which no registry serves:
// only the members this app calls. While enabled the chart draws each data set's colour and label below it.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
