// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup whose content is this FrameLayout, shown in a PopupWindow next to the anchor view (below
 * it, or above it for PopupPosition.Top; centred on the screen without an anchor). On first show
 * the layout from getImplLayoutId() is inflated into it and onCreate() runs.
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private PopupWindow window;
    private boolean created;
    private boolean dismissNotified;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout inflated into the popup; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            onCreate();
        }
        View anchor = popupInfo.atView != null ? popupInfo.atView : decorView(getContext());
        if (anchor == null) {
            return this;
        }
        if (popupInfo.callback != null) {
            popupInfo.callback.beforeShow(this);
        }
        dismissNotified = false;
        detach(this);
        window = new PopupWindow(getContext());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            notifyDismiss();
            detach(this);
            window = null;
        });
        place(window, anchor);
        return this;
    }

    public void dismiss() {
        if (isShow()) {
            notifyDismiss();
            window.dismiss();
        }
    }

    /** Shows the popup when hidden, hides it when shown. */
    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    public boolean isShow() {
        return window != null && window.isShowing();
    }

    /** Sets the window's content and size and shows it by the anchor. */
    protected void place(PopupWindow window, View anchor) {
        int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = popupInfo.popupHeight > 0 ? popupInfo.popupHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setContentView(this);
        window.setWidth(width);
        window.setHeight(height);
        if (popupInfo.atView == null) {
            window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            return;
        }
        View root = anchor.getRootView();
        measure(spec(width, root.getWidth()), spec(height, root.getHeight()));
        int x = popupInfo.isCenterHorizontal ? (anchor.getWidth() - getMeasuredWidth()) / 2 : 0;
        int y = popupInfo.popupPosition == PopupPosition.Top ? -(anchor.getHeight() + getMeasuredHeight()) : 0;
        window.showAsDropDown(anchor, x, y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = popupInfo.maxHeight;
        if (max > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > max)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void notifyDismiss() {
        if (!dismissNotified) {
            dismissNotified = true;
            if (popupInfo.callback != null) {
                popupInfo.callback.beforeDismiss(this);
            }
        }
    }

    private static int spec(int size, int available) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        return available > 0 ? MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    protected static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static View decorView(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
