/*
 * A dialog that shows a video's cover, title and lecturer from a VodInfo, passed in the arguments
 * with a tutorial id. initArgument copies both into fields, and initView reads them from there, so
 * they must be set before it runs. The detail button closes the dialog and opens VideoActivity.
 * The close button only closes it. Every dismissal calls the listener.
 */
package com.example.open_main.modules.commend

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.example.main.R
import com.example.open_main.bean.VodInfo
import com.example.open_main.fragment.BaseDialogFragment
import com.example.open_main.modules.video.VideoActivity
import com.gcssloop.widget.RCImageView

class CommendVideoDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * info may be null. It travels as a Parcelable.
         */
        fun newInstance(tutorialId:String, info: VodInfo?): CommendVideoDialogFragment {
            val dialog = CommendVideoDialogFragment()
            val bundle = Bundle()
            bundle.putString("tutorialId", tutorialId)
            bundle.putParcelable("info", info)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var tutorialId: String = ""

    private var info: VodInfo? = null

    override fun initArgument(argument: Bundle?) {
        // A missing bundle or key gives "".
        tutorialId = argument?.getString("tutorialId","") ?: ""
        info = argument?.getParcelable("info")
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_vod
    }

    override fun initView(view: View) {
        // A failed load shows ic_icon_load_failure.
        Glide.with(this).load(info?.coverImg).error(
            R.mipmap.ic_icon_load_failure).into(
            requireView().findViewById<RCImageView>(R.id.vod_cover)
        )

        requireView().findViewById<TextView>(R.id.vod_title).text = info?.tutorialName ?: ""

        // The name is empty when info or nickName is null.
        requireView().findViewById<TextView>(R.id.vod_tea_name).text = "讲师：${info?.nickName ?: ""}"

        requireView().findViewById<TextView>(R.id.vod_detail).setOnClickListener {
            // Unlike dismiss(), this does not throw when the activity state is already saved.
            dismissAllowingStateLoss()
            // subjectId falls back to "".
            VideoActivity.open(requireActivity(), tutorialId, info?.subjectId ?: "", vodInfo = info)
        }
        requireView().findViewById<ImageView>(R.id.vod_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override
    /**
     * Screen width minus dp_60 in pixels. For example, on a 1080 px screen where dp_60 is 180 px,
     * the width is 900 px. With no activity, 60 px is subtracted.
     */
    fun getLayoutWidth(): Int {
        return ScreenUtils.getScreenWidth() - (activity?.resources?.getDimensionPixelSize(R.dimen.dp_60) ?: 60)
    }

    interface OnDialogDismissListener{
        fun onDialogDismiss()
    }

    /**
     * Set by the caller and called from onDismiss.
     */
    var listener: OnDialogDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal runs before the listener is told.
        super.onDismiss(dialog)
        listener?.onDialogDismiss()
    }
}
