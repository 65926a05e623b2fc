// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup.enums;

/** Which side of the anchor view a popup opens on. */
public enum PopupPosition {
    Top, Bottom
}
