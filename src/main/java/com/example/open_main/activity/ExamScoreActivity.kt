/*
 * Shows the score summary for a finished paper. initView creates an ExamScorePresent, attaches
 * this activity as its view and asks it for the score using the launching intent's paperId and
 * number extras. The presenter answers through showresult, which fills the score texts and sets
 * the wave's water level from score over totalScore. The click listeners pass
 * classificationFourId, paperId and number on to the analysis, ranking and record screens. The
 * loading and error callbacks do nothing.
 */
package com.example.open_main.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.example.common.core.AppUtil
import com.example.common.core.BaseActivity
import com.example.common.util.WaveHelper
import com.example.main.R
import com.example.open_main.bean.ExciseResultBean
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.presenter.ExamScorePresent
import com.example.open_main.view.ExamScoreView
import com.gelitenight.waveview.library.WaveView
import kotlinx.android.synthetic.main.activity_exam_score.*

class ExamScoreActivity: BaseActivity(),ExamScoreView {
    private var mWaveHelper: WaveHelper?=null
    private var testItem:SaveTestPaperBean?=null
    // Border colour for the wave. setWav applies it together with mBorderWidth.
    private var mBorderColor = Color.parseColor("#22ffffff")
    // The starting 10 is replaced by a 13dp pixel value in setWav before setBorder reads it.
    private var mBorderWidth = 10
    // Read in onCreate and passed on unchanged to TestAnalysisActivity.
    private var unitName = ""
    // Assigned in initView. Any use before that throws UninitializedPropertyAccessException.
    private lateinit var examScorePresent:ExamScorePresent
    override fun getLayoutId(): Int {
        return R.layout.activity_exam_score
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_44A6FF,false)
        // The safe call and the elvis keep unitName non-null, so it becomes "" when the intent or
        // the extra is missing.
        unitName = intent?.getStringExtra("unitName") ?: ""
    }

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener {
            finish()
        }

        exam_analysis.setOnClickListener {
            val intent = Intent()
            intent.putExtra("unitName", unitName)
            intent.putExtra("classificationFourId",this.intent.getIntExtra("classificationFourId",0))
            // The analysis screen gets the next number. For example, number 2 becomes 3, and a
            // missing extra (0) becomes 1.
            intent.putExtra("number",this.intent.getIntExtra("number",0)+1)
            intent.putExtra("paperId",this.intent.getLongExtra("paperId",0))
            intent.setClass(this, TestAnalysisActivity::class.java)
            this.startActivity(intent)
        }

        wrong_question_list.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, ErrorProblemActivity::class.java)
            this.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()

        jump_to_rankList.setOnClickListener {
            val intent = Intent()
            // RankListActivity receives both ids as strings: classificationFourId 7 is sent as
            // "7", and paperId is sent under the key testPaperId.
            intent.putExtra("classificationFourId",this.intent.getIntExtra("classificationFourId",0).toString())
            intent.putExtra("testPaperId",this.intent.getLongExtra("paperId",0).toString())
            intent.setClass(this, RankListActivity::class.java)
            this.startActivity(intent)
        }

        exam_record.setOnClickListener {
            var intent = Intent()
            intent.putExtra("classificationFourId",this.intent.getIntExtra("classificationFourId",0).toString())
            intent.putExtra("title","做题记录")
            intent.setClass(this, TestRecordActivity::class.java)
            startActivity(intent)
        }
        // The nullable cast gives null when the extra is absent, but throws ClassCastException if
        // the extra holds another type.
        testItem = intent.getSerializableExtra("item") as SaveTestPaperBean?


    }

    override fun initView() {
        examScorePresent = ExamScorePresent()
        examScorePresent.attachView(this)
        // Writes each extra back with its current value, so a missing extra is now stored
        // explicitly as 0.
        intent.putExtra("classificationFourId",intent.getIntExtra("classificationFourId",0))
        intent.putExtra("number",intent.getIntExtra("number",0))
        // Both values go to the presenter as strings, so missing extras are sent as "0".
        examScorePresent.getExamScore(intent.getLongExtra("paperId",0).toString(),intent.getIntExtra("number",0).toString())

    }

    /**
     * 按得分比例设置水位并启动水波动画
     */
    private fun setWav(ratio: Float) {
        // post queues the setup on the view's message queue, so it runs on the UI thread after the
        // current layout pass.
        exam_waveLineView.post {
            exam_waveLineView.waterLevelRatio = ratio
            exam_waveLineView.shapeType = WaveView.ShapeType.CIRCLE
            exam_waveLineView.setWaveColor(Color.parseColor("#44C4E3FF"),Color.parseColor("#55C4E3FF"))
            // Converts 13dp into pixels for this device's density.
            mBorderWidth = AppUtil.INSTANCE.dp2px(this, 13f)
            exam_waveLineView.setBorder(mBorderWidth, mBorderColor)
            // Each call stops the WaveHelper held before, then makes a new one and starts it.
            mWaveHelper?.cancel()
            mWaveHelper = WaveHelper(exam_waveLineView)
            mWaveHelper?.start()
        }
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {

    }

    override fun showresult(data: ExciseResultBean) {
        // countNumber is shown in num2 and avgScore in num3.
        paper_score.text = data.data.score.toString()
        pass_times.text = data.data.passNumber.toString()
        num2.text =data. data.countNumber.toString()
        num3.text = data.data.avgScore.toString()
        // The ratio is the fraction of the full score, for example a score of 60 out of 100 gives
        // a water level of 0.6.
        setWav(data.data.score/data.data.totalScore)
    }

    override fun destoryData() {

    }
}
