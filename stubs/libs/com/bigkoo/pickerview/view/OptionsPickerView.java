// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** One column of options, each shown as its text; confirm reports the picked position. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;
    private ArrayWheelAdapter<T> adapter = new ArrayWheelAdapter<>(null);

    public OptionsPickerView(Context context, boolean isDialog, View.OnClickListener cancelListener,
                             OnOptionsSelectListener listener) {
        super(context, isDialog, cancelListener);
        this.listener = listener;
        picker = addColumn();
        setPicker(null);
    }

    public void setPicker(List<T> items) {
        adapter = new ArrayWheelAdapter<>(items);
        int count = adapter.getItemsCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(adapter.getItem(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }

    /** Shows the option at this position (clamped to the list). */
    public void setSelectOptions(int option1) {
        picker.setValue(Math.max(0, Math.min(option1, picker.getMaxValue())));
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null && adapter.getItemsCount() > 0) {
            listener.onOptionsSelect(picker.getValue(), 0, 0, v);
        }
    }
}
