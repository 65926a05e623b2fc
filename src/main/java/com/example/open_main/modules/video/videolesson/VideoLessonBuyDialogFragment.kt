/*
 * A confirmation dialog asks whether to spend an amount of points for the same amount of study
 * beans. newInstance puts the amount into the arguments; initArgument reads it back before
 * initView puts it in the title and wires the two buttons. OK closes the dialog and then reports
 * the amount through listener, which the caller sets after creating the fragment.
 */
package com.example.open_main.modules.video.videolesson

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.example.main.R
import com.example.open_main.fragment.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_video_lessson_buy.*
import kotlinx.android.synthetic.main.dialog_video_lessson_buy.view.*

/**
 * 积分兑换学豆确认弹框
 * 回调事件：确认兑换
 */

class VideoLessonBuyDialogFragment : BaseDialogFragment() {

    private var useDou: Double = 0.0

    companion object {
        fun newInstance(strArgument: Double): VideoLessonBuyDialogFragment {
            val fragment = VideoLessonBuyDialogFragment()
            val bundle = Bundle()
            bundle.putDouble("useDou", strArgument)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initArgument(arguments: Bundle?) {
        // A missing bundle or key gives 0.0.
        useDou = arguments?.getDouble("useDou", 0.0) ?: 0.0
    }

    override fun getLayoutId(): Int = R.layout.dialog_video_lessson_buy

    override fun initView(view: View) {
        // The same Double appears twice, so 5.0 renders as 确定消耗5.0积分兑换 with 5.0学豆吗? on a second
        // line.
        this.view!!.tv_dialog_title.text = "确定消耗${useDou}积分兑换\n${useDou}学豆吗?"
        tv_cancel.setOnClickListener { dismissAllowingStateLoss() }
        tv_ok.setOnClickListener {
            dismissAllowingStateLoss()
            // If no listener was set, OK just closes the dialog.
            listener?.onOkItemClick(useDou)
        }
    }

    override fun getLayoutWidth(): Int =
        (ScreenUtils.getScreenWidth() * 0.7).toInt()

    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onOkItemClick(useDou: Double)
    }
}
