// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves: only the members this app calls.
package com.kongzue.dialog.interfaces;

/** Told once when a wait or tip dialog has closed, whether by timeout, by code or by the user. */
public interface OnDismissListener {
    void onDismiss();
}
