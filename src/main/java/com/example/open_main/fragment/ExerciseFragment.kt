/*
 * Drives an exercise list screen: it reads launch extras (openState, type, isJinSai, isWrite,
 * semesterType) from the host activity's intent, sets up the title, filter bars and lists, asks
 * ExercisePresent for data, and gets results back through the ExerciseView methods it overrides.
 * Filter state lives in two parallel sets of fields, one for contest mode (isJinSai) and one for
 * normal mode. The getReal* helpers choose between those sets when loadListInfo builds a request.
 * Popup picks, pull-to-refresh, EventBus events and tab changes all end in refresh(), which resets
 * page to 1 and reloads; load-more raises page and appends. Textbook and sort picks are saved to
 * SPUtils and restored by setDataCache, while the starting grade comes from
 * SharePreferencesHelper.
 */
package com.example.open_main.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.AreaListBean
import com.example.common.core.BaseFragment
import com.example.common.helper.SharePreferencesHelper
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.OneBookTypeActivity
import com.example.open_main.activity.PlayArticleActivity
import com.example.open_main.activity.SertchHistoryActivity
import com.example.open_main.adapter.BookListAdapter
import com.example.open_main.adapter.ExerciseTypeAdapter
import com.example.open_main.adapter.UnitAdapter
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.GetReadBean
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.TeachBean
import com.example.open_main.bean.UnitItemInfo
import com.example.open_main.customview.CitySelPop
import com.example.open_main.customview.ExerSelPop
import com.example.open_main.presenter.ExercisePresent
import com.example.open_main.view.ExerciseView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ExerciseView so the presenter attached in initView can push tab lists, popup options,
 * book pages, read info and errors back. Almost every method reaches widgets through
 * requireView(), so they need the fragment's view to exist when they run.
 */
class ExerciseFragment : BaseFragment(), ExerciseView {

    override fun getPageName(): String {
        return pageName
    }

    private val pageName: String = "我的Fragment"

    private lateinit var exercisePresent: ExercisePresent
    /**
     * 0 means the fragment is the main exercise tab, with an immersive bar, the tab strip and
     * classificationOneId forced to "2". Any other value comes from the intent and means a
     * single-type page with a back button. showlist checks for exactly 1, and its tab listener can
     * reset this field to 0.
     */
    private var openState = 0//状态
    /**
     * Chooses which field set the filters read and write: the *JinSai fields when true, and
     * gradeId, teachingEditionId and filtrateId otherwise.
     */
    private var isJinSai: Boolean = false//是否为竞赛题
    private var isWrite: Boolean = false//默认选中口试   true:笔试     false:口试
    /**
     * Unit id sent by getRealSetId only on unit pages (type 6). unitListLoadSuccess overwrites it
     * and falls back to "1" for an empty list.
     */
    var semesterId = "5"
    /**
     * Written only by the contest branch of the sort popup (index 2), which copies filterIdJinSai
     * into it; getRealContentType sends it only in contest mode.
     */
    private var contestType: String = ""    //竞赛题类型id

    /**
     * Horizontal unit selector, built lazily on first use in initRecyclerView.
     */
    private val adapter by lazy { UnitAdapter(this) }
    /**
     * One shared popup for the grade, textbook, sort and time choices. showselectpop dismisses an
     * open one before replacing it, and the area click handler closes it too, so only one dropdown
     * shows at a time.
     */
    var teachpop: ExerSelPop? = null
    /**
     * Area id taken from the city picker's fourth selected string, where "-1" marks the synthetic
     * "all" entry. It is sent only when checkIsArea holds.
     */
    var cityId = ""
    private var classificationOneId = ""//一级分类id
    private var gradeId = ""//年级id
    private var gradeName = "全部年级"//年级名称
    private var teachingEditionId = ""//教材id
    private var teachingEditionName = "全部教材"//教材名称
    private var page = 1
    private var filtrateId = ""//筛选id
    private var selectTime = ""//选中的时间
    private var selectOther = "综合"//选中的类型
    private var selectTimeValue = "不限"//选中的时间名称
    /**
     * Arrow icons that changimg rotates, addressed by the popup index. On type 15 pages the list
     * holds four arrows, so index 2 is the area arrow and index 3 the sort arrow; otherwise it
     * holds three and index 2 is the sort arrow. initView and setState rebuild it with the same
     * two layouts.
     */
    private lateinit var selectimglist: List<ImageView>
    /**
     * True while a dropdown is open; changimg reads it to choose between the open and close
     * rotation.
     */
    var isopenselect = false
    /**
     * City picker data built by showcitylist with a synthetic "all" entry first. The area click
     * handler does nothing while this is null.
     */
    var datums: List<AreaListBean.Data>? = null

    /**
     * Tab picked on the main tab page. Its type counts in checkIsAreaMachine, checkIsUnit and
     * checkIsArea alongside the intent type.
     */
    private var currentItem: Dautm? = null

    //竞赛题信息
    private var gradIdJinSai = ""       //竞赛题年级
    private var gradNameJinSai = "全部年级"    //竞赛题年级名称
    /**
     * In contest mode the textbook slot (quan_name) holds a time choice, so popup index 1 writes
     * these two fields instead of the textbook ones. resetCondion shows the name, and getRealTime
     * sends it.
     */
    private var timeIdJinSai = ""       //竞赛题时间
    private var timeNameJinSai = "不限" //竞赛题时间
    /**
     * Contest sort choice; the sort popup also copies its id into contestType.
     */
    private var filterIdJinSai = ""     //竞赛题类型
    private var filterNameJinSai = "不限" //竞赛题类型

