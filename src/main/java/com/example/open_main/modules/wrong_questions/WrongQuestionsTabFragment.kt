/*
 * Shows one paged, expandable list of wrong-question groups for the typeId and position given in
 * its arguments, filtered by a radio-selected time tab. Radio changes, pull-to-refresh and
 * load-more each set tabIndex or page and then go through loadData, which also passes the id of
 * the currently expanded group to the presenter. The presenter answers through dataLoadSuccess,
 * which replaces the list on page 1 and appends on later pages. Tapping a child item first
 * requests permissions and then opens one of two activities. A confirmed delete or a
 * DeleteErrorQuestionSuccess event reloads the list from page 1.
 */
package com.example.open_main.modules.wrong_questions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.example.common.core.BaseFragment
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.ErrorProblemTestMainActivity
import com.example.open_main.activity.KeyWordActivity
import com.example.open_main.model.WrongQuestionsChildItemInfo
import com.example.open_main.model.WrongQuestionsItemInfo
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongQuestionsTabFragment: BaseFragment(), IWrongQuestionsTabView {
    companion object {
        /**
         * The keys written here are read back in onCreate, so a fragment built without this
         * factory gets typeId and position of 0.
         */
        fun newInstance(typeId: Int, position: Int): WrongQuestionsTabFragment {
            return WrongQuestionsTabFragment().apply {
                arguments = Bundle().apply {
                    putInt("typeId", typeId)
                    putInt("position", position)
                }
            }
        }
    }

    private var typeId = 0
    private var position = 0
    /**
     * Index 0 to 3 of the radio group; the presenter maps it to a time filter.
     */
    private var tabIndex = 0
    /**
     * One-based page number: refresh resets it to 1 and loadMore advances it.
     */
    private var page = 1
    /**
     * Both callbacks receive a child item: the first opens the delete confirmation, the second
     * opens the question screen.
     */
    private val adapter by lazy {
        WrongQuestionsTabAdapter(::showDeleteDialog, ::onItemClick)
    }
    private val presenter by lazy { WrongQuestionsTabPresenter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_wrong_questions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key reads as 0 through getInt, and the elvis operator covers null arguments.
        typeId = arguments?.getInt("typeId") ?: 0
        position = arguments?.getInt("position") ?: 0
    }

    override fun initView(view: View) {
        // The presenter must be attached before the first refresh because results come back
        // through its view reference.
        presenter.attachView(this)
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        refresh()
    }

    override fun initListener() {
        // Every option stores its tab index and restarts from page 1, so a filtered list never
        // mixes with pages from another tab.
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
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
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            loadMore()
        }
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
        // The page is incremented before the request and is rolled back in dataLoadSuccess when
        // the result is an empty list, which is also how a failed request arrives.
        page++
        loadData()
    }

    private fun loadData() {
        // The presenter re-expands the group with this id. For example, if group 7 is expanded
        // before a refresh and the new data still contains id 7, it stays open.
        val lastExpandId = getLastExpandId()
        presenter.loadWrongQuestionsListInfo(position, typeId, tabIndex, page, lastExpandId)
    }

    private fun resetTabIndex(index: Int) {
        tabIndex = index
    }

    private fun getLastExpandId(): Int? {
        // This takes the first expanded node; the safe cast gives null when no group is expanded.
        val info = adapter.data.find { it is BaseExpandNode && it.isExpanded } as? WrongQuestionsItemInfo
        return info?.id
    }

    override fun dataLoadSuccess(list: List<WrongQuestionsItemInfo>) {
        // A response can arrive after the view is gone, and requireView would then throw.
        if (view == null) return
        // The empty layout is attached only once a response or failure has arrived.
        adapter.setEmptyView(R.layout.no_wrong_data)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // Page 1 replaces the whole list, so an empty refresh clears it. On page 3, an empty
        // answer sets page back to 2, so the next load-more asks for page 3 again.
        if (page == 1) {
            adapter.setList(list)
        }  else if (list.isEmpty()) {
            page--
        }  else {
            adapter.addData(list)
        }
    }

    override fun wrongQuestionsDeleteSuccess() {
        Toast.makeText(requireActivity(),"删除成功",Toast.LENGTH_SHORT).show()
        // Reloading page 1 removes the deleted entry and re-expands the group that was open.
        refresh()
    }

    private fun showDeleteDialog(info: WrongQuestionsChildItemInfo) {
        // Only the second callback, the confirm action, sends the delete; the first callback does
        // nothing.
        DialogUtils.getinstence().showConfirmdia(requireActivity(), "删除错题", "是否删除所选择的目录下面的错题？",
            {
            },
            {
                presenter.deleteWrongQuestions(info)
            })
    }

    private fun onItemClick(info: WrongQuestionsChildItemInfo) {
        // All three permissions must be granted before either screen opens; any denial shows a
        // toast instead.
        PermissionX.init(requireActivity())
            .permissions(getPermissions())
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // typeId 3 opens KeyWordActivity with the parent group's children as JSON;
                    // every other type opens ErrorProblemTestMainActivity with the child's id,
                    // name and pid.
                    if(typeId == 3) {
                        val intent = Intent()
                        intent.putExtra("sonStr", getSonStr(info))
                        intent.putExtra("classificationThreeId", info.id)
                        // The permission callback can fire after the fragment is detached, and
                        // then no activity is started.
                        context?.run {
                            intent.setClass(this, KeyWordActivity::class.java)
                            startActivity(intent)
                        }
                    } else {
                        val intent = Intent()
                        intent.putExtra("testQuestionOneId", info.id)
                        // A null name is sent as an empty string.
                        intent.putExtra("title", info.name ?: "")
                        intent.putExtra("pid", info.pid)

                        context?.run {
                            intent.setClass(this, ErrorProblemTestMainActivity::class.java)
                            startActivity(intent)
                        }
                    }
                } else {
                    Toast.makeText(requireActivity(), "请同意相关权限", Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun getPermissions() = arrayListOf(
        "android.permission.RECORD_AUDIO",//录音
        "android.permission.WRITE_EXTERNAL_STORAGE",//写SD卡
        "android.permission.READ_PHONE_STATE",//手机信息
    )

    private fun getSonStr(info: WrongQuestionsChildItemInfo): String {
        val parentId = info.pid
        // The parent is looked up by pid among the groups loaded so far. If it is not found, son
        // is empty and Gson produces "[]".
        val parentInfo = adapter.data.find { it is WrongQuestionsItemInfo && it.id == parentId } as? WrongQuestionsItemInfo
        val son = parentInfo?.son ?: arrayListOf()
        return Gson().toJson(son)
    }

    /**
     * The event is delivered on the main thread, so refresh can touch the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: Event.DeleteErrorQuestionSuccess) {
        refresh()
    }
}
