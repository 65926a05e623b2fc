// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Columns for year, month, day, hour, minute and second, each shown when its flag in the type
 * array is true. Fields without a column keep the value of the starting date.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar start;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, boolean isDialog, View.OnClickListener cancelListener, boolean[] type,
                          Calendar date, OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener) {
        super(context, isDialog, cancelListener);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        start = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || (i < type.length && type[i])) {
                pickers[i] = addColumn();
            }
        }
        int year = start.get(Calendar.YEAR);
        set(0, Math.min(1900, year), Math.max(2100, year), year);
        set(1, 1, 12, start.get(Calendar.MONTH) + 1);
        set(2, 1, start.getActualMaximum(Calendar.DAY_OF_MONTH), start.get(Calendar.DAY_OF_MONTH));
        set(3, 0, 23, start.get(Calendar.HOUR_OF_DAY));
        set(4, 0, 59, start.get(Calendar.MINUTE));
        set(5, 0, 59, start.get(Calendar.SECOND));
        for (int i = 0; i < FIELDS.length; i++) {
            final int column = i;
            if (pickers[i] != null) {
                pickers[i].setOnValueChangedListener((picker, oldValue, newValue) -> changed(column));
            }
        }
    }

    /** The time the columns show now. */
    public Date getDate() {
        return shown().getTime();
    }

    @Override
    protected void onConfirm(View v) {
        if (selectListener != null) {
            selectListener.onTimeSelect(getDate(), v);
        }
    }

    private void set(int column, int min, int max, int value) {
        NumberPicker picker = pickers[column];
        if (picker != null) {
            setRange(picker, min, max, LABELS[column]);
            picker.setValue(value);
        }
    }

    private void changed(int column) {
        if (column < 2 && pickers[2] != null) {
            Calendar month = shown();
            month.set(Calendar.DAY_OF_MONTH, 1);
            setRange(pickers[2], 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), LABELS[2]);
        }
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(getDate());
        }
    }

    private Calendar shown() {
        Calendar calendar = (Calendar) start.clone();
        int year = pickers[0] != null ? pickers[0].getValue() : start.get(Calendar.YEAR);
        int month = pickers[1] != null ? pickers[1].getValue() - 1 : start.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        int day = pickers[2] != null ? pickers[2].getValue() : start.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (pickers[i] != null) {
                calendar.set(FIELDS[i], pickers[i].getValue());
            }
        }
        return calendar;
    }
}
