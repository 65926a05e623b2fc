// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Popup life-cycle hooks; override the ones needed. */
public class SimpleCallback {
    /** Runs just before the popup appears. */
    public void beforeShow(BasePopupView popupView) {
    }

    /** Runs just before the popup goes away, however it is closed. */
    public void beforeDismiss(BasePopupView popupView) {
    }
}
