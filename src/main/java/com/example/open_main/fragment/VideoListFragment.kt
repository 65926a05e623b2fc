/*
 * Shows a paged list of videos filtered by category, subject, edition, grade and city, and acts as
 * the view for VideoListPresent. The fragment calls the presenter's request methods, and the
 * presenter answers through the show* callbacks. The filter choices live in private fields, and
 * every list request sends all of them together. The page string is shared by refreshList,
 * loadMore, showWeiKeList and showerr: it decides whether results replace or extend the list, and
 * it is rolled back when a request fails.
 */
package com.example.open_main.fragment

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.bean.AreaListBean
import com.example.common.core.BaseFragment
import com.example.common.helper.SharePreferencesHelper
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.VideoListAdapter
import com.example.open_main.adapter.VideoListIndicatorAdapter
import com.example.open_main.adapter.VideoListSubjectAdapter
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.HttpVideoListBean
import com.example.open_main.bean.SubjectBean
import com.example.open_main.bean.VideoHistoryBean
import com.example.open_main.bean.VideoListBean
import com.example.open_main.bean.VideoTypeBean
import com.example.open_main.presenter.VideoListPresent
import com.example.open_main.view.VideoListView
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The class is both the fragment and the VideoListView callback target, so each presenter result
 * lands in one of the overridden show methods below.
 */
