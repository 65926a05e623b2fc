// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told the shown time each time a column of the time picker is turned. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
