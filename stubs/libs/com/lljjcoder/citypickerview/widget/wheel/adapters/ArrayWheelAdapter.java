// Stand-in for citypickerview's wheel (com.lljjcoder.citypickerview), which no registry serves: only the members this app calls.
package com.lljjcoder.citypickerview.widget.wheel.adapters;

import android.content.Context;

/** The items a WheelView lists, shown as their text (null items as empty rows). */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }
}
