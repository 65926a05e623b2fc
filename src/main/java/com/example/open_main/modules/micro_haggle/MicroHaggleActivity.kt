/*
 * Shows a paged list of haggle items loaded through MicroHagglePresenter, reloading page 1 on each
 * resume and fetching more on load-more. Results land in dataLoadSuccess, which replaces or
 * appends adapter data; a first page also starts the presenter's countdown, whose ticks reach
 * countDownSuccess.
 */
package com.example.open_main.modules.micro_haggle

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.HaggleItemInfo
import com.example.open_main.bean.HaggleItemWrapper
import com.example.open_main.modules.haggle_record.HaggleRecordActivity
import com.example.open_main.modules.haggle_record.HaggleRecordAdapter
import com.example.open_main.modules.video.VideoActivity
import com.example.open_main.modules.video.unitbuy.UnitBuyActivity
import com.example.open_main.modules.web.WebActivity
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_micro_hanggle.*
import kotlin.math.abs

class MicroHaggleActivity : BaseActivity(), IMicroHaggleView {
    private val presenter: MicroHagglePresenter by lazy { MicroHagglePresenter() }
    /**
     * Page to request next; reset to 1 on resume, raised before each load-more, and stepped back
     * when a later page comes back empty.
     */
    private var page = 1
    private val adapter: HaggleRecordAdapter by lazy { HaggleRecordAdapter(1) { onItemClick(it) } }
    override fun getLayoutId(): Int {
        return R.layout.activity_micro_hanggle
    }

    override fun initView() {
        setTranslateStatusBar()
        presenter.attachView(this)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        // Pull-to-refresh is off; only load-more is used, and the list is reloaded in onResume.
        refresh_layout.setEnableRefresh(false)
    }

    override fun initListener() {
        back_btn.setOnClickListener { finish() }
        right_text1.setOnClickListener {
            HaggleRecordActivity.open(this)
        }

        appbar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // Alpha falls from 1 when expanded to 0 when fully collapsed, e.g. a range of 200 and
            // an offset of -50 gives 150/200 = 0.75.
            val alpha = (totalScrollRange - abs(verticalOffset)).toDouble() / totalScrollRange
            iv_haggle_bg.alpha = alpha.toFloat()
        })

        refresh_layout.setOnLoadMoreListener {
            page++
            loadData()
        }
    }

    /**
     * True only between onResume and onPause; countdown ticks are ignored while false.
     */
    private var isFront = false
    override fun onPause() {
        super.onPause()
        isFront = false
    }

    override fun onResume() {
        super.onResume()
        isFront = true
        // Each return to the screen reloads from the first page, so the list is rebuilt rather
        // than appended.
        page = 1
        loadData()
    }

    override fun destoryData() {
        presenter.clear()
    }

    override fun dataLoadSuccess(list: List<HaggleItemWrapper>) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        val view = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        val tips = view.findViewById<TextView>(R.id.tv_empty_tips)
        tips.text = "暂无数据"
        adapter.setEmptyView(view)
        if (page == 1) {
            presenter.clear()
            // The app bar is expanded only when the first page has items, without animation.
            appbar_layout.setExpanded(list.isNotEmpty(),false)
            adapter.setNewInstance(list as MutableList<HaggleItemWrapper>)
            presenter.startCountDown()
        } else {
            adapter.addData(list)
            // An empty later page steps page back, so the next load-more asks for the same page
            // again.
            if (list.isEmpty()) page--
        }
    }

    override fun showErrorMsg() {
        Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show()
    }

    override fun openWebActivity(url: String) {
        WebActivity.open(this, url)
    }

    private fun loadData() {
        presenter.loadData(page)
    }

    //控制列表为空时不能滑动
    private fun controllerSwipe(list: List<HaggleItemInfo>) {
        // With items, the first app-bar child gets scroll and exit-until-collapsed flags; with
        // none, it gets a fixed dp_78 height, no flags and hidden background images.
        if (appbar_layout.childCount > 0) {
            val child = appbar_layout.getChildAt(0)
            val params = child.layoutParams
            if (params is AppBarLayout.LayoutParams) {
                if (list.isEmpty()) {
                    params.height = resources.getDimensionPixelSize(R.dimen.dp_78)
                    //当为空时隐藏背景图
                    iv_haggle_bg.alpha = 0f
                    iv_top_bg.alpha = 0f
                }
                params.scrollFlags = if (list.isNotEmpty()) {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                } else {
                    0
                }
                child.layoutParams = params
            }
        }
    }

    fun onItemClick(info: HaggleItemInfo) {
        // joinStatus 1 opens unit purchase, 2 opens video submission, 3 does nothing, and any
        // other value opens the total-ranking web page; missing ids are passed as empty strings.
        when (info.joinStatus) {
            1 -> {
                UnitBuyActivity.open(this, info.bizId ?: "", info.myRecordId.toString(),info.isUnitPrice)
            }
            2 -> { //去提交作品
                VideoActivity.open(this, info.bizId ?: "", info.subjectId ?: "")
            }
            3 -> { //状态3不跳转
            }
            else -> { //其它状态跳总榜
                this.openWebActivity(info.urlForTotal)
            }
        }

    }

    override fun countDownSuccess(timeMill: Long) {
        if (!isFront) return
        // Every loaded item gets the same timeMill, and the "update time" payload lets the adapter
        // bind a partial change instead of a full rebind.
        val data = adapter.data ?: mutableListOf()
        data.forEach { it.timeMill = timeMill }
        adapter.notifyItemRangeChanged(0,data.size,"update time")
    }

    companion object {
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, MicroHaggleActivity::class.java))
        }
    }
}
