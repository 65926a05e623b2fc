// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the picked time when the confirm button is tapped; v is that button. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
