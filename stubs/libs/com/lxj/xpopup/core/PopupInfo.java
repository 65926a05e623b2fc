// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

/** The settings an {@code XPopup.Builder} collects for one popup. Sizes are in pixels; 0 means unset. */
public class PopupInfo {
    public View atView;
    public boolean hasShadowBg = true;
    public boolean isCenterHorizontal;
    public PopupPosition popupPosition = PopupPosition.Bottom;
    public int popupWidth;
    public int popupHeight;
    public int maxHeight;
    public SimpleCallback callback;
}
