/*
 * Shows a paged list of videos that can be filtered by grade and subject. The activity holds the
 * chosen filter ids and the current page. Refresh, load-more, a filter choice and an EventBus
 * event all end in loadData, which passes page and filters to the presenter. The presenter answers
 * through the IMoreVideoView callbacks. initView attaches the presenter and registers for events
 * before the first refresh, and a tap on a filter bar only fetches options, with the popup opened
 * once they arrive.
 */
package com.example.open_main.modules.more_video

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.VideoItemInfo
import com.example.open_main.customview.ExerSelPop
import com.example.open_main.ktx.startRotation
import com.example.open_main.modules.home.HomeVideoAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
* 更多视频*/
class MoreVideoActivity : BaseActivity(), IMoreVideoView{
    companion object {
        /**
         * Starts the screen with no extras, so it always begins unfiltered on page 1.
         */
        fun open(mContext: Context) {
            val intent = Intent(mContext, MoreVideoActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Selected grade filter; null means all grades and is sent as null with each request.
     */
    private var gradeId: String? = null

    /*学科id*/
    private var subjectId: String? = null
    /**
     * 1-based number of the last requested page; refresh sets it to 1 and loadMore raises it
     * before asking.
     */
    private var page: Int = 1
    private val presenter: MoreVideoPresenter by lazy {
        MoreVideoPresenter()
    }

    private val videoAdapter: HomeVideoAdapter by lazy {
        HomeVideoAdapter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_video
    }

    /**
     * attachView comes before refresh, so the first request already has a view to answer to.
     */
    override fun initView() {
        setDefaultStatusBar()
        EventBus.getDefault().register(this)
        presenter.attachView(this)
        findViewById<TextView>(R.id.titile).text = "更多视频"
        findViewById<TextView>(R.id.tv_empty_tips).text = "暂无视频"
        initRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))
        refresh()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener { loadMore() }
        // The popup opens from showGradeList when the reply comes, even when that list is empty.
        findViewById<ConstraintLayout>(R.id.cons_grade).setOnClickListener {
            presenter.getGradeList()
        }
        findViewById<ConstraintLayout>(R.id.cons_material).setOnClickListener {
            presenter.getSubjectListInfo()
        }
    }

    /**
     * Runs on the main thread for each RefreshHomeRecommendVideo post and reloads from page 1 with
     * the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionEvent(event: Event.RefreshHomeRecommendVideo) {
        refresh()
    }

    private fun initRecyclerView(recyclerView: RecyclerView){
        // The video adapter is the only child of the DelegateAdapter that this
        // VirtualLayoutManager lays out.
        val layoutManager = VirtualLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        val adapter = DelegateAdapter(layoutManager)
        adapter.addAdapter(videoAdapter)

        val viewPool = RecyclerView.RecycledViewPool()
        //设置适配器组件缓存大小
        viewPool.setMaxRecycledViews(5, 10)
        recyclerView.setRecycledViewPool(viewPool)
        recyclerView.adapter = adapter

    }

    private fun refresh(){
        page = 1
        loadData()
    }
    private fun loadMore(){
        // The page counter is advanced before the request and rolled back when the page comes
        // back empty, so an empty or failed page is asked for again.
        page++
        loadData()
    }
    private fun loadData(){
        presenter.getHomVideoListInfo(page,gradeId,subjectId)
    }

    /**
     * Both indicators are closed on every reply because one callback serves refresh and load-more,
     * and failed requests also arrive here as an empty list.
     */
    override fun recommendVideLoadSuccess(list: List<VideoItemInfo>) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        if (page == 1){
            videoAdapter.refresh(list)

            // Only page 1 decides the empty-state view; an empty later page leaves the items
            // already shown.
            findViewById<RelativeLayout>(R.id.nodata_layout).visibility = if (list.isNotEmpty())View.GONE else View.VISIBLE
        }else{
            videoAdapter.loadMore(list)
            // Example: loadMore moves page from 2 to 3, and an empty answer sets it back to 2, so
            // the next pull asks for 3 again.
            if (list.isEmpty()) page--
        }
    }

    override fun showGradeList(list: List<Dautm>) {
        // The current label is passed as the default selection, so the popup starts on the present
        // choice.
        val text = findViewById<TextView>(R.id.tv_grade_str).text.toString()
        ExerSelPop(this, -1, 0).setdefaultselect(text).setdata(list as MutableList<Dautm>).setOnItemClick(object : ExerSelPop.OnItemClick {
            override fun onItemClick(position: Int) {
                // Position 0 is the all option: the filter is cleared and list[0] is not read,
                // while other positions take id and name from the same index of list.
                if(position == 0) {
                    gradeId = null;
                    findViewById<TextView>(R.id.tv_grade_str).text = "全部年级";
                }else {
                    gradeId = list[position].id.toString();
                    findViewById<TextView>(R.id.tv_grade_str).text = list[position].name ?: "";
                }
                // Every choice reloads from page 1, even the one already selected.
                refresh()
            }
        }).let {
            // The arrow is rotated when the popup opens and turned back from 180 to 0 degrees when
            // it is dismissed.
            it.setOnDismissListener {
                findViewById<ImageView>(R.id.iv_grade_arrow).startRotation(180f,0f)
            }
            findViewById<ImageView>(R.id.iv_grade_arrow).startRotation()
            it.showAsDropDown(findViewById<ConstraintLayout>(R.id.cons_grade), 0, 0)
        }
    }

    override fun showSubjectList(list: List<Dautm>) {
        val text = findViewById<TextView>(R.id.tv_material_str).text.toString()
        ExerSelPop(this, -1, 0).setdefaultselect(text).setdata(list as MutableList<Dautm>).setOnItemClick(object : ExerSelPop.OnItemClick {
            override fun onItemClick(position: Int) {
                // Same rules as the grade popup: position 0 clears subjectId, and other positions
                // read id and name at that index.
                if(position == 0) {
                    subjectId = null;
                    findViewById<TextView>(R.id.tv_material_str).text = "全部学科";
                }else {
                    subjectId = list[position].id.toString();
                    findViewById<TextView>(R.id.tv_material_str).text = list[position].name ?: "";
                }
                refresh()
            }
        }).let {
            it.setOnDismissListener {
                findViewById<ImageView>(R.id.iv_material_arrow).startRotation(180f,0f)
            }
            findViewById<ImageView>(R.id.iv_material_arrow).startRotation()
            it.showAsDropDown(findViewById<ConstraintLayout>(R.id.cons_grade), 0, 0)
        }
    }

    override fun destoryData() {

    }
}
