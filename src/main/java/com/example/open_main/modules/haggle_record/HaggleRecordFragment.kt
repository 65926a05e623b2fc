/*
 * Shows one tab's list of haggle records with pull-to-refresh and load-more, using
 * HaggleRecordPresenter for loading, deleting and a one-second ticker. Each refresh resets the
 * page to 1. When that first page arrives, the old ticker is stopped, the list is replaced and a
 * new ticker starts, while later pages are appended. Each tick writes the elapsed milliseconds
 * into every wrapper and rebinds the rows, but only while the fragment is resumed. Tapping an item
 * opens a different screen depending on its status.
 */
package com.example.open_main.modules.haggle_record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.common.util.DialogUtils
import com.example.main.R
import com.example.open_main.bean.HaggleItemInfo
import com.example.open_main.bean.HaggleItemWrapper
import com.example.open_main.modules.video.VideoActivity
import com.example.open_main.modules.video.unitbuy.UnitBuyActivity
import com.example.open_main.modules.web.WebActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HaggleRecordFragment : BaseFragment(), IHaggleRecordView {
    /**
     * True only between onResume and onPause; countDownSuccess drops ticks while it is false.
     */
    private var isFrot = false

    /**
     * Tab value read from the arguments set by newInstance and passed to every load request; it is
     * 0 when no arguments exist.
     */
    private var position = 0

    /**
     * One-based page number; page 1 means the response replaces the list instead of being
     * appended.
     */
    private var page = 1

    private val presenter by lazy {
        HaggleRecordPresenter()
    }

    private val adapter by lazy {
        HaggleRecordAdapter(onDeleteItemClick = {
            showDeleteDialog(it)
        }){
            onItemClick(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_refresh_view
    }

    override fun initView(view: View) {
        presenter.attachView(this)
        position = arguments?.getInt("position") ?: 0
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                refresh()
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener {
                loadMore()
            }
    }

    override fun dataLoadSuccess(list: List<HaggleItemWrapper>) {
        // A response can arrive after the view is destroyed, and requireView would throw without
        // this check.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .finishLoadMore()

        // The empty view is inflated again for each response; the adapter shows it when its data
        // is empty.
        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.no_data_layout, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无记录"
        adapter.setEmptyView(emptyView)

        if(page == 1) {
            presenter.clear()
            // The presenter always builds an ArrayList, so the cast holds for lists coming from
            // it.
            adapter.setNewInstance(list as MutableList<HaggleItemWrapper>)
            // Clearing first leaves a single interval running, so a refresh restarts the elapsed
            // time at 1000 ms instead of stacking tickers.
            presenter.startCountDown()
        } else {
            adapter.addData(list)
            // Example: a failed request for page 3 arrives as an empty list, page drops back to 2,
            // and the next load-more asks for page 3 again.
            if (list.isEmpty()) page--
        }
    }

    private fun refresh(){
        page = 1
        loadData()
    }

    private fun loadMore(){
        // The page advances before the request and is rolled back when a failed load-more
        // (delivered as an empty list) comes back, so the same page is asked for again.
        page++
        loadData()
    }

    private fun loadData(){
        presenter.loadData(position, page)
    }

    override fun onResume() {
        super.onResume()
        isFrot = true
        // Every resume reloads from the first page, so returning from a detail screen shows
        // current data.
        refresh()
    }

    override fun onPause() {
        isFrot = false
        super.onPause()
    }

    override fun onDestroy() {
        presenter.clear()
        super.onDestroy()
    }

    override fun deleteSuccess() {
        Toast.makeText(requireActivity(), "删除成功", Toast.LENGTH_SHORT).show()
        refresh()
    }

    override fun showErrorMsg() {
        Toast.makeText(requireActivity(), "数据获取失败", Toast.LENGTH_SHORT).show()
    }

    override fun openWebActivity(url: String) {
        WebActivity.open(requireActivity(), url)
    }

    private fun showDeleteDialog(info : HaggleItemInfo) {
        // Only the second listener acts, sending the record id to the presenter; a successful
        // delete then reloads page 1.
        DialogUtils.getinstence().showConfirmdia(requireActivity(), "删除记录", "确认要删除这条记录?", object :
            View.OnClickListener {
            override fun onClick(v: View?) {

            }
        }, object :View.OnClickListener{
            override fun onClick(v: View?) {
                presenter.delete(info.id)
            }
        })
    }

    private fun onItemClick(info : HaggleItemInfo) {
        when (info.status) {
            1 -> {
                // A null bizId is passed as an empty string.
                UnitBuyActivity.open(requireActivity(), info.bizId ?: "", info.id.toString(), info.isUnitPrice)
            }

            2 -> {
                VideoActivity.open(requireActivity(), info.bizId ?: "", info.subjectId ?: "")
            }

            3 -> {
                // status 3 opens nothing
            }

            else -> {
                // Any status other than 1, 2 or 3 opens the record's URL in a web page.
                openWebActivity(info.urlForRecord)
            }
        }
    }

    override fun countDownSuccess(timeMill: Long) {
        if(!isFrot) {
            return
        }

        // timeMill is the time since the ticker started; for example, the third tick sets 3000 on
        // every item.
        val data = adapter.data ?: arrayListOf()
        data.forEach {
            it.timeMill = timeMill
        }
        // A non-null payload makes RecyclerView hand it to the bind call, so a payload-aware bind
        // can update the time without a full rebind.
        adapter.notifyItemRangeChanged(0, data.size, "update time record")
    }

    companion object {
        /**
         * Keeping the position in the arguments lets it survive fragment recreation; initView
         * reads it back.
         */
        fun newInstance(position : Int) : HaggleRecordFragment{
            val haggleRecordFragment = HaggleRecordFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            haggleRecordFragment.arguments = bundle
            return haggleRecordFragment
        }
    }
}
