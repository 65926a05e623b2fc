/*
 * Shows one regional practice assignment, received as a serialized MsgAreaInfo, and lets the user
 * start its practice. Tapping the practice button opens a wait dialog and asks
 * MsgPracticePresenter to load order info for the item's subjectId. The presenter then answers
 * through the IMsgPracticeView callbacks here. It always closes the wait dialog first, then shows
 * a failure toast, opens TestInfoActivity, or shows MsgPracticeDialog. Confirming that dialog
 * calls back into the presenter's startBuy, which leads either to the VIP screen or to the payment
 * bottom sheet.
 */
package com.example.open_main.modules.msgpractice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.BuyInfo
import com.example.open_main.bean.MsgAreaInfo
import com.example.open_main.bean.OrderBean
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

class MsgPracticeActivity : BaseActivity(),IMsgPracticeView {
     private val presenter:MsgPracticePresenter by lazy { MsgPracticePresenter() }
     private var msgDetail:MsgAreaInfo? = null
     private var dialog: TipDialog? = null
     override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
         // The safe cast yields null when the "info" extra is missing or has another type. Every
         // text below then falls back to an empty string.
         msgDetail = intent?.extras?.getSerializable("info") as? MsgAreaInfo
         findViewById<TextView>(R.id.titile).text = "练习"
         findViewById<TextView>(R.id.tv_title).text = msgDetail?.assignName ?: ""
         findViewById<TextView>(R.id.tv_time).text = "${msgDetail?.receiveTime ?: ""} 截止"
         // A null or blank remark shows a fixed default request text instead.
         findViewById<TextView>(R.id.tv_practice_request).text = if (msgDetail?.remark.isNullOrBlank()) "请同学们按时去完成地区专练的练习" else msgDetail?.remark
         findViewById<TextView>(R.id.tv_teacher_name).text = msgDetail?.teacherName ?: ""
         findViewById<TextView>(R.id.tv_practice_time).text = "发布 ${msgDetail?.sendTime ?: ""}"

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_practice).setOnClickListener {
            loadAreaOrderInfo()
        }
    }
    /**
     * The wait dialog is kept in the field so that hideDialog can dismiss it when the presenter
     * responds. Because it is cancellable, the user can close it before then.
     */
    private fun loadAreaOrderInfo(){
        dialog = WaitDialog.build(this as AppCompatActivity)
            .setMessage("加载中")
            .setCancelable(true)
            .setOnDismissListener { }
        dialog?.showNoAutoDismiss()
        // A missing subjectId is sent as an empty string. The presenter receives it as its paperId
        // parameter.
        presenter.loadAreaOrderInfo(msgDetail?.subjectId ?: "")
    }

    override fun hideDialog() {
        dialog?.doDismiss()
    }

    override fun showNoLoadFailureMsg() {
        Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show()
    }

    override fun openTestInfoActivity() {
        val intent = Intent()
        intent.putExtra("canView", true)
        // TestInfoActivity always gets canView true and isExam false. The ids come from the same
        // MsgAreaInfo, with an empty string when null.
        intent.putExtra("homeWorkId", msgDetail?.assignId ?: "")
        intent.putExtra("isExam", false)
        intent.putExtra("assignClassesId", msgDetail?.assignClassesId ?: "")
        intent.setClass(this, TestInfoActivity::class.java)
        startActivity(intent)
    }

    /**
     * This local dialog shadows the wait-dialog field. The block captures info, so tapping buy-now
     * passes the same BuyInfo to startBuy.
     */
    override fun showDialog(info: BuyInfo) {
        val dialog = MsgPracticeDialog.newInstance()
        dialog.block = {
            presenter.startBuy(info)
        }
        dialog.show(supportFragmentManager,"msg_practice")
    }

    /**
     * Only amount and data reach PayBottomDialogFragment, and the price list is not used.
     */
    override fun showShareDia(data: OrderBean.Data, price: List<BookThreeBean.Unit>, amount: String) {
        val dialogFragment = PayBottomDialogFragment.newInstance(amount, data)
        dialogFragment.show(supportFragmentManager, "dialog")
    }

    override fun openVipActivity() {
        val intent = Intent()
        intent.setClass(this, PayForVipActivity::class.java)
        startActivity(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_msg_practice
    }

    override fun destoryData() {

    }
    companion object{
        /**
         * Entry point for this screen. The bundle key "info" must match the key read in initView,
         * and a null msgDetail gives a screen of empty fields.
         */
        fun open(mContext:Context,msgDetail:MsgAreaInfo?){
            val intent = Intent(mContext,MsgPracticeActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("info",msgDetail)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
}
