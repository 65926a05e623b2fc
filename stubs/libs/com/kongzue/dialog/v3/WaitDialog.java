// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves: only the members this app calls.
package com.kongzue.dialog.v3;

import android.content.Context;

/** Entry point for the waiting dialog: a spinner with a message, built as a {@link TipDialog} without a type. */
public final class WaitDialog {
    private WaitDialog() {
    }

    /** Builds (does not show) a waiting dialog; show it with show() or showNoAutoDismiss(). */
    public static TipDialog build(Context context) {
        return new TipDialog(context, null);
    }

    /** Closes the wait or tip dialog that is showing now, if any. */
    public static void dismiss() {
        TipDialog.dismissCurrent();
    }
}
