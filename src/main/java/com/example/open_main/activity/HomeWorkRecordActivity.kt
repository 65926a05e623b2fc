package com.example.open_main.activity

import android.view.LayoutInflater
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.adapter.HomeWorkRecordTwoListAdapter
import com.example.open_main.bean.RecordListBean
import com.example.open_main.presenter.HomeWorkRecordPresent
import com.example.open_main.view.HomeWorkRecordView

/** 作业记录: the student's paper and man-machine answer records; a row opens its analysis. */
class HomeWorkRecordActivity : BaseActivity(), HomeWorkRecordView {
    private lateinit var present: HomeWorkRecordPresent
    private val adapter = HomeWorkRecordTwoListAdapter(R.layout.item_error_problem_two)

    override fun getLayoutId(): Int = R.layout.activity_home_work_record

    override fun initView() {
        setDefaultStatusBar()
        val list = findViewById<RecyclerView>(R.id.record_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.no_data_layout, null).apply {
            findViewById<TextView>(R.id.tv_empty_tips).text = "暂无记录"
        })
        present = HomeWorkRecordPresent()
        present.attachView(this)
        present.getRecordList(1)
    }

    override fun initListener() {
        super.initListener()
        findViewById<android.view.View>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<RadioGroup>(R.id.record_tabs).setOnCheckedChangeListener { _, checkedId ->
            present.getRecordList(if (checkedId == R.id.tab_machine) 0 else 1)
        }
    }

    override fun showRecordList(pageType: Int, list: List<RecordListBean.Three>) {
        adapter.pageType = pageType
        adapter.setNewInstance(list.toMutableList())
    }

    override fun destoryData() {}

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}
}
