/*
 * Shows a paged list of test records and pulls pages through a refresh layout. initView attaches
 * the presenter, shows a wait dialog and requests page 1 for the "classificationFourId" extra.
 * Load-more raises the page and pull-to-refresh sets it back to 1 before each request. The
 * presenter answers through showList, or showerr on failure, and both end the refresh and
 * load-more animations. hideDialog closes the wait dialog.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.adapter.TestRecordAdapter
import com.example.open_main.bean.RecordNoteBean
import com.example.open_main.presenter.TestRecordPresent
import com.example.open_main.view.TestRecordView
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class TestRecordActivity : BaseActivity(), TestRecordView {
    override fun getLayoutId(): Int {
        return R.layout.activity_test_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initView() {
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title")
        testRecordPresent = TestRecordPresent()
        testRecordPresent.attachView(this)
        findViewById<RecyclerView>(R.id.activity_test_list).run {
            layoutManager = LinearLayoutManager(this@TestRecordActivity)
            adapter = TestRecordAdapter(R.layout.item_test_record)
        }
        dialog = WaitDialog.build(this).setCancelable(false)
            .setMessage("加载中...")
        dialog?.showNoAutoDismiss()
        // The first request always uses page 1, the starting value of page.
        testRecordPresent.getRecordNotesList(intent.getStringExtra("classificationFourId"),page)
    }

    private lateinit var testRecordPresent: TestRecordPresent
    override fun destoryData() {

    }

    override fun showerr(err: String) {
        // Steps back the page that failed, so the next load-more asks for it again; after a
        // failure on page 3, page goes back to 2 and the next load-more asks for 3 again. A
        // failure on page 1 leaves it at 1.
        if (page > 1) page--
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun hideDialog(){
        dialog?.run {
            doDismiss()
        }
    }

    override fun hideLoding() {

    }

    override fun showLoding(msg: String) {

    }

    /**
     * Holds the wait dialog built in initView so hideDialog can dismiss it; null until initView
     * runs.
     */
    private var dialog : TipDialog? = null
    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // Raised before the request, so showList sees the new page number and appends instead
            // of replacing.
            page ++
            testRecordPresent.getRecordNotesList(intent.getStringExtra("classificationFourId"),page)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            page = 1
            testRecordPresent.getRecordNotesList(intent.getStringExtra("classificationFourId"),page)
        }
    }

    override fun showList(datums: MutableList<RecordNoteBean.Datum>) {
        // Page 1 replaces the whole list, which covers both the first load and a refresh; later
        // pages are appended.
        if(page==1) {
            findViewById<RecyclerView>(R.id.activity_test_list).run {
                (adapter as TestRecordAdapter).setList(datums)
            }
        }else{
            findViewById<RecyclerView>(R.id.activity_test_list).run {
                (adapter as TestRecordAdapter).addData(datums)
            }
        }
        //没有数据
        var empty_view: View = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        empty_view.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无记录"
        findViewById<RecyclerView>(R.id.activity_test_list).run {
            (adapter as TestRecordAdapter).setEmptyView(empty_view)
        }
        // Both indicators are ended because the same callback serves refresh and load-more.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }


    /**
     * 1-based page number shared by the request calls, showList and showerr.
     */
    private var page = 1
}
