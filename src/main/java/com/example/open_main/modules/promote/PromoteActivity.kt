package com.example.open_main.modules.promote

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.StudentShareBean

/** Mine "邀请": the invitation the student shares; 邀请好友 offers WeChat. */
class PromoteActivity : BaseActivity(), IPromoteView {

    companion object {
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, PromoteActivity::class.java))
        }
    }

    private val presenter by lazy { PromotePresenter() }
    private var shareData: StudentShareBean.Data? = null

    override fun getLayoutId(): Int = R.layout.activity_promote

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        presenter.getStudentShare()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_invite).setOnClickListener { shareData?.let { showShareDialog(it) } }
    }

    override fun showShare(data: StudentShareBean.Data) {
        shareData = data
        findViewById<TextView>(R.id.tv_promote_title).text = data.title
        findViewById<TextView>(R.id.tv_promote_text).text = data.shareText
        Glide.with(this).load(data.imgUrl).into(findViewById(R.id.iv_promote_img))
    }

    private fun showShareDialog(data: StudentShareBean.Data) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_student_share)
        dialog.findViewById<View>(R.id.ll_wechat).setOnClickListener(StudentPopShareListener(data, dialog))
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        ToastUtils.showShort(err)
    }

    override fun destoryData() {}
}
