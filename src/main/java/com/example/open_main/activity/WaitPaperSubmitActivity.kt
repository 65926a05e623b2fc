package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WaitPaperSubmitActivity : BaseActivity() {
    private var type = -1
    private var unitName = ""
    private var isTeaExam:Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_wait_paper_submit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        type = intent?.getIntExtra("type", -1)?:-1
        unitName = intent?.getStringExtra("unitName")?:""
        isTeaExam = intent?.getBooleanExtra("isTeaExam", false)?:false
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: Event.SubmitSuccess) {
        findViewById<TextView>(R.id.submit_tips).text = "答题成功"
        when (intent.getIntExtra("type",0)) {
            6, 3 -> {
                findViewById<TextView>(R.id.to_result).visibility = View.VISIBLE
                if(isTeaExam){
                    findViewById<TextView>(R.id.to_result).text = "确定"
                }
            }
            4 ->{
                findViewById<TextView>(R.id.to_result).visibility = View.VISIBLE
                findViewById<TextView>(R.id.to_result).text = "确定"
            }
        }
        EventBus.getDefault().post(Event.ReFreshExamList())
        EventBus.getDefault().post(Event.RefreshTestInfo())
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        val drawable = findViewById<TextView>(R.id.submit_tips).compoundDrawables[1]
        val drawablenew = resources.getDrawable(R.mipmap.submit_ok,null)
        drawablenew.bounds = drawable.bounds
        findViewById<TextView>(R.id.submit_tips).setCompoundDrawables(null,drawablenew,null,null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubmitFailureEvent(msg: Event.SubmitFailure) {
        findViewById<TextView>(R.id.to_result).visibility = View.VISIBLE
        findViewById<TextView>(R.id.to_result).text = "确定"
        findViewById<TextView>(R.id.submit_tips).text = "提交失败，请检查网络"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(msg: Event.FinishPage) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishWait(msg: Event.FinishWaiting){
        finish()
    }

    override fun initView() {
        findViewById<TextView>(R.id.titile).text = "提交考试"
    }

    override fun destoryData() {

    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.to_result).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (intent.getIntExtra("type", 0) == 4||isTeaExam) {
                    EventBus.getDefault().post(Event.CloseExam())
                    EventBus.getDefault().post(Event.CloseManMachine())
                    finish()
                } else {
                    val resultIntent = Intent()
                    resultIntent.putExtra("classificationFourId", intent.getIntExtra("classificationFourId", 0))
                    resultIntent.putExtra("unitName",if(type == 6) unitName else "")
                    resultIntent.putExtra("number", intent.getIntExtra("number",0))
                    resultIntent.putExtra("paperId", intent.getLongExtra("paperId", 0L))
                    resultIntent.setClass(this@WaitPaperSubmitActivity, ExamScoreActivity::class.java)
                    startActivity(resultIntent)
                }
            }
        })
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                EventBus.getDefault().post(Event.CloseExam())
                finish()
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(Event.CloseExam())
        EventBus.getDefault().post(Event.CloseManMachine())
        finish()
    }

}