    override fun getLayoutId(): Int {
        return R.layout.fragment_practice
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; the two @Subscribe onEvent methods receive their
        // events on the main thread.
        EventBus.getDefault().register(this)
    }

    /**
     * Order matters here. isJinSai is read before setDataCache, so cached grades land in the right
     * field set. selectimglist must exist before any changimg call. exercisePresent must be
     * attached before initRecyclerView, which already calls the presenter. setDefaultState and
     * resetCondion run last and overwrite the labels.
     */
    override fun initView(view: View) {
        //设置沉浸式布局
        openState = activity?.intent !!.getIntExtra("openState", 0)
        // Only the main tab page (openState 0) takes the immersive status bar, placed over
        // top_view with dark status icons.
        if (openState == 0) {
            ImmersionBar.with(this).also {
                it.statusBarView(requireView().findViewById<View>(R.id.top_view))
                it.statusBarDarkFont(true)
                it.init()
            }.init()
        }

        // A missing extra or activity falls back to false for both flags.
        isJinSai = activity?.intent?.getBooleanExtra("isJinSai", false) ?: false
        isWrite = activity?.intent?.getBooleanExtra("isWrite", false) ?: false//默认选中口试   true:笔试     false:口试

        // Area practice (type 15) adds the area arrow as the third entry, which shifts the sort
        // arrow to index 3.
        if (activity?.intent !!.getIntExtra("type", 0) == 15) {
            selectimglist = mutableListOf(
                requireView().findViewById(R.id.grade_open_img),
                requireView().findViewById(R.id.quan_open_img),
                requireView().findViewById(R.id.area_img),
                requireView().findViewById(R.id.sort_open_img)
            )
        } else {
            selectimglist = mutableListOf(
                requireView().findViewById(R.id.grade_open_img),
                requireView().findViewById(R.id.quan_open_img),
                requireView().findViewById(R.id.sort_open_img)
            )
        }

        //setData
        setDataCache()

        // Created and attached before any call that asks it for data.
        exercisePresent = ExercisePresent()
        exercisePresent.attachView(this)

        initRecyclerView(requireView().findViewById(R.id.recycler_view))

        initRadioGroupOralWrite(requireView().findViewById(R.id.radio_group_oral_write))

        //加载数据
        classificationOneId = activity?.intent !!.getIntExtra("type", 0).toString()
        // On the main tab page the intent type is replaced with "2" and the tab strip is requested
        // (initnav); showlist later sets the real type from the chosen tab. Single-type pages keep
        // the intent type and query the list at once.
        if (openState == 0) {
            classificationOneId = "2"
            exercisePresent.initnav()
        } else {
            //查询练习的内容列表
            loadListInfo()
        }

        // The adapter gets a lambda rather than a value, so each call reads the unit id current at
        // that moment.
        requireView().findViewById<RecyclerView>(R.id.book_list).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.book_list).adapter =
            BookListAdapter { getRealSetId() }

        // initRadioGroup hides the group straight away; its checked button is still read by
        // checkIsAreaMachine.
        initRadioGroup(requireView().findViewById(R.id.radio_group))

