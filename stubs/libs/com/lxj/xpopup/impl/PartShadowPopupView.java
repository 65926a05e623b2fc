// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup that fills the screen's width on one side of the anchor (below it, or above it for
 * PopupPosition.Top), with the rest of that side shaded; tapping the shade closes it.
 */
public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(PopupWindow window, View anchor) {
        if (popupInfo.atView == null) {
            super.place(window, anchor);
            return;
        }
        boolean top = popupInfo.popupPosition == PopupPosition.Top;
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        View root = anchor.getRootView();
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        int y = top ? rootAt[1] : at[1] + anchor.getHeight();
        int height = top ? at[1] - rootAt[1] : rootAt[1] + root.getHeight() - y;

        FrameLayout shade = new FrameLayout(getContext());
        if (popupInfo.hasShadowBg) {
            shade.setBackgroundColor(0x80000000);
        }
        shade.setOnClickListener(v -> dismiss());
        setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                popupInfo.popupWidth > 0 ? popupInfo.popupWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                popupInfo.popupHeight > 0 ? popupInfo.popupHeight : ViewGroup.LayoutParams.WRAP_CONTENT,
                (top ? Gravity.BOTTOM : Gravity.TOP)
                        | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START));
        if (!popupInfo.isCenterHorizontal && popupInfo.popupWidth > 0) {
            params.leftMargin = at[0];
        }
        shade.addView(this, params);
        window.setContentView(shade);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(Math.max(height, 0));
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, y);
    }
}
