/*
 * Shows the stages of one examination, whose id comes in the "examinationId" extra. initView reads
 * isTeaExam, attaches ExamListPresent and asks it for the stage info. The presenter answers
 * through dataLoadSuccess, which keeps the info, hands it to the adapter and sets the two header
 * buttons. The kept info then fills the extras of the sign-up and detail screens opened from the
 * click listeners. A ReFreshExamList event, received on the main thread between onCreate and
 * onDestroy, repeats the same request.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.ExamStageAdapter
import com.example.open_main.bean.ExamStageInfo
import com.example.open_main.presenter.ExamListPresent
import com.example.open_main.view.ExamListView
import kotlinx.android.synthetic.main.activity_exam_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamListActivity : BaseActivity() , ExamListView {

    /**
     * Read from the intent in initView; it decides both the adapter's mode and the request
     * parameters.
     */
    private var isTeaExam = false
    /**
     * Last result from dataLoadSuccess; null until the presenter answers or when it answers with
     * no data.
     */
    private var info :ExamStageInfo? = null

    /**
     * Lazy, so the adapter is built with the isTeaExam value read in initView; its first access is
     * the exam_list assignment, which comes after that read.
     */
    private val adapter : ExamStageAdapter by lazy { ExamStageAdapter(isTeaExam) }

    private lateinit var examListPresent:ExamListPresent
    override fun getLayoutId(): Int {
        return R.layout.activity_exam_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().register(this)
        setDefaultStatusBar(R.color.color_44A6FF,false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshExamList) {
        // Sends the same request as initView, with a missing id passed as an empty string.
        examListPresent.getExamStageListInfo(intent.getStringExtra("examinationId")?:"",isTeaExam)
    }

    override fun initView() {
        // A missing intent or extra both give false.
        isTeaExam = intent?.getBooleanExtra("isTeaExam",false)?:false
        examListPresent = ExamListPresent()
        examListPresent.attachView(this)

        examListPresent.getExamStageListInfo(intent.getStringExtra("examinationId")?:"",isTeaExam)

        titile.text = intent.getStringExtra("examinationTitle")
        exam_analysis.text = "大赛详情"
        // Stays hidden until dataLoadSuccess receives a non-null info.
        exam_analysis.visibility = View.GONE

        exam_list.layoutManager = LinearLayoutManager(this)
        exam_list.adapter = adapter


    }

    override fun initListener() {
        complate_exam_info.setOnClickListener {
            val intent = Intent()
            intent.putExtra("examinationId",this.intent.getStringExtra("examinationId")?:"")
            // While info is null the screen still opens, with fallback values false, 0, empty
            // string and 0.0.
            intent.putExtra("isPerfectMsg",info?.isAllowEditInfo()?:false)
            intent.putExtra("stage",info?.getStage()?:0)
            intent.putExtra("stageName",info?.stageName?:"")
            intent.putExtra("isPerfectMsg",info?.isAllowEditInfo()?:false)
            intent.putExtra("matchRegistrationMoney",info?.cost?:0.0)
            intent.putExtra("stageDetailId",info?.stageDetailId?:"")
            intent.putExtra("examName",info?.examName?:"")
            intent.putExtra("isTeaExam",isTeaExam)
            intent.setClass(this,ExamSignUpActivity::class.java)
            startActivity(intent)
        }

        back_btn.setOnClickListener { finish() }
        exam_analysis.setOnClickListener {
            val intent = Intent()
            intent.putExtra("examinationCompetitionDetail",info?.examDetail?:"")
            intent.putExtra("flag",1)
            intent.setClass(this,ExamInfoActivity::class.java)
            startActivity(intent)
        }
    }

    override fun dataLoadSuccess(info: ExamStageInfo?) {
        this.info = info
        adapter.info = info
        adapter.setEmptyView(R.layout.no_data_layout)
        // A null emptyLayout counts as zero children, so the tip text is set only when the empty
        // view was inflated with a child.
        if (adapter.emptyLayout?.childCount?:0 > 0){
            adapter.emptyLayout?.getChildAt(0)?.findViewById<TextView>(R.id.tv_empty_tips)?.text = "暂无考试数据"
        }

        // With no info, both buttons are hidden and the list is cleared.
        if (info == null){
            complate_exam_info.visibility = View.GONE
            exam_analysis.visibility = View.GONE
            adapter.setList( ArrayList())
        }else{
            complate_exam_info.visibility = View.VISIBLE
            exam_analysis.visibility = View.VISIBLE
            adapter.setList(info.detailStageList?: ArrayList())
            // Overrides the VISIBLE set just above: isAllow equal to 0 hides the sign-up button
            // even though info exists.
            complate_exam_info.visibility = if (info.isAllow == 0) View.GONE else View.VISIBLE
            complate_exam_info.text = if (info.isAllowEditInfo) "个人考试信息" else "查看个人信息"
        }
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun destoryData() {

    }


}