        //设置默认值
        setDefaultState()
        //若是竞赛题则重置页面数据
        if (isJinSai) {
            // Contest mode: the three filter labels show the contest names instead of the cached
            // normal ones that setDataCache just wrote.
            resetCondion()
        }

    }

    /**
     * 年级单元选择项列表初始化
     */
    private fun initRecyclerView(recyclerView: RecyclerView) {
        // The unit bar shows only when the intent type is 6; showlist applies the same rule to the
        // selected tab.
        recyclerView.visibility =
            if (activity?.intent?.getIntExtra("type", 0) == 6) View.VISIBLE else View.GONE
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        //加载数据
        exercisePresent.loadUnitListInfo(activity?.intent?.getIntExtra("semesterType", -1) ?: -1)
    }

    /**
     * 听说测试顶部tab
     */
    private fun initRadioGroup(radioGroup: RadioGroup) {
        // The group starts hidden, and showlist hides it again on every tab change.
        radioGroup.visibility = View.GONE
        // Any change re-applies the type-button visibility, rewrites the labels for the current
        // mode and reloads from page 1. The two checkedId branches add nothing beyond that.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            initManMachine()
            resetCondion()
            refresh()
            if (checkedId == R.id.tv_man_machine) {

            } else if (checkedId == R.id.tv_sai) {

            }
        }
    }

    private fun initRadioGroupOralWrite(radioGroup: RadioGroup) {
        // The oral/written switch shows only on contest pages of type 5. getRealTypeId reads its
        // checked button in contest mode whether or not it is visible.
        radioGroup.visibility =
            if (activity?.intent?.getIntExtra("type", 0) == 5 && isJinSai) View.VISIBLE else View.GONE
        //默认选中控制
        requireView().findViewById<RadioButton>(R.id.tv_write).isChecked = isWrite
        // Both buttons are set before the listener below exists, so this start-up choice triggers
        // no reload.
        requireView().findViewById<RadioButton>(R.id.tv_oral).isChecked = ! isWrite

        // Switching flips getRealTypeId between "17" and "21", so the labels are reset and the
        // list reloads.
        radioGroup.setOnCheckedChangeListener { _, _ ->
            initManMachine()
            resetCondion()
            refresh()
        }
    }

    /**
     * 年级单元选中项的监听回调
     */
    override fun unitListLoadSuccess(list: List<UnitItemInfo>, index: Int) {
        // index picks the selected unit and must lie inside a non-empty list; an empty list gives
        // unit "1". Example: list ids [4, 5] with index 1 sets semesterId to "5".
        semesterId = if (list.isNotEmpty()) list[index].id.toString() else "1"
        adapter.setList(list)
        // The reload sends the new semesterId only where checkIsUnit holds.
        refresh()
    }

    /**
     * 是否为竞赛题
     */
    private fun checkIsJinSai(): Boolean {
        return isJinSai
    }

    /**
     * 是否为人机对话
     */
    private fun checkIsAreaMachine(): Boolean {
        // True only when the page type (from the intent or the current tab) is 5 and the tv_sai
        // button is checked; getRealTypeId then sends "18".
        return if (activity?.intent?.getIntExtra("type", 0) == 5 || currentItem?.type == 5) {
            requireView().findViewById<RadioButton>(R.id.tv_sai).isChecked
        } else {
            false
        }
    }

    /**
     * 是否显示年级&单元选择框
     */
    private fun checkIsUnit(): Boolean {
        // Decides whether getRealSetId sends semesterId.
        return activity?.intent?.getIntExtra("type", 0) == 6 || currentItem?.type == 6
    }

    /**
     * 是否显示地区选择框
     */
    private fun checkIsArea(): Boolean {
        // Area filters apply for intent type 15 or 18, or a current tab of type 15. Type 18 is
        // checked only on the intent.
        return activity?.intent?.getIntExtra("type", 0) == 15 || currentItem?.type == 15 ||
            activity?.intent?.getIntExtra("type", 0) == 18
    }

    /**
     * 设置默认状态
     */
    private fun setDefaultState() {
        // Single-type pages hide the search button and tab strip, show the back button and set the
        // title from the type. A type not listed keeps the layout's title text.
        if (openState != 0) {
            requireView().findViewById<ImageView>(R.id.right_btn).visibility = View.GONE
            requireView().findViewById<MagicIndicator>(R.id.practice_type).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
            val type = activity?.intent?.getIntExtra("type", 0) ?: 0
            // Area pages (15, 18) hide the whole title bar, though the title text below is still
            // set.
            requireView().findViewById<RelativeLayout>(R.id.title).visibility =
                if (type == 15 || type == 18) View.GONE else View.VISIBLE
            when (activity?.intent !!.getIntExtra("type", 0)) {
                1 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "同步阅读"
                }
                8 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "美文阅读"
                    // Types 7, 8 and 9 also hide the choose_title filter row.
                    requireView().findViewById<LinearLayout>(R.id.choose_title).visibility = View.GONE
                }
                9 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "时文阅读"
                    requireView().findViewById<LinearLayout>(R.id.choose_title).visibility = View.GONE
                }

                4 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "词句跟读"
                }
                6 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "单元能力测评"
                }
                13 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "课外阅读"
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "课本同步听力"
                }
                3 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "课本听说测试"
                }
                5 -> {
                    requireView().findViewById<TextView>(R.id.titile).text =
                        if (isJinSai) "竞赛题" else "人机对话"
                    // Type 5 also hides the type/sort button in contest mode.
                    initManMachine()
                }
                7 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "每日英语"
                    requireView().findViewById<LinearLayout>(R.id.choose_title).visibility =
                        View.GONE
                }
                12 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "微课同步"
                }
                15, 18 -> {
                    // Area pages show the area filter and request city data. The area picker stays
                    // inert until showcitylist sets datums.
                    requireView().findViewById<TextView>(R.id.titile).text = "地区专练"
                    requireView().findViewById<RelativeLayout>(R.id.area_layout).visibility =
                        View.VISIBLE
                    exercisePresent.getcitylist()
                }
                19 -> {
                    requireView().findViewById<TextView>(R.id.titile).text = "同步阅读"
                }
            }
        } else {
            // Main tab page: fixed title, back button hidden, search button shown with the grey
            // search icon.
            requireView().findViewById<TextView>(R.id.titile).text = "练习"
            // INVISIBLE hides the button but keeps its space in the layout.
            requireView().findViewById<ImageView>(R.id.back_btn).visibility = View.INVISIBLE//隐藏结构
            requireView().findViewById<ImageView>(R.id.right_btn).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.right_btn)
                .setImageResource(R.mipmap.seartch_grey)
        }
    }

    //人机题
    private fun initManMachine() {
        // Contest mode hides the type/sort button with INVISIBLE, so it keeps its space; other
        // modes show it.
        requireView().findViewById<RelativeLayout>(R.id.select_type).visibility =
            if (checkIsJinSai()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 设置对应页面的显示逻辑
     */
    private fun setState() {
        // Runs on each tab change from showlist. It re-applies the button visibility and rebuilds
        // selectimglist, so changimg indices match whether the area arrow is present.
        initManMachine()
        // Reads the intent type, which the tab listener has just overwritten with the tab's type.
        if (activity?.intent !!.getIntExtra("type", 0) == 15) {//地区专练
            requireView().findViewById<RelativeLayout>(R.id.area_layout).visibility = View.VISIBLE
            selectimglist = mutableListOf(
                requireView().findViewById<ImageView>(R.id.grade_open_img),
                requireView().findViewById<ImageView>(R.id.quan_open_img),
                requireView().findViewById<ImageView>(R.id.area_img),
                requireView().findViewById<ImageView>(R.id.sort_open_img)
            )
            exercisePresent.getcitylist()
            // Area pages show the chosen time label in the sort slot. Other pages show the contest
            // sort name or the normal sort name.
            requireView().findViewById<TextView>(R.id.sort_name).text = selectTimeValue
        } else {
            // INVISIBLE keeps the area slot's space while hiding it.
            requireView().findViewById<RelativeLayout>(R.id.area_layout).visibility =
                View.INVISIBLE
            selectimglist = mutableListOf(
                requireView().findViewById<ImageView>(R.id.grade_open_img),
                requireView().findViewById<ImageView>(R.id.quan_open_img),
                requireView().findViewById<ImageView>(R.id.sort_open_img)
            )
            requireView().findViewById<TextView>(R.id.sort_name).text =
                if (checkIsJinSai()) filterNameJinSai else selectOther
        }
    }

    /**
     * 选择城市数据回调
     */
    override fun showcitylist(data: List<AreaListBean.Data>) {
        // Prepends a synthetic province "全部省" holding one city "全部市" with one area "全部区", all with
        // id -1, then appends the server data. Picking it leads onSelected to show "全部" when the
        // fourth selected string is "-1".
        val list = ArrayList<AreaListBean.Area>()
        //首项自己拼一个单元数据
        list.add(AreaListBean.Area(-1, "全部区"))
        val areaList = ArrayList<AreaListBean.City>()
        areaList.add(AreaListBean.City("全部市", list, -1))
        val gradData = AreaListBean.Data(areaList, -1, "全部省")
        val gradeList =
            java.util.ArrayList<AreaListBean.Data>()
        gradeList.add(gradData)
        gradeList.addAll(data)
        datums = gradeList
    }

    override fun showTimetype(i: Int, timeList: List<Dautm>) {
        // i == 1 opens the popup as index 1 (textbook slot) and any other i as index 3 (time);
        // both anchor under selec_grade.
        showselectpop(if (i == 1) requireView().findViewById(R.id.selec_grade) else requireView().findViewById(R.id.selec_grade),
            timeList,
            if (i == 1) 1 else 3)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 设置缓存数据
     */
    private fun setDataCache() {
        // Restores the last textbook choice only when a saved name exists; the saved id is taken
        // along with it.
        if (! SPUtils.getInstance().getString("SELECT_TEACH_NAME", "").isNullOrEmpty()) {//教材
            requireView().findViewById<TextView>(R.id.quan_name).text =
                SPUtils.getInstance().getString("SELECT_TEACH_NAME", "")
            teachingEditionId = SPUtils.getInstance().getString("SELECT_TEACH_ID", "")
            teachingEditionName = requireView().findViewById<TextView>(R.id.quan_name).text.toString()
        }
        // A saved sort is skipped on type 15, where the sort slot shows a time filter instead.
        if (! SPUtils.getInstance().getString("SELECT_SORT_NAME", "").isNullOrEmpty() && activity?.intent !!.getIntExtra(
                "type",
                0) != 15) {
            requireView().findViewById<TextView>(R.id.sort_name).text =
                SPUtils.getInstance().getString("SELECT_SORT_NAME", "")
            filtrateId = SPUtils.getInstance().getString("SELECT_SORT_ID", "")
            selectOther = requireView().findViewById<TextView>(R.id.sort_name).text.toString()
        }
        // The grade comes from SharePreferencesHelper, not from the SELECT_GRADE_* keys the grade
        // popup writes. A blank id or name keeps the default "全部年级" and returns early.
        val gradeId = SharePreferencesHelper.getGradeId()
        val gradeName = SharePreferencesHelper.getGradeName()
        if (gradeId.isBlank() || gradeName.isBlank()) return
        requireView().findViewById<TextView>(R.id.grade_name).text = gradeName//年级
        // The grade goes into whichever field set matches the mode, which works because initView
        // reads isJinSai first.
        if (checkIsJinSai()) {
            gradIdJinSai = gradeId
            gradNameJinSai = gradeName
        } else {
            this.gradeId = gradeId
            this.gradeName = gradeName
        }
    }

    /**
     * Wires the tap targets. The filter buttons here only ask the presenter for options, and the
     * popups are opened by the show* callbacks.
     */
    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener {
                // Load-more raises page before loading, and showbooklist appends when page is
                // above 1.
                page ++
                loadListInfo()
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                refresh()
            }

        requireView().findViewById<ImageView>(R.id.right_btn).setOnClickListener {
            val intent = Intent()
            // Search receives the type id the current mode would query: "17", "21", "18" or
            // classificationOneId.
            intent.putExtra("classificationOneId", getRealTypeId())
            // Returns without starting anything when the fragment has no context.
            val context = context ?: return@setOnClickListener
            intent.setClass(context, SertchHistoryActivity::class.java)
            context.startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.selec_grade)
            .setOnClickListener {
                exercisePresent.getgradelist()
            }

        requireView().findViewById<RelativeLayout>(R.id.select_teach_type)
            .setOnClickListener {
                // In contest mode the textbook slot is a time filter, so it asks for the time list
                // with 1, which showTimetype maps to popup index 1.
                if (checkIsJinSai()) {
                    exercisePresent.getTimeList(1)
                } else {
                    exercisePresent.getteachlist()
                }
            }

        requireView().findViewById<RelativeLayout>(R.id.select_type)
            .setOnClickListener {
                val isJinSai = checkIsJinSai()
                // On type 15 the sort slot becomes a time filter. Otherwise contest pages ask for
                // contest content types and other pages for the normal type list.
                if (activity?.intent !!.getIntExtra("type", 0) == 15) {//地区专练
                    exercisePresent.getTimeList()
                } else {
                    if (isJinSai) {
                        exercisePresent.loadContentType()
                    } else {
                        exercisePresent.gettypelist()
                    }
                }
            }

        requireView().findViewById<RelativeLayout>(R.id.area_layout)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Does nothing until showcitylist has set datums.
                    if (datums != null) {
                        // Closes any open filter popup so only one dropdown is visible.
                        if (teachpop?.isShowing
                            == true
                        ) {
                            teachpop?.dismiss()
                        }
                        // The picker has fixed default province, city and district, seven visible
                        // rows, non-cyclic wheels, and only the province and city wheels.
                        val builder = CitySelPop.Builder(context !!)
                            .setDataList(datums)//设置数据，一级为省份，下一级为城市
                            .width(ViewGroup.LayoutParams.MATCH_PARENT)//设置弹框的宽度
                            .title("查询地区")//设置标题
                            .province("浙江省")//默认选中的一级数据
                            .city("杭州市")//默认选中的二级数据
                            .district("拱墅区")//默认选中的三级数据
                            .textColor(Color.parseColor("#000000"))//一、二、三级数据文字的颜色
                            .provinceCyclic(false)// 省份滚轮是否循环滚动
                            .cityCyclic(false)//城市滚轮是否循环滚动
                            .districtCyclic(false)//地区（县）滚轮是否循环滚动 false
                            .visibleItemsCount(7)//显示的条目数
                            .onlyShowProvinceAndCity(true)
                        val cityPop = builder.build(context !!)
                        cityPop.setUpData()
                        cityPop.setOnCityItemClickListener(object :
                            CitySelPop.OnCityItemClickListener {
                            override fun onSelected(vararg citySelected: String) {
                                // Strips the province name from the city string. Example: with
                                // first string "AB" and second "ABC市" the label is "C市". With
                                // second "AB市" only "市" is left, so the province is put back to
                                // give "AB市".
                                var city = citySelected[1].replace(citySelected[0], "").trim { it <= ' ' }
                                if (city == "市") {
                                    city = citySelected[0] + city
                                }
                                // The fourth string is taken as the area id. "-1" comes from the
                                // synthetic all entry and labels the slot "全部".
                                cityId = citySelected[3]
                                if (cityId == "-1") city = "全部"
                                requireView().findViewById<TextView>(R.id.area_name).text =
                                    city
                                refresh()
                            }
                        })
                        // On close, clears the open flag and plays the close rotation on arrow 2.
                        cityPop.setOnDismissListener {
                            isopenselect = false
                            changimg(2)
                        }
                        // The flag is set before changimg(2), so the open rotation plays.
                        isopenselect = true
                        cityPop.getMaxAvailableHeight(requireView().findViewById<View>(R.id.choose_title))
                        cityPop.showAsDropDown(
                            requireView().findViewById<View>(R.id.choose_title),
                            0,
                            5
                        )
                        isopenselect = true
                        changimg(2)
                    }
                }
            })
    }

    /**
     * Resets to page 1, clears the list and turns the empty view off while it loads. showbooklist
     * sets an empty view again for page 1.
     */
    fun refresh() {
        page = 1
        // Assumes book_list still holds the BookListAdapter set in initView.
        val adapter = requireView().findViewById<RecyclerView>(R.id.book_list).adapter as BookListAdapter
        adapter.setNewInstance(null)
        adapter.isUseEmpty = false
        loadListInfo()
    }

    private fun loadListInfo() {
        // Builds one request from the current mode through the getReal* helpers, with page size
        // fixed at "10". Most helpers send "" when their filter does not apply to the page.
        exercisePresent.getlistdata(
            getRealTeachEditId(),
            getRealGradId(),
            getRealTypeId(),
            getRealFilterId(),
            page.toString(),
            "10",
            getRealContentType(),
            getRealSetId(),
            getRealCityId(),
            getRealTime()
        )//教材id,年级id,题型id,筛选id,页码,每页大小,竞赛题类型id,单元id（不限为空）
    }

    /**
     * 根据不同页面获取一级分类id
     */
    private fun getRealTypeId(): String {
        // Priority: contest oral "17", then contest written "21", then area man-machine "18", else
        // classificationOneId. Example: a contest page with tv_write checked sends "21" whatever
        // the intent type. If neither button is checked, contest mode falls through to the later
        // checks.
        if (checkIsJinSai()) {
            if (requireView().findViewById<RadioButton>(R.id.tv_oral).isChecked) {//口试竞赛
                return "17"
            } else if (requireView().findViewById<RadioButton>(R.id.tv_write).isChecked) {//笔试竞赛
                return "21"
            }
        }
        if (checkIsAreaMachine()) {
            return "18"
        }
        return classificationOneId
    }

    /**
     * 根据不同页面获取地区id
     */
    private fun getRealCityId(): String {
        // "" unless the page is an area page.
        return if (checkIsArea()) cityId else ""
    }

    /**
     * 根据不同页面获取年级id
     */
    private fun getRealGradId(): String {
        // The contest grade is used in contest mode; otherwise the normal grade. Either can be ""
        // for all grades.
        return if (checkIsJinSai()) gradIdJinSai else gradeId
    }

    /**
     * 根据不同页面获取教材id
     */
    private fun getRealTeachEditId(): String {
        // Contest requests never send a textbook id.
        return if (checkIsJinSai()) "" else teachingEditionId
    }

    /**
     * 根据不同页面获取筛选id
     */
    private fun getRealFilterId(): String {
        // Contest requests send their sort through contestType instead, so the normal filter is
        // blanked.
        return if (checkIsJinSai()) "" else filtrateId
    }

    /**
     * 根据不同页面获取时间（仅为地区专练存在）
     */
    private fun getRealTime(): String {
        // Contest pages send timeNameJinSai, the shown name, not the id. Area pages send the
        // selected time name, and other pages send none.
        return if (checkIsJinSai()) timeNameJinSai else if (checkIsArea()) selectTime else ""
    }

    /**
     * 根据不同页面获取竞赛题类型id（仅为竞赛题存在）
     */
    private fun getRealContentType(): String {
        // Holds the contest sort id, written by the sort popup in contest mode.
        return if (checkIsJinSai()) contestType else ""
    }

    /**
     * 根据不同页面获取单元id
     */
    private fun getRealSetId(): String {
        // Unit id only on type 6 pages; BookListAdapter reads it through the lambda as well.
        return if (checkIsUnit()) semesterId else ""
    }

    /**
     * 根据不同页面获取口试笔试
     */
    private fun getOralWriteId(): String {
        if (checkIsJinSai()) {
            if (requireView().findViewById<RadioButton>(R.id.tv_oral).isChecked) {//口试竞赛
                return "17"
            } else if (requireView().findViewById<RadioButton>(R.id.tv_write).isChecked) {//笔试竞赛
                return "21"
            }
        }
        return ""
    }

    /**
     * Opens the shared dropdown under linearLayout. index picks the label used as the preselected
     * item and which fields onItemClick writes. For indices 0 to 2, position 0 is treated as the
     * "all" entry and clears the id.
     */
    @SuppressLint("SetTextI18n")
    private fun showselectpop(
        linearLayout: View,
        datalist: List<Dautm>?,
        index: Int
    ) { //0:年级  1:教材  2:筛选 3:时间
        if (teachpop?.isShowing == true) {
            teachpop?.dismiss()
        }
        var defaultStr = ""
        when (index) {
            // The slot's current label text becomes the popup's default selection.
            0 -> defaultStr = requireView().findViewById<TextView>(R.id.grade_name).text.toString()
            1 -> defaultStr = requireView().findViewById<TextView>(R.id.quan_name).text.toString()
            2, 3 -> defaultStr =
                requireView().findViewById<TextView>(R.id.sort_name).text.toString()
        }
        // The cast requires datalist to be a non-null MutableList.
        teachpop = ExerSelPop(requireActivity(), ViewGroup.LayoutParams.MATCH_PARENT, index)
            .setdefaultselect(defaultStr)
            .setdata(datalist as MutableList<Dautm>).setOnItemClick(object : ExerSelPop.OnItemClick {
                override fun onItemClick(position: Int) {
                    when (index) {
                        3 -> {//时间
                            // Time stores the name itself, not an id. Labels other than "不限" get
                            // "年" appended, e.g. "2021" shows as "2021年", and selectTimeValue
                            // keeps that label for setState.
                            selectTime = datalist[position].name
                            if (selectTime == "不限") {
                                requireView().findViewById<TextView>(R.id.sort_name).text =
                                    selectTime
                            } else {
                                requireView().findViewById<TextView>(R.id.sort_name).text =
                                    selectTime + "年"
                            }
                            selectTimeValue =
                                requireView().findViewById<TextView>(R.id.sort_name).text.toString()
                        }
                        0 -> {//年级
                            // The contest grade is kept only in fields. The normal grade is also
                            // saved to SPUtils.
                            if (checkIsJinSai()) {
                                if (position == 0) {
                                    gradIdJinSai = ""
                                    requireView().findViewById<TextView>(R.id.grade_name).text =
                                        "全部年级"
                                } else {
                                    requireView().findViewById<TextView>(R.id.grade_name).text =
                                        datalist[position].name
                                    gradIdJinSai = datalist[position].id.toString()
                                }
                                gradNameJinSai =
                                    requireView().findViewById<TextView>(R.id.grade_name).text.toString()
                            } else {
                                if (position == 0) {
                                    gradeId = ""
                                    requireView().findViewById<TextView>(R.id.grade_name).text =
                                        "全部年级"
                                } else {
                                    requireView().findViewById<TextView>(R.id.grade_name).text =
                                        datalist[position].name
                                    gradeId = datalist[position].id.toString()
                                }

                                gradeName =
                                    requireView().findViewById<TextView>(R.id.grade_name).text.toString()
                                SPUtils.getInstance().put("SELECT_GRADE_ID", gradeId)
                                SPUtils.getInstance().put(
                                    "SELECT_GRADE_NAME",
                                    requireView().findViewById<TextView>(R.id.grade_name).text.toString()
                                )
                            }
                        }
                        1 -> {//教材
                            // Contest mode reuses this slot for time: position 0 shows "不限" and
                            // clears timeIdJinSai.
                            if (checkIsJinSai()) {
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.quan_name).text =
                                        "不限"
                                    timeIdJinSai = ""
                                } else {
                                    timeIdJinSai = datalist[position].id.toString()
                                    requireView().findViewById<TextView>(R.id.quan_name).text =
                                        datalist[position].name
                                }

                                timeNameJinSai =
                                    requireView().findViewById<TextView>(R.id.quan_name).text.toString()
                            } else {
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.quan_name).text =
                                        "全部教材"
                                    teachingEditionId = ""
                                } else {
                                    teachingEditionId = datalist[position].id.toString()
                                    requireView().findViewById<TextView>(R.id.quan_name).text =
                                        datalist[position].name
                                }
                                teachingEditionName =
                                    requireView().findViewById<TextView>(R.id.quan_name).text.toString()
                                // Saved so setDataCache can restore the textbook on the next
                                // initView.
                                SPUtils.getInstance().put("SELECT_TEACH_ID", teachingEditionId)
                                SPUtils.getInstance().put(
                                    "SELECT_TEACH_NAME",
                                    requireView().findViewById<TextView>(R.id.quan_name).text.toString()
                                )
                            }
                        }
                        2 -> {//筛选
                            if (checkIsJinSai()) {
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.sort_name).text =
                                        "不限"
                                    filterIdJinSai = ""
                                } else {
                                    requireView().findViewById<TextView>(R.id.sort_name).text =
                                        datalist[position].name
                                    filterIdJinSai = datalist[position].id.toString()
                                }
                                // The contest sort id doubles as the contest type sent by
                                // getRealContentType.
                                contestType = filterIdJinSai
                                filterNameJinSai =
                                    requireView().findViewById<TextView>(R.id.sort_name).text.toString()
                            } else {
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.sort_name).text =
                                        "综合"
                                    filtrateId = ""
                                } else {
                                    requireView().findViewById<TextView>(R.id.sort_name).text =
                                        datalist[position].name
                                    filtrateId = datalist[position].id.toString()
                                }
                                // Saved sort is restored by setDataCache except on type 15 pages.
                                SPUtils.getInstance().put("SELECT_SORT_ID", filtrateId)
                                SPUtils.getInstance().put(
                                    "SELECT_SORT_NAME",
                                    requireView().findViewById<TextView>(R.id.sort_name).text.toString()
                                )
                                selectOther =
                                    requireView().findViewById<TextView>(R.id.sort_name).text.toString()
                            }
                        }

                    }
                    // Every pick reloads from page 1 with the new filters.
                    refresh()
                }
            })
        if (teachpop != null) {
            // On dismiss, clears the flag and rotates this slot's arrow back.
            teachpop !!.setOnDismissListener {
                isopenselect = false
                changimg(index)
            }
            // Set before changimg so the open rotation plays on the chosen arrow.
            isopenselect = true
            teachpop !!.getMaxAvailableHeight(linearLayout)
            teachpop !!.showAsDropDown(linearLayout, 0, 5)
        }
        changimg(index)
    }

    /**
     * 重置年级、教材、筛选条件的显示
     */
    private fun resetCondion() {
        // Writes labels only, never ids. It is called on mode or tab switches so the shown names
        // match the field set the getReal* helpers will read.
        if (checkIsJinSai()) {
            requireView().findViewById<TextView>(R.id.grade_name).text = gradNameJinSai
            requireView().findViewById<TextView>(R.id.quan_name).text = timeNameJinSai
            requireView().findViewById<TextView>(R.id.sort_name).text = filterNameJinSai
        } else {
            requireView().findViewById<TextView>(R.id.grade_name).text = gradeName
            requireView().findViewById<TextView>(R.id.quan_name).text = teachingEditionName
            requireView().findViewById<TextView>(R.id.sort_name).text = selectOther
        }
    }

    /**
     * With a popup open, plays rotate_anim on the arrow at index i only. When closed, plays
     * rotate_anim_back on that arrow. fillAfter keeps the end rotation on screen. i must be a
     * valid index into selectimglist.
     */
    fun changimg(i: Int) {
        if (isopenselect) {
            for ((m, item) in selectimglist.withIndex()) {
                var anim: Animation
                if (m == i) {
                    anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim)
                    anim.fillAfter = true
                    if (anim != null) {
                        item.startAnimation(anim)
                    } else {
                        item.animation = anim
                        item.startAnimation(anim)
                    }
                }
            }
        } else {
            val anim: Animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim_back)
            anim.fillAfter = true
            if (anim != null) {
                selectimglist[i].startAnimation(anim)
            } else {
                selectimglist[i].animation = anim
                selectimglist[i].startAnimation(anim)
            }
        }

    }

    override fun showgradepop(i: Int, data: GradeBean) {
        // Grade options open as popup index 0 under selec_grade.
        showselectpop(requireView().findViewById(R.id.selec_grade), data.data, 0)
    }

    override fun showteachpop(i: Int, data: TeachBean) {
        // Textbook options open as popup index 1.
        showselectpop(requireView().findViewById(R.id.selec_grade), data.data, 1)
    }

    override fun showsorttype(i: Int, data: TeachBean) {
        // Sort or contest-type options open as popup index 2.
        showselectpop(requireView().findViewById(R.id.selec_grade), data.data, 2)
    }

    override fun showlist(dataList: List<Dautm>) {
        // With openState 1 it only resets the type from the intent. Any other state builds the tab
        // strip from dataList, starting on the first item, which must exist. Both paths end with
        // loadListInfo.
        if (openState == 1) {
            classificationOneId = activity?.intent !!.getIntExtra("type", 0).toString()
        } else {
            classificationOneId = dataList[0].type.toString()
            currentItem = dataList[0]
            val commonNavigator = CommonNavigator(activity)
            val adapter = ExerciseTypeAdapter()
            val mFragmentContainerHelper = FragmentContainerHelper(requireView().findViewById<MagicIndicator>(R.id.practice_type))
            adapter.setMDataList(dataList as MutableList<Dautm>)
            adapter.setFragmentContainerHelper(mFragmentContainerHelper)
            adapter.setOnIndicatorSelectListener(object : ExerciseTypeAdapter.IndicatorSelectListener {
                override fun onIndicatorSelect(index: Int) {
                    currentItem = dataList[index]
                    // Writes the tab's type into the activity intent, because setState, the check*
                    // helpers and the click handlers read the type from there.
                    activity !!.intent !!.putExtra("type", dataList[index].type)
                    classificationOneId = dataList[index].type.toString()
                    // Both branches run setState; tabs not named "地区专练" also force openState to 0.
                    when (dataList[index].name) {
                        "地区专练" -> {
                            setState()
                        }
                        else -> {
                            openState = 0
                            setState()
                        }
                    }
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility =
                        if (dataList[index].type == 6) View.VISIBLE else View.GONE
                    requireView().findViewById<RadioGroup>(R.id.radio_group).visibility = View.GONE
                    // Labels are re-synced to the mode's fields and the list reloads from page 1
                    // for the new tab.
                    resetCondion()
                    refresh()
                }
            })
            commonNavigator.adapter = adapter
            requireView().findViewById<MagicIndicator>(R.id.practice_type)
                .navigator = commonNavigator
        }
        //查询练习的内容列表
        loadListInfo()
    }

    override fun showbooklist(datums: List<BookListBean.Book>) {
        // When the first book's classificationOneId is 7, every book in this batch gets itemType
        // 1.
        if (datums.isNotEmpty() && datums[0].classificationOneId == 7) {
            datums.forEach {
                it.itemType = 1
            }
        }
        // Page 1 replaces the list and sets the no-data view. Later pages append with the empty
        // view off. Both paths stop the refresh and load-more spinners.
        if (page == 1) {
            val adapter = requireView().findViewById<RecyclerView>(R.id.book_list).adapter as BookListAdapter
            adapter.setEmptyView(R.layout.no_data_layout)
            adapter.setNewInstance(datums as MutableList<BookListBean.Book>)
        } else {
            val adapter = requireView().findViewById<RecyclerView>(R.id.book_list).adapter as BookListAdapter
            adapter.isUseEmpty = false
            adapter.addData(datums as MutableList<BookListBean.Book>)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .finishLoadMore()
    }

    override fun showReadInfo(data: List<GetReadBean.Data>) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.book_list).adapter as BookListAdapter
        // Opens a reader for data[0], choosing the screen from the first book in the list rather
        // than from the read data. 1, 13, 8 and 9 open OneBookTypeActivity with paper id and
        // title; 7 opens PlayArticleActivity with extra fields; any other value does nothing. Both
        // lists must be non-empty.
        val bean = data[0]
        val first = adapter.data[0] as BookListBean.Book
        when (first.classificationOneId) {
            1, 13 -> {
                val intent = Intent()
                intent.putExtra("testPaperId", bean.testPaperId)
                intent.putExtra("title", bean.title)
                intent.setClass(context !!, OneBookTypeActivity::class.java)
                context !!.startActivity(intent)
            }
            9, 8 -> {
                val intent = Intent()
                intent.putExtra("testPaperId", bean.testPaperId)
                intent.putExtra("title", bean.title)
                intent.setClass(context !!, OneBookTypeActivity::class.java)
                context !!.startActivity(intent)
            }
            7 -> {
                val intent = Intent()
                intent.putExtra("testQuestionOneId", bean.id.toString())
                intent.putExtra("title", bean.title)
                intent.putExtra("testPaperId", bean.testPaperId)
                intent.putExtra("type", bean.type)
                intent.putExtra("titleDescribe", bean.titleDescribe)
                intent.putExtra("classificationOneType", bean.classificationOneId)
                intent.setClass(context !!, PlayArticleActivity::class.java)
                context !!.startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshStudyProgress) {
        // Reloads from page 1 with the current filters when study progress changes.
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.GetRead) {
        // Passes the event's id, as a string, to the presenter's getRead.
        exercisePresent.getRead(event.id.toString())
    }

    override fun showerr(err: String?) {
        // err must be non-null because of the !! operator. Both spinners are also stopped so a
        // failed load does not leave them running.
        Toast.makeText(activity, err !!, Toast.LENGTH_SHORT).show()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .finishLoadMore()
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }
}
