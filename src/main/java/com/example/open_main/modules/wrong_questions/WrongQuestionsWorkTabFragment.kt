/*
 * Shows one type's wrong-question assignments as a paged list with four time-range filters. The
 * fragment keeps typeId, the selected filter index and the current page. A refresh, a filter
 * change or a delete event resets the page to 1, while load-more raises it, and every one of them
 * goes through loadData to the presenter. The presenter answers through dataLoadSuccess, which
 * replaces the list on page 1 and appends otherwise. Tapping a row first requests recording,
 * storage and phone-state permissions, then opens one of two activities depending on the item's
 * type.
 */
package com.example.open_main.modules.wrong_questions

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.ErrorProblemTestMainActivity
import com.example.open_main.activity.KeyWordActivity
import com.example.open_main.model.WrongHomeWorkItemInfo
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongQuestionsWorkTabFragment : BaseFragment(), IQrongQuestionsWorkTabView {

    companion object {
        fun newInstance(typeId: Int): WrongQuestionsWorkTabFragment {
            return WrongQuestionsWorkTabFragment().apply {
                arguments = Bundle().apply {
                    putInt("typeId", typeId)
                }
            }
        }
    }

    /**
     * Read from the "typeId" argument in onCreate, and 0 when the fragment has no arguments.
     */
    private var typeId = 0
    // radio_group 中选中项的下标
    private var tabIndex = 0

    /**
     * 1-based page number sent with each request; while it is 1, the next result replaces the list
     * instead of extending it.
     */
    private var page = 1

    private val presenter by lazy { WrongQuestionsWorkTabPresenter() }

    private val adapter by lazy {
        WrongQuestionsWorkTabAdapter { onItemClick(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_wrong_questions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        typeId = arguments?.getInt("typeId") ?: 0
    }

    override fun initView(view: View) {
        // The view is attached before the first refresh, so the result of that request can reach
        // dataLoadSuccess.
        presenter.attachView(this)
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        refresh()
    }

    override fun initListener() {
        // Each button maps to tab index 0 to 3, which the presenter turns into its request value;
        // any other checked id changes nothing and loads nothing.
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId) {
                R.id.radio_all -> {
                    resetTabIndex(0)
                    refresh()
                }

                R.id.radio_week -> {
                    resetTabIndex(1)
                    refresh()
                }

                R.id.radio_month -> {
                    resetTabIndex(2)
                    refresh()
                }

                R.id.radio_serial -> {
                    resetTabIndex(3)
                    refresh()
                }
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refresh() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener { loadMore() }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun refresh() {
        page = 1
        loadData()
    }

    private fun loadMore() {
        // Page is raised before the request, and a failed load is reported as an empty list, so
        // the counter is rolled back in dataLoadSuccess when nothing arrives.
        page++
        loadData()
    }

    private fun loadData() {
        presenter.loadWrongQuestionsListInfo(typeId, tabIndex, page)
    }

    /**
     * 设置当前选中tab的下标，作为请求参数
     */
    private fun resetTabIndex(index: Int) {
        tabIndex = index
    }

    override fun dataLoadSuccess(list: List<WrongHomeWorkItemInfo>) {
        // The result can arrive after the view is gone, and requireView below would then throw, so
        // the result is dropped.
        if (view == null) return
        adapter.setEmptyView(R.layout.no_wrong_data)
        // Both spinners are stopped whichever gesture started the load, since the result does not
        // say which one it was.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // Example: load-more moved page to 3 and the reply is empty, so nothing is appended and
        // page drops back to 2; the next load-more then asks for page 3 again.
        if (page == 1) {
            adapter.setNewInstance(list as MutableList<WrongHomeWorkItemInfo>)
        } else {
            adapter.addData(list)
            if (list.isEmpty()) page--
        }
    }

    /**
     * Type "1" opens KeyWordActivity with isHomeWork and assignId. Any other type, null included,
     * opens ErrorProblemTestMainActivity with the title as well. Neither is launched if the
     * fragment has no context by the time the grant arrives.
     */
    private fun onItemClick(assignInfo: WrongHomeWorkItemInfo) {
        PermissionX.init(requireActivity())
            //申请录音、存储、电话状态权限
            .permissions(getPermissions())
            .request { allGranted: Boolean, _: List<String?>, _: List<String?> ->
                if (allGranted) {
                    if ("1" == assignInfo.type) {
                        val intent = Intent()
                        intent.putExtra("isHomeWork", true)
                        intent.putExtra("assignId", assignInfo.assignId ?: "")
                        context?.apply {
                            intent.setClass(this, KeyWordActivity::class.java)
                            startActivity(intent)
                        }
                    } else {
                        val intent = Intent()
                        intent.putExtra("isHomeWork", true)
                        intent.putExtra("assignId", assignInfo.assignId ?: "")
                        intent.putExtra("title", assignInfo.assignName ?: "")
                        context?.apply {
                            intent.setClass(this, ErrorProblemTestMainActivity::class.java)
                            startActivity(intent)
                        }
                    }
                } else {
                    // If any permission is refused, nothing opens and only this toast is shown.
                    Toast.makeText(requireActivity(), "请同意相关权限", Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun getPermissions(): ArrayList<String> {
        var permissions = ArrayList<String>()
        permissions.add(Manifest.permission.RECORD_AUDIO)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_PHONE_STATE)
        return permissions
    }

    /**
     * Called on the main thread; it reloads from page 1 so the list is fetched again after a
     * question is deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.DeleteErrorQuestionSuccess) {
        refresh()
    }
}
