/*
 * Pops up a server notice in one of three layouts and reports it as read when dismissed. The
 * NotifyInfo arrives through the "info" argument. onCreate hands a new NotifyWrapperFragment to
 * injectIfNeededIn and keeps it as the click controller. initView attaches the presenter, shows
 * one container chosen by noticeType, and wires its button or image to the controller followed by
 * a dismissal. onDismiss then sends the notice id to NotifyPresenter.notifyRead, so every way of
 * closing the dialog marks the notice read.
 */
package com.example.open_main.modules.notify

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.example.common.imagegetter.EasyImageGetter
import com.example.common.imagegetter.EasyTagHandler
import com.example.main.R
import com.example.open_main.bean.NotifyInfo
import com.example.open_main.fragment.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_notify.view.*

class NotifyDialogFragment : BaseDialogFragment(), INotifyView {

    private var notifyInfo: NotifyInfo? = null
    // Lazy, so the presenter is created on first use, in initView or onDismiss, whichever comes
    // first.
    private val presenter: NotifyPresenter by lazy { NotifyPresenter() }
    // Null until onCreate runs; the click handlers call it through ?. and skip the callback if it
    // is absent.
    private var controller: NotifyWrapperController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_notify)
        
        // Created here so that controller is already set before initView wires any click listener.
        val notifyFragment = NotifyWrapperFragment.newInstance()
        NotifyWrapperFragment.injectIfNeededIn(childFragmentManager, notifyFragment)
        controller = notifyFragment
    }

    override fun initArgument(argument: Bundle?) {
        notifyInfo = argument?.getParcelable<NotifyInfo>("info")
    }

    override fun getLayoutId() = R.layout.dialog_notify

    override fun initView(view: View) {
        presenter.attachView(this)
        // 1: image only, 2: image with title, 3: text
        when (notifyInfo?.noticeType) {
            3 -> {
                requireView().cons_text.visibility = View.VISIBLE
                requireView().cons_image.visibility = View.GONE
                requireView().cons_img_text.visibility = View.GONE
                requireView().tv_title.text = notifyInfo?.noticeTitle ?: ""
                EasyImageGetter
                        .create()
                        .setTagHandler(EasyTagHandler(requireActivity()))
                        .loadHtml(notifyInfo?.noticeContent ?: "", requireView().tv_content)
                requireView().tv_content.movementMethod = LinkMovementMethod.getInstance()

                val btnText = notifyInfo?.buttonText ?: ""
                // A missing or blank buttonText falls back to the default label.
                requireView().tv_text_btn.text = btnText.ifBlank { "查看详情" }
                requireView().tv_text_btn.setOnClickListener {
                    // The controller handles the click before the dismissal, which in turn
                    // triggers onDismiss and the read report.
                    controller?.onNotifyClick(notifyInfo)
                    dismissAllowingStateLoss()
                }
            }
            2 -> {
                requireView().cons_text.visibility = View.GONE
                requireView().cons_image.visibility = View.GONE
                requireView().cons_img_text.visibility = View.VISIBLE
                Glide.with(this).load(notifyInfo?.imageUrl ?: "")
                        .into(requireView().iv_image_value)

                val btnText = notifyInfo?.buttonText ?: ""
                requireView().tv_view_detail.text = btnText.ifBlank { "查看详情" }
                requireView().tv_image_content.text = notifyInfo?.noticeTitle ?: ""
                requireView().tv_view_detail.setOnClickListener {
                    controller?.onNotifyClick(notifyInfo)
                    dismissAllowingStateLoss()
                }
            }
            1 -> {
                requireView().cons_text.visibility = View.GONE
                requireView().cons_image.visibility = View.VISIBLE
                requireView().cons_img_text.visibility = View.GONE
                Glide.with(this).load(notifyInfo?.imageUrl ?: "")
                        .into(requireView().iv_notify_img)
                // In the image-only layout the image itself is the tap target, since there is no
                // button.
                requireView().iv_notify_img.setOnClickListener {
                    controller?.onNotifyClick(notifyInfo)
                    dismissAllowingStateLoss()
                }
            }
        }

        requireView().iv_close.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from a button, the image, the close icon or otherwise;
        // a missing notice or id sends 0.
        presenter.notifyRead(notifyInfo?.noticeId ?: 0)
    }

    // Same width rule as the content dialog: the screen width minus dp_60, or minus 60 raw pixels
    // when detached.
    override fun getLayoutWidth(): Int {
        return ScreenUtils.getScreenWidth() - (activity?.resources?.getDimensionPixelSize(R.dimen.dp_60)
                ?: 60)
    }

    companion object {
        fun newInstance(info: NotifyInfo): NotifyDialogFragment {
            return NotifyDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("info", info)
                }
            }
        }
    }

}
