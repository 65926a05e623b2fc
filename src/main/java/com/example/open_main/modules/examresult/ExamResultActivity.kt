/*
 * Shows a finished exam's score screen. openActivity packs three ids and a teacher flag into the
 * launch extras. initView reads them back in handleBundle, sets up the list and then asks
 * ExamResultPresenter to load. The presenter answers through dataLoadSuccess, which fills the
 * score text and the adapter. The view is attached and the extras are read before loadData runs,
 * so the request gets the real ids and its callback reaches this activity.
 */
package com.example.open_main.modules.examresult

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.ExamResultWrapper
import kotlinx.android.synthetic.main.activity_look_result.*

/**
 * 考试查看成绩界面
 */
class ExamResultActivity : BaseActivity(),
                                  View.OnClickListener, IExamResultView {
    // openActivity writes these keys and handleBundle reads them. The teacher flag is the
    // exception: it uses the literal key "isTeaExam" in both places instead of a constant.
    companion object {
        // 考试id
        private const val EXAM_ID = "EXAM_ID"
        // 考试环节id
        private const val DETAIL_ID = "DETAIL_ID"
        // 试卷id
        private const val PAPER_ID = "PAPER_ID"

        // 跳转考试查看成绩页面
        fun openActivity(
            mContext: Context,
            examId: String,
            detailId: String,
            id: String,
            isTeaExam: Boolean = false
        ) {
            val intent = Intent(mContext, ExamResultActivity::class.java)
            val bundle = Bundle()
            bundle.putString(EXAM_ID, examId)
            bundle.putString(DETAIL_ID, detailId)
            bundle.putString(PAPER_ID, id)
            // This literal key must match the one read in handleBundle, or isTeaExam stays false.
            bundle.putBoolean("isTeaExam", isTeaExam)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    // These stay empty strings when the extras are missing, and loadData is still called with
    // them.
    private var examId: String = ""
    private var stageDetailId: String = ""
    private var paperId: String = ""
    private var isTeaExam: Boolean = false

    // Because it is lazy, initRecyclerView and dataLoadSuccess get the same adapter instance.
    private val adapter: ExamResultAdapter by lazy { ExamResultAdapter() }
    private val presenter: ExamResultPresenter by lazy { ExamResultPresenter() }

    override fun getLayoutId(): Int = R.layout.activity_look_result

    override fun initView() {
        setDefaultStatusBar()
        // Attaching before loadData lets the presenter's mvpView callback reach this activity.
        presenter.attachView(this)
        // This runs before loadData so the request carries the ids from the intent rather than the
        // empty defaults.
        handleBundle()
        //设置标题文字
        titile.text = "查看成绩"
        //初始化列表
        initRecyclerView(recycler_view)
        //加载考试成绩数据
        presenter.loadData(examId, stageDetailId, paperId, isTeaExam)
    }

    override fun initListener() {
        back_btn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.back_btn) {
            finish()
        }
    }

    private fun handleBundle() {
        val bundle = intent?.extras
        bundle?.let {
            //获取各项id
            examId = it.getString(EXAM_ID, "") ?: ""
            stageDetailId = it.getString(DETAIL_ID, "") ?: ""
            paperId = it.getString(PAPER_ID, "") ?: ""
            isTeaExam = it.getBoolean("isTeaExam", false)
        }
    }

    // This runs on both success and failure; the presenter passes null on failure. With null, the
    // score reads "0" and the list is empty, so the empty view with the no-score tip appears.
    override fun dataLoadSuccess(info: ExamResultWrapper?) {
        val view = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        val tvEmptyTips = view.findViewById<TextView>(R.id.tv_empty_tips)
        tvEmptyTips.text = "暂无成绩"
        adapter.setEmptyView(view)
        // A null info or a null maxScore both fall back to "0".
        tv_exam_score.text = info?.maxScore ?: "0"
        adapter.setList(info?.list ?: arrayListOf())
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
    }

    override fun destoryData() {
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        //准备好要给ItemDecoration使用的Drawable
        val drawable: Drawable = ContextCompat.getDrawable(this, R.drawable.divider_exam_result)!!
        //绑定LayoutManager
        recyclerView.layoutManager = LinearLayoutManager(this)
        //准备好item之间的间距对象ItemDecoration，并把Drawable放进去
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // This replaces the decoration's default divider with the exam-result drawable.
        itemDecoration.setDrawable(drawable)
        //绑定ItemDecoration（就是item之间的间隔效果）
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter
    }
}
