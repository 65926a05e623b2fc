// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves: only the members this app calls.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDismissListener;

/**
 * A small centred dialog: a spinner (waiting, no type) or a success/error mark, with a message.
 * Only one shows at a time: showing another one closes the current one. show() closes itself after
 * the tip time; showNoAutoDismiss() stays until doDismiss(), WaitDialog.dismiss() or, when
 * cancelable, the back key. Every call may come from any thread; the work runs on the main thread.
 */
public class TipDialog {
    public enum TYPE { SUCCESS, ERROR }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TipDialog current;

    private final Context context;
    private final TYPE type;
    private CharSequence message;
    private boolean cancelable;
    private int tipTime = 1500;
    private boolean autoDismiss;
    private OnDismissListener onDismissListener;
    private Dialog dialog;
    private final Runnable autoClose = this::doDismiss;

    TipDialog(Context context, TYPE type) {
        this.context = context;
        this.type = type;
    }

    /** Shows a tip with a success or error mark that closes itself after the tip time. */
    public static TipDialog show(Context context, String message, TYPE type) {
        TipDialog tip = new TipDialog(context, type);
        tip.message = message;
        return tip.show();
    }

    public TipDialog setMessage(String message) {
        this.message = message;
        runOnMain(() -> {
            if (dialog != null) {
                render();
            }
        });
        return this;
    }

    public TipDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        runOnMain(() -> {
            if (dialog != null) {
                dialog.setCancelable(this.cancelable);
            }
        });
        return this;
    }

    /** Milliseconds a self-closing dialog stays; setting it while shown restarts the countdown. */
    public TipDialog setTipTime(int tipTime) {
        this.tipTime = tipTime;
        runOnMain(() -> {
            if (dialog != null && autoDismiss) {
                MAIN.removeCallbacks(autoClose);
                MAIN.postDelayed(autoClose, this.tipTime);
            }
        });
        return this;
    }

    public TipDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    /** Shows the dialog and closes it after the tip time. */
    public TipDialog show() {
        return open(true);
    }

    /** Shows the dialog until code or the user closes it. */
    public TipDialog showNoAutoDismiss() {
        return open(false);
    }

    public void doDismiss() {
        runOnMain(() -> {
            MAIN.removeCallbacks(autoClose);
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    static void dismissCurrent() {
        runOnMain(() -> {
            if (current != null) {
                current.doDismiss();
            }
        });
    }

    private TipDialog open(final boolean auto) {
        runOnMain(() -> {
            Activity activity = findActivity(context);
            if (dialog != null || (activity != null && activity.isFinishing())) {
                return;
            }
            if (current != null && current != this) {
                current.doDismiss();
            }
            autoDismiss = auto;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(d -> closed());
            render();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            current = this;
            dialog.show();
            if (auto) {
                MAIN.postDelayed(autoClose, tipTime);
            }
        });
        return this;
    }

    private void closed() {
        MAIN.removeCallbacks(autoClose);
        dialog = null;
        if (current == this) {
            current = null;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    private void render() {
        int pad = dp(20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(120));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(10));
        box.setBackground(bg);
        if (type == null) {
            box.addView(new ProgressBar(context));
        } else {
            TextView mark = new TextView(context);
            mark.setText(type == TYPE.SUCCESS ? "\u2713" : "\u2715");
            mark.setTextColor(Color.WHITE);
            mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            mark.setGravity(Gravity.CENTER);
            box.addView(mark);
        }
        if (message != null && message.length() > 0) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, dp(10), 0, 0);
            box.addView(text);
        }
        dialog.setContentView(box);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
