// Stand-in for RCImageView (com.gcssloop.widget, RCLayout), which no registry serves: only the members this
// app calls. The app uses it as a plain ImageView (Glide loads into it, setBackgroundColor).
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {
    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
