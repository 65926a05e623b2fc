/*
 * Shows the exam list in a RecyclerView with pull-to-refresh. initView attaches the presenter,
 * sets up the list and loads the data. Later reloads come from a pull or from a ReFreshExamList
 * event on the main thread. Every load goes through ExamPresent.getExamNewListInfo, and its result
 * arrives in examListLoadSuccess. The other ExamView callbacks do nothing here.
 */
package com.example.open_main.modules.exam_tea

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.ExamAdapter
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.ExamItemInfo
import com.example.open_main.presenter.ExamPresent
import com.example.open_main.view.ExamView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamTeaActivity : BaseActivity(), ExamView {

    private val adapter: ExamAdapter by lazy { ExamAdapter(R.layout.item_new_exam_list, true) }
    private val presenter: ExamPresent by lazy { ExamPresent() }

    /**
     * Divider drawn between rows. It is built lazily because the drawable lookup needs this
     * activity as a context, and the !! throws if the drawable lookup returns null.
     */
    private val decoration by lazy {
        DividerItemDecoration(this, RecyclerView.VERTICAL).apply {
            setDrawable(
                ContextCompat.getDrawable(
                    this@ExamTeaActivity,
                    R.drawable.drawable_exam_divider
                )!!
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_tea
    }

    override fun initView() {
        setDefaultStatusBar()
        // Registering here lets a ReFreshExamList event posted from elsewhere reload this list
        // while the activity stays registered.
        EventBus.getDefault().register(this)
        presenter.attachView(this)
        findViewById<TextView>(R.id.titile).text = "考试"

        initRecyclerView()
        loadData()

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                loadData()
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: Event.ReFreshExamList) {
        loadData()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ExamTeaActivity)
            addItemDecoration(decoration)
            // Qualified with the activity because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@ExamTeaActivity.adapter
        }
    }

    private fun loadData() {
        presenter.getExamNewListInfo(true)
    }

    override fun examListLoadSuccess(list: List<ExamItemInfo>) {

        // 设置空布局
        val emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无竞赛"
        // Setting the empty view before the list means an empty result shows the no-data layout
        // with its tip text instead of a blank list.
        adapter.setEmptyView(emptyView)
        adapter.setList(list)

        // 刷新完成
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun showbannerlist(data: BannerBean) {}

    override fun showLoding(msg: String) {}

    override fun destoryData() {}

    override fun showerr(err: String) {}

    override fun showPic(examinationCoverPic: String) {}

    override fun hideLoding() {}

}
