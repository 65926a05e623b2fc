/*
 * Shows a paged list of wrong-answer entries, grouped as top-level items with child items, with
 * tabs for category and a horizontal strip of date filters above it. initView sets up both lists
 * and the tab navigator, attaches ErrorProblemPresent and asks it for the filter items, the count
 * and the first page; results come back through the ErrorProblemView callbacks below. The fields
 * pageType, page and dateType are shared by tab selection, date events, pull-to-refresh and
 * load-more. Each of these changes them and then calls getOneList. EventBus events raised from
 * list items request deletes, and the delete callbacks remove the matching entries from the
 * adapter's data.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.AppUtil
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.ErrorProblemAdapter
import com.example.open_main.adapter.ErrorProblemTimeAdapter
import com.example.open_main.adapter.ErrorProblemTypeAdapter
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.ErrorProblemTypeBean
import com.example.open_main.bean.KeyWordBookBean
import com.example.open_main.bean.KeyWordTwoBean
import com.example.open_main.presenter.ErrorProblemPresent
import com.example.open_main.view.ErrorProblemView

import kotlinx.android.synthetic.main.activity_error_problem.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ErrorProblemActivity : BaseActivity(), ErrorProblemView {
    override fun getLayoutId(): Int {
        return R.layout.activity_error_problem
    }

    /**
     * Written only when an OpenErrorOneList event arrives while pageType is 0.
     */
    private var currentSelectedTwoId: Int = 0


    /**
     * Assigned in initView. The event handlers and listeners use it, so any of them running before
     * initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var errorProblemPresent: ErrorProblemPresent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy. The @Subscribe methods below run on the main
        // thread, so they can touch views directly.
        EventBus.getDefault().register(this)
        setDefaultStatusBar(R.color.color_44A6FF, false)
    }
    override fun initView() {
        // Horizontal strip of date filters, filled later by showSelectItem.
        select_time.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        select_time.adapter = ErrorProblemTimeAdapter(R.layout.item_error_problem_time)
        error_list_view.layoutManager = LinearLayoutManager(this)
        error_list_view.adapter = ErrorProblemAdapter(R.layout.item_error_problem)
        showList()
        titile.text = "错题袋"
        exam_analysis.visibility = View.GONE
        errorProblemPresent = ErrorProblemPresent()
        errorProblemPresent.attachView(this)
        errorProblemPresent.initSelectItem()
        errorProblemPresent.initWrongNum()
        // The first request uses the field defaults: pageType 1, dateType "2", page 1.
        errorProblemPresent.getOneList(pageType,dateType,page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.DeleteErrorQuestionSuccess) {
        // Removes the child entry with this id, and its parent too if that leaves the parent with
        // no children.
        deleteSeletitem(event.testQuestionOneId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.DeleteErrorQuestionOne) {
        val firstList = event.item as KeyWordBookBean.FirstList
        // The top-level entry's id is sent as a string, together with the current tab and the
        // entry's tag.
        errorProblemPresent.deleteKeyWordOneList(firstList.id.toString(), pageType,firstList.tag)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.DeleteErrorQuestion) {
        val item = event.item as KeyWordBookBean.Son
        errorProblemPresent.deleteKeyWordTwoList(item.id.toString(), pageType,item.pid)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    //展开一级目录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.OpenErrorOneList) {
        // Only pageType 0 and 1 send a request. Any other value ignores the event.
        when (pageType) {
            0 -> {
                currentSelectedTwoId = event.classificationTwoId
                errorProblemPresent.getTwoList(pageType, event.classificationTwoId.toLong())
            }
            1 -> {
                classificationFourId = event.classificationFourId
                errorProblemPresent.getTwoList(pageType, event.classificationFourId)
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ErrorDateSelect) {
        // A new date filter restarts paging. Clearing the list and setting page to 1 makes
        // showDataList replace the data instead of appending to it.
        page = 1
        val list = error_list_view.adapter as ErrorProblemAdapter
        list.setList(null)
        dateType = event.dateType
        errorProblemPresent.getOneList(pageType,dateType,page)
    }
    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener {
            finish()
        }
        //到底了，加载更多
        refresh_layout.setOnLoadMoreListener {
            // The page number is raised before the request. If it fails, showerr lowers it again,
            // so the next load-more asks for the same page.
            page++
            errorProblemPresent.getOneList(pageType,dateType,page)
        }
        refresh_layout.setOnRefreshListener {
            // Same reset as a date change: back to page 1 with an empty list, then reload.
            page = 1
            val list = error_list_view.adapter as ErrorProblemAdapter
            list.setList(null)
            errorProblemPresent.getOneList(pageType,dateType,page)
        }
    }
    fun showList() {
        // Tab positions 0, 1 and 2 become pageType 1, 2 and 3 in onIndicatorSelect.
        var type_list = java.util.ArrayList<Dautm>()
        type_list.add(Dautm(title = "重点词汇"))
        type_list.add(Dautm(title = "模拟考试"))
        type_list.add(Dautm(title = "人机对话"))
        var commonNavigator = CommonNavigator(this)
        var errorProblemAdapter = ErrorProblemTypeAdapter()
        var fragmentContainerHelper = FragmentContainerHelper(wrong_question_type)
        errorProblemAdapter.setMDataList(type_list)
        errorProblemAdapter.setFragmentContainerHelper(fragmentContainerHelper)
        errorProblemAdapter.setOnIndicatorSelectListener(object :ErrorProblemTypeAdapter.IndicatorSelectListener{
            override fun onIndicatorSelect(position: Int) {
                //清空数据
                pageType = position+1
                // Paging state is reset and the list cleared before the new tab's request, so no
                // rows from the old tab stay behind.
                page = 1
                val list = error_list_view.adapter as ErrorProblemAdapter
                list.setList(null)
                // The adapter keeps its own copy of pageType. It is synced here so items render
                // for the selected tab.
                error_list_view.adapter.run {
                    if (this is ErrorProblemAdapter)
                    this.pageType = this@ErrorProblemActivity.pageType
                }
                errorProblemPresent.getOneList(pageType,dateType,page)
            }
        })
        commonNavigator.adapter = errorProblemAdapter
        wrong_question_type.navigator = commonNavigator
    }

    override fun showTwoList( datums: MutableList<KeyWordTwoBean.Datum>) {
    }
    //输出显示错题数量
    private fun addWrongList(item :Char){
        // 动态添加view到布局中
        val view_add = LayoutInflater.from(this).inflate(R.layout.layout_wrong_question, null)
        // The view is inflated with no parent, so its layoutParams only exist after addView into
        // the LinearLayout. The cast below therefore has to come after addView.
        val numView = view_add.findViewById<TextView>(R.id.num_index)
        numView.text = item.toString()
        activity_error_problem_content.addView(view_add)
        val params = view_add.layoutParams as LinearLayout.LayoutParams
        params.leftMargin = AppUtil.INSTANCE.dp2px(this, 7F)
        view_add.layoutParams = params
    }
    override fun showSelectItem(mutableList: MutableList<ErrorProblemTypeBean>) {
        val timeAdapter = select_time.adapter as ErrorProblemTimeAdapter
        timeAdapter.setList(mutableList)
    }

    /**
     * Shows the count one digit per view: 205 becomes '2', '0', '5', three views, each with a 7dp
     * left margin. removeAllViews comes first so that repeated calls do not stack digits.
     */
    override fun showWrongNum(wrongQuestionsNumber: Int) {
        activity_error_problem_content.removeAllViews()
        val str = wrongQuestionsNumber.toString().toCharArray()
        for (item in str){
            addWrongList(item)
        }
    }

    private var pageType: Int = 1
    private var page: Int = 1
    private var dateType: String = "2"
    private var classificationFourId: Long = 0
    override fun showDataList(data: KeyWordBookBean) {
        // The total count is refreshed with every page, including appended ones.
        showWrongNum(data.data.count)
        if (page==1){
            val list = error_list_view.adapter as ErrorProblemAdapter
            // Page 1 replaces the adapter data, and later pages append to it.
            list.setNewInstance(data.data.list as MutableList<KeyWordBookBean.FirstList>)
        }else{
            (error_list_view.adapter as ErrorProblemAdapter).addData(data.data.list)
        }
        // Both are finished whichever gesture started the request, so neither indicator keeps
        // spinning.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun showerr(err: String) {
        // The page is rolled back only for a failed load-more past page 1. A failed refresh leaves
        // page at 1.
        if (refresh_layout.isLoading && page > 1) page--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        showMsg(err)
    }

    /**
     * Walks every top-level entry and its child list, comparing ids as strings. A matched child is
     * removed, and when its parent's child list becomes empty the parent is removed too. One
     * notifyDataSetChanged follows the whole pass.
     */
    override fun deleteSeletitem(id: String) {
        val list = error_list_view.adapter as ErrorProblemAdapter
        val listIterator = list.data.listIterator()
        while (listIterator.hasNext()){
            val firstList = listIterator.next()
           if (!firstList.son.isNullOrEmpty()){
               // Removal goes through the iterator on this cast list, so the child list must
               // accept removals.
               val sonList = firstList.son as MutableList<KeyWordBookBean.Son>
               val listIterator1 = sonList.listIterator()
               while (listIterator1.hasNext()){
                   val son = listIterator1.next()
                   if (son.id.toString() == id){
                       listIterator1.remove()
                       if (listIterator1.hasNext())listIterator1.next()
                       if (sonList.isEmpty()){
                           listIterator.remove()
                           if (listIterator.hasNext())listIterator.next()
                       }
                   }
               }

           }
        }
        list.notifyDataSetChanged()
    }

    /**
     * Removes every top-level entry whose id, as a string, equals the given id, then refreshes the
     * whole list once.
     */
    override fun deleteSeletOneitem(id: String) {
        val list = error_list_view.adapter as ErrorProblemAdapter
        val listIterator = list.data.listIterator()
        while (listIterator.hasNext()){
            val firstList = listIterator.next()
            if (id == firstList.id.toString()){
                listIterator.remove()
                if (listIterator.hasNext())listIterator.next()
            }
        }
        list.notifyDataSetChanged()
    }

    override fun hideLoding() {
    }

    override fun showMsg(s: String) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show()
    }

    override fun destoryData() {
    }

    override fun showLoding(msg: String?) {
    }
}
