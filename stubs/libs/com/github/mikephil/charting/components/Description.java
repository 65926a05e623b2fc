// Stand-in for Description (com.github.mikephil.charting.components, MPAndroidChart), which no registry
// serves: only the members this app calls (the enabled flag; this stand-in draws no description text).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public Description() {
    }
}
