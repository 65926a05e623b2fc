// Stand-in for citypickerview's wheel (com.lljjcoder.citypickerview), which no registry serves: only the members this app calls.
package com.lljjcoder.citypickerview.widget.wheel;

/** Told whenever the wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
