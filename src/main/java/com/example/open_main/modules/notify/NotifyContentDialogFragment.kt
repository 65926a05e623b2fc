/*
 * Shows a notice's HTML content in a dialog. newInstance stores the text in the arguments under
 * "content", initArgument reads it back, and initView renders it with EasyImageGetter and wires
 * the close icon. The width rule leaves a fixed margin so the dialog does not span the full
 * screen.
 */
package com.example.open_main.modules.notify

import android.os.Bundle
import android.view.View
import android.text.method.LinkMovementMethod

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.ScreenUtils
import com.example.common.imagegetter.EasyImageGetter
import com.example.common.imagegetter.EasyTagHandler
import com.example.main.R
import com.example.open_main.fragment.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_notify_content.view.*

class NotifyContentDialogFragment : BaseDialogFragment() {

    private var content = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_notify)
    }

    override fun initArgument(argument: Bundle?) {
        // A missing bundle or key gives an empty string, so the dialog still opens instead of
        // crashing.
        content = argument?.getString("content", "") ?: ""
    }

    override fun getLayoutId() = R.layout.dialog_notify_content

    override fun initView(view: View) {
        EasyImageGetter.create()
                .setTagHandler(EasyTagHandler(requireActivity()))
                .loadHtml(content, requireView().tv_content)
        // Without LinkMovementMethod, links in the rendered HTML would show but not respond to
        // taps.
        requireView().tv_content.movementMethod = LinkMovementMethod.getInstance()

        requireView().iv_close.setOnClickListener {
            // Allowing state loss lets the close work even after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    // If the dp_60 dimension resolves to 180px on a 1080px-wide screen, the width is 900; with no
    // activity attached, 60 raw pixels are subtracted instead.
    override fun getLayoutWidth(): Int {
        return ScreenUtils.getScreenWidth() - (activity?.resources?.getDimensionPixelSize(R.dimen.dp_60)
                ?: 60)
    }

    companion object {
        fun newInstance(content: String): NotifyContentDialogFragment {
            return NotifyContentDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("content", content)
                }
            }
        }
    }
}