class VideoListFragment : BaseFragment(), VideoListView {
    /**
     * Read by initView and showVideoHistory, so it has to be set before the view is created for
     * the "my page" behaviour to apply.
     */
    var type = 0//0 微课页面  1我的页面
    /**
     * Holds the most recent city list passed to showcitylist.
     */
    private var datums: List<AreaListBean.Data>? = null
    override fun getPageName(): String {
        return "视频列表界面"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    private lateinit var videoListPresent: VideoListPresent
    private lateinit var videoListAdapter: VideoListAdapter
    /**
     * Kept as a string and parsed when paging: loadMore turns "1" into "2", and showerr turns it
     * back.
     */
    private var page = "1"//加载的页码
    private var categoryId = "1"//分类id 1 微课同步
    private var subjectId = "3"//所属科目id 默认英语
    private var editionId = "0"//教材id 0代表全部教材
    private var gradeId = "-1"//年级id -1代表全部年级默认
    private var categoryName = "微课同步"//分类名称
    private var subjectName = "英语"//所属科目名称 默认英语
    private var editionName = "全部教材"//教材名称
    private var gradeName = "全部年级"//年级名称

    /**
     * Unregisters before the view is torn down, matching the register call in initView, so subject
     * events stop once the view is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        videoListPresent = VideoListPresent()
        // The view is attached before initDefault sends any request, so every callback has this
        // fragment to reach.
        videoListPresent.attachView(this)
        if(type==1){//如果是我的页面
            requireView().findViewById<MagicIndicator>(R.id.navigation_list).visibility = View.GONE
        }
// The city list is requested at start-up, and its result is only stored in datums.
videoListPresent.getcitylist()
        //科目列表
        requireView().findViewById<RecyclerView>(R.id.select_teach_list).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.select_teach_list).adapter =
            VideoListSubjectAdapter()
        //视频列表
        requireView().findViewById<RecyclerView>(R.id.video_list).layoutManager =
            LinearLayoutManager(activity)
        // Starts with an empty mutable list so that later addData calls have a list to extend.
        val videoListBeans: MutableList<VideoListBean> = ArrayList()
        videoListAdapter = VideoListAdapter()
        videoListAdapter.setNewInstance(videoListBeans)
        requireView().findViewById<RecyclerView>(R.id.video_list).adapter = videoListAdapter
        // Runs last, because it needs the attached presenter and the adapters set up above.
        initDefault()
    }

    private fun initGrade() {
        // The stored grade replaces the defaults only when both its id and its name are non-blank;
        // otherwise gradeId stays "-1".
        val gradeIdTemp = SharePreferencesHelper.getGradeId()
        val gradeNameTemp = SharePreferencesHelper.getGradeName()
        if (!gradeIdTemp.isNullOrBlank() && !gradeNameTemp.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.class_sel).text = gradeNameTemp
            gradeId = gradeIdTemp
            gradeName = gradeNameTemp
        }
    }
    /**
     * Delivered on the main thread. Only subjectId changes, and subjectName keeps its previous
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(selectsubject: Event.SelectSubJect) {
        subjectId = selectsubject.id
        refreshList()
    }

    internal fun refreshList() {
        // Resetting to "1" makes showWeiKeList replace the adapter contents instead of appending
        // to them.
        page = "1"
        videoListPresent.getWeiKeiList(
            page,
            categoryId,
            subjectId,
            editionId,
            gradeId,
            categoryName,
            subjectName,
            editionName,
            gradeName,cityId,cityName
        )
    }

    private fun loadMore() {
        // Moves to the next page before the request, for example "2" to "3". If the request fails,
        // showerr undoes this step.
        page = "${page.toInt() + 1}"
        videoListPresent.getWeiKeiList(
            page,
            categoryId,
            subjectId,
            editionId,
            gradeId,
            categoryName,
            subjectName,
            editionName,
            gradeName,cityId,cityName
        )
    }

    //选择教材或年级的对话框
    private fun showChoseTeachDia(
        data: GradeListBean,
        view: TextView,
        tit: String
    ) {
        //加载动态的dialog
        val schoolDia = DialogUtils.getinstence().initDialog(requireActivity(), R.layout.dia_select_school, Gravity.BOTTOM)
        schoolDia.findViewById<TextView>(R.id.choos_titile).text = tit
        val viewProvince = schoolDia.findViewById<WheelView>(R.id.id_province)
        schoolDia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener { schoolDia.dismiss() }
        schoolDia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            // Item 0 is the "全部" entry prepended below, so real entries are shifted by one: wheel
            // item 3 maps to data.data[2].
            if (viewProvince.currentItem == 0) {
                // The dialog tells edition from grade by comparing the passed TextView with the
                // edition view, and any other view is treated as grade.
                if (view == requireView().findViewById<TextView>(R.id.teaching_ma_sel)) {
                    view.text = "全部教材"
                    editionId = "0"
                } else {
                    view.text = "全部年级"
                    gradeId = "0"
                }
            } else {
                if (view == requireView().findViewById<TextView>(R.id.teaching_ma_sel)) {
                    editionId = data.data[viewProvince.currentItem - 1].id.toString()
                } else {
                    gradeId = data.data[viewProvince.currentItem - 1].id.toString()
                }
                view.text = data.data[viewProvince.currentItem - 1].name
            }
            // Either choice reloads from page 1 with the updated ids.
            refreshList()
            schoolDia.dismiss()
        }
        val parseColor: Int = Color.parseColor("#B3FFFFFF")

        viewProvince.setShadowColor(parseColor, parseColor, parseColor)

        //滚轮数据适配器，首项为“全部”
        val p = arrayListOf<String>()
        for(aaaa in data.data){
            p.add(aaaa.name)
        }
        // The "全部" entry is inserted after the names are collected, which creates the one-place
        // offset used in the OK handler.
        p.add(0,"全部")
        val strings = p.toTypedArray()
        val aa = ArrayWheelAdapter<String>(activity, strings)
        viewProvince.viewAdapter = aa
        // Preselects the entry whose text matches the current label. A label that is not in the
        // list, such as "教材", gives -1 and falls back to item 0.
        val currentIp = p.indexOf(view.text.toString())
        viewProvince.currentItem = if(currentIp>=0) currentIp else 0
        schoolDia.show()
    }

    override fun initListener() {//点击事件
        //点击区域选择按钮，选择区域布局
        requireView().findViewById<TextView>(R.id.area_ma_sel).setOnClickListener {
            videoListPresent.getcitylist()
        }
        //刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refreshList()
        }
        //加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            loadMore()
        }
        //选择教材
        requireView().findViewById<TextView>(R.id.teaching_ma_sel)
            .setOnClickListener {
                videoListPresent.getTeachEditionList()
            }
        //选择年级
        requireView().findViewById<TextView>(R.id.class_sel)
            .setOnClickListener {
                videoListPresent.getGradeList()
            }

    }

    /**
     * A new navigator and a new container helper are built on every call, replacing any earlier
     * ones.
     */
    override fun shownavicatorlist(mutableList: List<VideoTypeBean.Data>) {
        val mCommonNavigator = CommonNavigator(activity)
        val mIndicatorAdapter = VideoListIndicatorAdapter()
        val fragmentContainerHelper = FragmentContainerHelper(requireView().findViewById<MagicIndicator>(R.id.navigation_list))
        // The cast requires the presenter to pass a list that is actually mutable.
        mIndicatorAdapter.mDataList = mutableList as MutableList<VideoTypeBean.Data>
        mIndicatorAdapter.setFragmentContainerHelper(fragmentContainerHelper)

        mIndicatorAdapter.setOnIndicatorSelectListener(object : VideoListIndicatorAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                // A tab selection changes only categoryId, and categoryName keeps its previous
                // value.
                categoryId = mIndicatorAdapter.mDataList[index].id
                refreshList()
            }
        })
        mCommonNavigator.adapter = mIndicatorAdapter
        requireView().findViewById<MagicIndicator>(R.id.navigation_list).navigator = mCommonNavigator
        //选中当前分类对应的导航项
        var index = -1
        // Finds the first item whose id equals the current categoryId and highlights it. If none
        // matches, no tab is selected.
        for (m in mutableList) {
            if (m.id == categoryId) {
                index = mutableList.indexOf(m)
                break
            }
        }
        if (index >= 0) {
            fragmentContainerHelper.handlePageSelected(index)
        }
    }

    override fun showsubjectView(subjectlist: List<SubjectBean>) {
        val article_subject_adapter =
            requireView().findViewById<RecyclerView>(R.id.select_teach_list).adapter as VideoListSubjectAdapter
        // Hands the adapter a mutable copy of the subject list.
        article_subject_adapter.setNewInstance(subjectlist.toMutableList())

    }

    override fun showTeachType(data: GradeListBean) {
        val view = requireView().findViewById<TextView>(R.id.teaching_ma_sel)
        showChoseTeachDia(data, view, "选择教材")
    }

    override fun showGradeList(data: GradeListBean?) {
        val view = requireView().findViewById<TextView>(R.id.class_sel)
        // Assumes the presenter never passes null here, since the assertion throws on null.
        showChoseTeachDia(data!!, view, "选择年级")
    }

    override fun showWeiKeList(data: HttpVideoListBean.Data) {
        // A null list is treated as empty, so a page-1 result with no videos clears the old rows
        // and shows the empty view.
        var list: List<VideoListBean>? = data.list
        if (list == null) {
            list = ArrayList()
        }
        // Page "1" replaces the rows and any later page appends to them, which is why refreshList
        // resets page first.
        if (page == "1") videoListAdapter.setNewInstance(list as MutableList<VideoListBean>)
        else videoListAdapter.addData(list as MutableList<VideoListBean>)
        //无数据时显示视图
        videoListAdapter.setEmptyView(R.layout.no_data_layout)
        // Both finish calls are made, whichever gesture started the request, so neither spinner is
        // left running.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun showerr(err: String) {
        // Steps back from the loadMore increment so the next load asks for the same page again:
        // "3" becomes "2". Page "1" is left as it is.
        if (page != "1") page = "${page.toInt() - 1}"
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun showVideoHistory(data: VideoHistoryBean.Data) {

        // Each history field has the form "id-name". Index 0 is the id and index 1 the name, so
        // "5-Math" gives id "5" and name "Math". Any text after a second "-" is dropped.
        categoryId = data.category.split("-")[0]
        categoryName = data.category.split("-")[1]
        editionId = data.edition.split("-")[0]
        editionName = data.edition.split("-")[1]
        gradeId = data.grade.split("-")[0]
        gradeName = data.grade.split("-")[1]
        subjectId = data.subject.split("-")[0]
        subjectName = data.subject.split("-")[1]
        //我的页面
        if (type == 1) {
            categoryId = "-1"
            categoryName = "我的"
        }
        // Subject id and name from the launching intent override the values from history, and only
        // when they are non-blank.
        val subId = requireActivity().intent?.getStringExtra("id") ?: ""
        val subName = requireActivity().intent.getStringExtra("name") ?: ""
        if (!subId.isNullOrBlank()) subjectId = subId
        if (!subName.isNullOrBlank()) subjectName = subName
        videoListPresent.getnavigatordata()
        videoListPresent.getsubjectdata(subjectId)//请求科目
        requireView().findViewById<TextView>(R.id.teaching_ma_sel).text = "教材"
        requireView().findViewById<TextView>(R.id.class_sel).text = "年级"
        // Called after the labels are reset, so a stored grade name replaces the generic "年级"
        // label.
        initGrade()
        refreshList()
    }

    /**
     * Follows the same steps as showVideoHistory without history data, and also lets an intent
     * "categoryId" extra override the category.
     */
    private fun initDefault() {
        val subId = requireActivity().intent?.getStringExtra("id") ?: ""
        val subName = requireActivity().intent?.getStringExtra("name") ?: ""
        val categoty = requireActivity().intent?.getStringExtra("categoryId") ?: ""
        if (!subId.isNullOrBlank()) subjectId = subId
        if (!subName.isNullOrBlank()) subjectName = subName
        if (!categoty.isNullOrBlank()) categoryId  = categoty
        videoListPresent.getnavigatordata()
        videoListPresent.getsubjectdata(subjectId)//请求科目
        // These generic labels are not wheel entries, so the first dialog opens on "全部".
        requireView().findViewById<TextView>(R.id.teaching_ma_sel).text = "教材"
        requireView().findViewById<TextView>(R.id.class_sel).text = "年级"
        initGrade()
        refreshList()
    }



    /**
     * Both values are sent with every list request.
     */
    private var cityId: String = "330100"
    private var cityName: String = ""
    /**
     * Only stores the list and does not change the display or send any request.
     */
    override fun showcitylist(data: List<AreaListBean.Data>) {
    datums = data
    }
}
