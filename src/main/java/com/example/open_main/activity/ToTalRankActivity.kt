/*
 * Shows a paged ranking list plus the user's own rank, with TotalRankPresent fetching data and
 * calling back through TotalRankView. Refresh and load-more both set the shared page counter and
 * call loadData, and showRankList reads that counter to decide whether to replace or append rows.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.adapter.ToTalRankAdapter
import com.example.open_main.bean.RankItemInfo
import com.example.open_main.presenter.TotalRankPresent
import com.example.open_main.view.TotalRankView
import kotlinx.android.synthetic.main.activity_to_tal_rank.*

class ToTalRankActivity : BaseActivity(),TotalRankView {

    // The page requested last: 1 means the next result replaces the list, and any higher value
    // appends to it.
    private var page: Int = 1

    private lateinit var totalRankPresent: TotalRankPresent

    override fun getLayoutId(): Int {
        return R.layout.activity_to_tal_rank
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTranslateStatusBar()
    }

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener {
            finish()
        }

        refresh_layout.setOnRefreshListener {
            refresh()
        }

        refresh_layout.setOnLoadMoreListener {
            loadMore()
        }
    }

    override fun initView() {
         // Created here before refresh(), since loadData would throw on the uninitialized lateinit
         // field otherwise.
         totalRankPresent = TotalRankPresent()
        totalRankPresent.attachView(this)
        rank_list.layoutManager = LinearLayoutManager(this)
        rank_list.adapter = ToTalRankAdapter(R.layout.item_total_rank)
        refresh()
    }

    override fun destoryData() {

    }

    override fun showRankList(list: List<RankItemInfo>) {
        // Both spinners are stopped because this callback serves refresh and load-more alike.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        var view = LayoutInflater.from(this).inflate(R.layout.no_data_layout,null)
        view.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无排行"
        (rank_list.adapter as ToTalRankAdapter).setEmptyView(view)
        if(page == 1){
            (rank_list.adapter as ToTalRankAdapter).setNewInstance(list as MutableList<RankItemInfo>)
        }else{
            (rank_list.adapter as ToTalRankAdapter).addData(list)
            // An empty later page rolls the counter back, e.g. an empty page 3 returns page to 2,
            // so the next load-more asks for 3 again.
            if (list.isEmpty()) page--
        }

    }

    override fun showSelfRank(data: RankItemInfo?) {
        rank_text.visibility = View.VISIBLE
        // A rank of 0 is shown as 无, and the other fields fall back to empty text when missing.
        rank_text.text = if(data?.rankNumber == 0) "无" else data?.rankNumber?.toString()
        Glide.with(this).load(data?.avatar).error(R.mipmap.user_ico_default).into(
            user_ico
        )
        user_name.text = data?.studentName
        total_score.text = data?.score?:""
        avg_score.text = data?.avgScore?:""
        avg_time.text = data?.avgTimeName?:""
    }


    private fun refresh(){
        page = 1
        loadData()
    }

    private fun loadMore(){
        page++
        loadData()
    }

    private fun loadData(){
        totalRankPresent.getTotalRankInfo(page)
    }
}
