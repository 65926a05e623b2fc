/*
 * Runs a screen with a banner over a pull-to-refresh list of ExamItemInfo entries, and serves as
 * the ExamView that ExamPresent calls back into. initView sets up the status bar, the EventBus
 * subscription and the list, then creates the presenter and asks it for the list and the banner
 * data. The presenter answers through examListLoadSuccess and showbannerlist. A pull to refresh or
 * a ReFreshExamList event asks for the list again, and examListLoadSuccess ends the refresh
 * animation. examPresent is lateinit, so the refresh listener and the event handler throw if they
 * run before initView has assigned it.
 */
package com.example.open_main.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.ExamAdapter
import com.example.open_main.adapter.ExamBannerAdapter
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.ExamItemInfo
import com.example.open_main.presenter.ExamPresent
import com.example.open_main.view.ExamView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamFragment : BaseFragment(), ExamView {
    private val pageName = "我的Fragment"
    override fun getPageName(): String {
        return pageName
    }

    override fun getLayoutId(): Int = R.layout.fragment_exam

    override fun initView(view: View) {

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarView(requireView().findViewById(R.id.top_view))
        immersionBar.statusBarDarkFont(true)
        //初始化沉浸式
        immersionBar.init();
        immersionBar.init();

        // The isRegistered check stops a second initView call from registering this fragment
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        requireView().findViewById<RecyclerView>(R.id.exam_list).layoutManager =
            LinearLayoutManager(this.context)
        // The !! makes a divider drawable that cannot be loaded fail here, at setup, instead of
        // leaving the list without dividers.
        requireView().findViewById<RecyclerView>(R.id.exam_list).addItemDecoration(
            DividerItemDecoration(
                this.context, DividerItemDecoration.VERTICAL
            ).apply {
                setDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.drawable_exam_divider
                    )!!
                )
            }
        )

        // The adapter is created only here, and later methods cast it back to ExamAdapter, so
        // those casts depend on this assignment.
        requireView().findViewById<RecyclerView>(R.id.exam_list).adapter =
            ExamAdapter(R.layout.item_new_exam_list)

        examPresent = ExamPresent()
        examPresent.attachView(this)
        examPresent.getExamNewListInfo()
        examPresent.getbannerlist()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.refesh_layout)
            .setOnRefreshListener(object : OnRefreshListener {
                // Clearing the adapter first empties the list while the new request runs, and
                // examListLoadSuccess fills it again.
                override fun onRefresh(rLayout: RefreshLayout) {
                    (requireView().findViewById<RecyclerView>(R.id.exam_list)
                        .adapter as ExamAdapter?)!!.setNewInstance(null)
                    examPresent.getExamNewListInfo()
                }
            })

    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registration in initView, so after onDestroy the fragment gets no more
        // ReFreshExamList events.
        EventBus.getDefault().unregister(this)
    }


    private lateinit var examPresent: ExamPresent
    override fun examListLoadSuccess(list: List<ExamItemInfo>) {
        // A new empty view with its tip text is built on each load and set before setList, so an
        // empty result shows it in place of rows.
        val emptyView: View =
            LayoutInflater.from(requireActivity()).inflate(R.layout.no_data_layout, null)
        val textView = emptyView.findViewById<TextView>(R.id.tv_empty_tips)
        textView.text = "暂无竞赛"
        (requireView().findViewById<RecyclerView>(R.id.exam_list).adapter as ExamAdapter?)!!.setEmptyView(
            emptyView
        )
        (requireView().findViewById<RecyclerView>(R.id.exam_list).adapter as ExamAdapter?)!!.setList(
            list
        )

        // This stops the animation that onRefresh started.
        requireView().findViewById<SmartRefreshLayout>(R.id.refesh_layout).finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshExamList) {
        // An event can arrive after the view is gone but before onDestroy unregisters, so without
        // a view the request is skipped.
        if (view == null) return
        examPresent.getExamNewListInfo()
    }

    override fun showbannerlist(data: BannerBean) {
        // A null banner list is treated the same as an empty one, so the built-in image is shown.
        val data = data.data ?: arrayListOf();
        val bannerList = arrayListOf<BannerBean.Data>()
        // No banners from the server: show the built-in banner image
        if (data.isEmpty()) {
            bannerList.add(
                BannerBean.Data(
                    "",
                    "",
                    0,
                    "",
                    "",
                    "",
                    0,
                    0,
                    R.mipmap.ic_icon_exam_banner,
                    1
                )
            )
        } else {
            bannerList.addAll(data)
        }
        // addBannerLifecycleObserver ties the banner's auto-play to this fragment's lifecycle.
        val banner =
            requireView().findViewById<Banner<*, *>>(R.id.exam_img).addBannerLifecycleObserver(this)
                .setAdapter(ExamBannerAdapter(bannerList))

        banner.setIndicator(CircleIndicator(activity))

    }

    override fun showerr(err: String?) {
        // Calling toString on a null message gives the text null instead of throwing.
        Toast.makeText(activity, err.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showPic(examinationCoverPic: String) {

    }
}
