/*
 * Shows the result of a submitted homework assignment and routes the user on from it. initView
 * reads the intent extras and asks HomeWorkResultPresent to load the result. The presenter calls
 * back showInfo, which fills in the score, time, wrong count and question list, and stores type,
 * homeWorkId and assignId. The buttons set up in initListener read those stored fields, so they
 * route correctly only after showInfo has run. rl_to_module asks the presenter for the assignment
 * detail, which comes back through assignDetailLoadSuccess. The IS_OVERDUE preference codes gate
 * the analysis button unless canView is set.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.HomeWorkResultAdapter
import com.example.open_main.bean.AssignDetailInfo
import com.example.open_main.bean.WorkResultBean
import com.example.open_main.presenter.HomeWorkResultPresent
import com.example.open_main.view.HomeWorkResultView

import kotlinx.android.synthetic.main.activity_home_work_result.*

import org.greenrobot.eventbus.EventBus

class HomeWorkResultActivity : BaseActivity(), HomeWorkResultView {

    /**
     * Picks the pre_view branch. A value of 0 means the caller gave none, and showInfo then
     * derives it from type.
     */
    private var tag: Int = 0
    /**
     * Stays -1 until showInfo copies assignType into it. No send_btn branch matches -1, so before
     * loading that button starts nothing.
     */
    var type: Int = -1
    //跳转解析所特有的
    var homeWorkId: Long = 0
    /**
     * When true, the overdue codes neither show is_vip nor block send_btn.
     */
    var canView = false

    private lateinit var homeworkResultPresent: HomeWorkResultPresent

    /**
     * Filled by showInfo and 0 before that. It is sent as homeWorkId to TestInfoActivity and used
     * as the key for getAssignDetail.
     */
    private var assignId: Long = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_home_work_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_44A6FF, false)
    }

    override fun initView() {
        tag = intent.getIntExtra("tag", 0)
        canView = intent.getBooleanExtra("canView", false)
        homeworkResultPresent = HomeWorkResultPresent()
        homeworkResultPresent.attachView(this)
        // This local shadows the homeWorkId field and serves only as the request key. If the extra
        // is missing, the key is an empty string.
        var homeWorkId: String = ""
        // The extra may arrive as a String or a Long depending on the caller. It is read in
        // whichever form it has and turned into text.
        try {
            homeWorkId = intent.extras?.get("assignClassesId")?.toString() ?: ""
        }catch (e: Exception){
            homeWorkId = intent.getLongExtra("assignClassesId", 0).toString()
        }
        homeworkResultPresent.getHomeWorkContent(homeWorkId)
        home_work_detail.layoutManager = LinearLayoutManager(this)
        home_work_detail.adapter = HomeWorkResultAdapter(R.layout.item_home_work)
        // Posted each time the screen opens, so subscribers to ReFreshHomeWork can reload their
        // homework lists.
        EventBus.getDefault().post(Event.ReFreshHomeWork())

        if (canView){
            is_vip.visibility = View.GONE
        }else{
            // For example, "1003" with canView false shows is_vip, while an empty value or any
            // code other than the three listed hides it.
            var over: String? = SPUtils.getInstance().getString("IS_OVERDUE", "")
            if (over == "1001" ||
                over == "1003" ||
                over == "1005") {
                is_vip.visibility = View.VISIBLE
            }else {
                is_vip.visibility = View.GONE
            }
        }
    }


    /**
     * Posts FinishPage before leaving, the same way back_btn does.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(Event.FinishPage())
        super.onBackPressed()
    }

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener {
            EventBus.getDefault().post(Event.FinishPage())
            finish()
        }

        // Each branch that navigates reuses and changes this screen's own intent. All incoming
        // extras go on to the next screen, with assignClassesId overwritten as a Long.
        pre_view.setOnClickListener {
            when(tag){
                1 ->{
                    var assignClassesId = 0L
                    try {
                        // The extra is read only as a String here. For example, "123" becomes
                        // 123L. A missing, non-numeric or non-String value makes toLong throw, the
                        // catch swallows it, and the id stays 0.
                        assignClassesId = (intent.getStringExtra("assignClassesId") ?: "").toLong()
                    } catch (e: Exception) {
                    }
                    intent.putExtra("assignClassesId", assignClassesId)
                    intent.setClass(this, HomeWorkKeyWordActivity::class.java)
                    startActivity(intent)
                    // Only this branch closes the result screen. Tags 2 and 3 leave it on the back
                    // stack.
                    finish()
                }
                2 ->{
                    var assignClassesId = 0L
                    try {
                        // toString accepts either form, so a Long 45 gives "45" and then 45L.
                        assignClassesId = (intent.extras?.get("assignClassesId")?.toString() ?: "").toLong()
                    } catch (e: Exception) {
                    }
                    intent.putExtra("assignClassesId", assignClassesId)
                    intent.putExtra("homeWorkId",assignId.toString())
                    intent.setClass(this, TestInfoActivity::class.java)
                    startActivity(intent)
                }
                3 ->{
                    var assignClassesId = 0L
                    try {
                        assignClassesId = (intent.extras?.get("assignClassesId")?.toString() ?: "").toLong()
                    } catch (e: Exception) {
                    }
                    intent.putExtra("assignClassesId", assignClassesId)
                    intent.putExtra("homeWorkId",assignId.toString())
                    intent.setClass(this, TestInfoActivity::class.java)
                    startActivity(intent)
                }
                else ->{
                    // Tag 0 comes from a type not in showInfo's mapping. It tells the exam and
                    // waiting screens to close through events, then finishes.
                    EventBus.getDefault().post(Event.CloseExam())
                    EventBus.getDefault().post(Event.FinishWaiting())
                    finish()
                }
            }
        }

        send_btn.setOnClickListener {
            var overs: String? = SPUtils.getInstance().getString("IS_OVERDUE", "")
            // Because && binds tighter than ||, this reads as (not one of the three codes) ||
            // canView. For example, "1005" with canView true still passes.
            if (overs != "1001" &&
                overs != "1003" &&
                overs != "1005" || canView) {
                when (type) {
                    1 -> {
                        Intent().run {
                            putExtra("homeWorkId", homeWorkId)
                            putExtra("title", "作业详情")
                            putExtra("flag", getFlag(this@HomeWorkResultActivity.type))
                            setClass(this@HomeWorkResultActivity, HomeWorkKeyWordJieXiActivity::class.java)
                            startActivity(this)
                        }
                    }
                    // Every type except 1 opens TestAnalysisActivity with the same extras. Here
                    // homeWorkId holds the assignClassesId stored by showInfo.
                    2, 4, 5, 6 -> {
                        Intent().run {
                            putExtra("assignClassesId", homeWorkId)
                            putExtra("title", "作业详情")
                            setClass(this@HomeWorkResultActivity, TestAnalysisActivity::class.java)
                            startActivity(this)
                        }
                    }
                    3 -> {
                        Intent().run {
                            putExtra("assignClassesId", homeWorkId)
                            putExtra("title", "作业详情")
                            setClass(this@HomeWorkResultActivity, TestAnalysisActivity::class.java)
                            startActivity(this)
                        }
                    }
                    13,19-> {
                        Intent().run {
                            putExtra("assignClassesId", homeWorkId)
                            putExtra("title", "作业详情")
                            setClass(this@HomeWorkResultActivity, TestAnalysisActivity::class.java)
                            startActivity(this)
                        }
                    }
                }
            } else {
                // Both controls in this dialog only dismiss it.
                var dialog = DialogUtils.getinstence().initDialog(this, R.layout.dia_vip_open, Gravity.CENTER)

                dialog.findViewById<ImageView>(R.id.click_layout).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            }
        }
        // The detail returns asynchronously through assignDetailLoadSuccess, using the assignId
        // saved by showInfo.
        rl_to_module.setOnClickListener { homeworkResultPresent.getAssignDetail(assignId.toString()) }

    }

    /**
     * Builds a fresh intent rather than reusing this screen's own. The keys are remapped:
     * semesterId goes out as unitId, classificationOneId as isRead and unitId as id.
     */
    override fun assignDetailLoadSuccess(info: AssignDetailInfo) {
        var intent = Intent()
        intent.putExtra("unitId",info.semesterId.toString())
        intent.putExtra("name",info.textbookName)
        intent.putExtra("classificationTwoId",info.classificationTwoId.toString())
        intent.putExtra("chargeType",info.chargeType)
        intent.putExtra("isRead",info.classificationOneId)
        intent.putExtra("id",info.unitId)
        intent.setClass(this,NewBookUnitListForManMachineActivity::class.java)
        startActivity(intent)
    }

    override fun showInfo(data: WorkResultBean.Data) {
        this.type = data.assignType
        this.homeWorkId = data.assignClassesId
        this.assignId = data.assignId

        // An isPass of 0 or any other unlisted value leaves tips and good_or_not at their layout
        // defaults.
        when (data.isPass) {
            0 -> {
            }
            1 -> {
                tips.text = "您提交的作业未达到老师要求"
                good_or_not.setImageResource(R.mipmap.not_bad)
            }
            2 -> {
                tips.text = "恭喜你已经完成老师布置的作业"
                good_or_not.setImageResource(R.mipmap.very_good)
            }
        }


        score.text = data.score.toString()
        time.text = data.answerTimeName
        wrong_question.text = data.wrongCount.toString()
        (home_work_detail.adapter as HomeWorkResultAdapter).setNewInstance(data.quests as MutableList<QuestionListBean>)
        // The tag is derived only when the caller gave none. Types map as 1→1, 3→3, and 2, 4, 5,
        // 6, 13 and 19→2; anything else maps to 0. For example, type 19 gives tag 2, so pre_view
        // opens TestInfoActivity.
        if (tag == 0) {
            tag =
            when (type) {
                1 -> {
                    1
                }
                2, 4, 5, 6 -> {
                    2
                }
                3 -> {
                    3
                }
                13,19-> {
                    2
                }
                else ->{
                    0
                }
            }
        }
    }

    /**
     * Returns 1 for types 5 and 6 and 0 for every other type.
     */
    fun getFlag(type: Int):Int{
        return when(type ){
            5,6->{
                1
            }
            else ->0
        }
    }

    /**
     * These view callbacks are empty, so presenter errors and loading states are not shown on this
     * screen.
     */
    override fun showerr(err: String?) {

    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun destoryData() {

    }

}
