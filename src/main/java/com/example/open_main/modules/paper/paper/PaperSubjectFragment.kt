/*
 * Shows one subject's papers as a paged list, filtered by grade, category, price, region and a
 * search box that lives in the host activity. Tapping a filter asks PaperSubjectPresenter for its
 * options; the presenter answers through the IPaperSubjectView callbacks here, which open a popup,
 * store the chosen id and label, and call refresh(). Every request goes through loadData(), which
 * sends all current filters plus the page number, and paperListLoadSuccess either replaces or
 * appends the adapter's rows depending on that page. The filter ids and their labels are saved in
 * a PaperFilterInfo so they can be restored after recreation.
 */
package com.example.open_main.modules.paper.paper

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.PaperFilterInfo
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.customview.CitySelPop
import com.example.open_main.customview.ExerSelPop
import com.example.open_main.ktx.startRotation
import com.example.open_main.util.Event
import com.jakewharton.rxbinding.widget.RxTextView

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_paper_subject.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class PaperSubjectFragment : BaseFragment(), IPaperSubjectView {

    /**
     * Subject this instance lists; also decides which RefreshPaper events it answers.
     */
    private var subjectId: Int = 0

    /**
     * 0 means no category filter; the category popup writes 0 when its first row is picked.
     */
    private var categoryId: Int = 0

    /**
     * 1-based page of the next or current request; 1 means the list is replaced rather than
     * appended.
     */
    private var page: Int = 1

    /**
     * null means no price filter, set when the price popup's first row is picked.
     */
    private var priceTypeId: Int? = null

    //学段年级id
    private var gradeId: Int? = null

    //地区id
    private var cityId: String? = null

    /**
     * Debounced search subscription, released in onDestroyView.
     */
    private var disposable: Subscription? = null

    private var categoryName = ""

    /**
     * Both views are looked up in the host activity, not in this fragment's layout; if they are
     * absent, the ?. calls skip all search wiring and the query is sent as "".
     */
    private var etInputValue: EditText? = null
    private var ivClear: FrameLayout? = null

    companion object {
        /**
         * Arguments are only read when there is no saved filter state, so after recreation the
         * saved values win.
         */
        fun newInstance(subjectId: Int, categoryId: Int, categoryName: String): PaperSubjectFragment {
            val fragment = PaperSubjectFragment()
            val args = Bundle()
            args.putInt("subjectId", subjectId)
            args.putInt("categoryId", categoryId)
            args.putString("categoryName", categoryName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_paper_subject
    }

    override fun initViewWithSaveState(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        // A saved PaperFilterInfo restores the ids and also the labels, so the filter bar shows
        // the old choices without loading the option lists again.
        val savePaperFilterInfo = savedInstanceState?.getParcelable<PaperFilterInfo>("info")
        if (savePaperFilterInfo == null) {
            subjectId = arguments?.getInt("subjectId", 0) ?: 0
            categoryId = arguments?.getInt("categoryId", 0) ?: 0
            categoryName = arguments?.getString("categoryName", "") ?: ""
        } else {
            subjectId = savePaperFilterInfo.subjectId
            gradeId = savePaperFilterInfo.gradeId
            tv_grade_str.text = savePaperFilterInfo.gradeName
            categoryId = savePaperFilterInfo.categoryId
            categoryName = savePaperFilterInfo.categoryName
            tv_category_str.text = savePaperFilterInfo.categoryName
            priceTypeId = savePaperFilterInfo.priceId
            tv_price_str.text = savePaperFilterInfo.priceName
            cityId = savePaperFilterInfo.cityId
            tv_area_str.text = savePaperFilterInfo.cityName
        }
        etInputValue = requireActivity().findViewById(R.id.et_search_value)
        ivClear = requireActivity().findViewById(R.id.frame_clear)
        // Runs after the restore branch and rewrites the category label from categoryId and
        // categoryName.
        initDefaultCategory()
        initRecyclerView()
        // Fills listArea ahead of time, because showAreaPop builds its picker from whatever that
        // list holds when it is tapped.
        presenter.getAreaListInfo()
        refresh()
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        //选择学段
        cons_grade.setOnClickListener {
            presenter.getGradeListInfo()
        }
        //文档类别
        cons_category.setOnClickListener {
            presenter.getPaperCategoryListInfo()
        }
        //文档价格
        cons_price.setOnClickListener {
            presenter.getPriceTypeListInfo()
        }
        //地区
        cons_area.setOnClickListener {
            showAreaPop()
        }
        refresh_layout.setOnRefreshListener {
            refresh()
        }
        refresh_layout.setOnLoadMoreListener {
            loadMore()
        }

        // Only toggles the clear button; the reload is handled by the debounced stream below.
        etInputValue?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ivClear?.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        ivClear?.setOnClickListener {
            // Clearing the text also passes through the watcher, hiding this button, and through
            // the debounce, reloading page 1.
            etInputValue?.setText("")
        }
        disposable = etInputValue?.let {
            // RxBinding emits the current text on subscribe as well as on each edit; after 500 ms
            // without further changes the list is refreshed from page 1.
            RxTextView.textChanges(it)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        refresh()
                    }
        }

    }

    override fun onDestroyView() {
        disposable?.unsubscribe()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun initDefaultCategory() {
        // A category counts as set only when both the id is non-zero and the name is non-blank.
        tv_category_str.text = if (categoryId == 0 || categoryName.isBlank()) {
            "全部类别"
        } else {
            categoryName
        }

    }


    private fun initRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        recycler_view.adapter = adapter
    }

    /**
     * Province tree for the region picker; element 0 is always the synthetic "all" entry added
     * below.
     */
    private val listArea: ArrayList<AreaListBean.Data> = arrayListOf()

    override fun areaListLoadSuccess(list: List<AreaListBean.Data>) {
        // This local shadows the field; the field is reached through this.listArea.
        val listArea: ArrayList<AreaListBean.City> = arrayListOf()
        val listDistrict: ArrayList<AreaListBean.Area> = arrayListOf()
        listDistrict.add(AreaListBean.Area(-1, "全部区"))
        listArea.add(AreaListBean.City("全部市", listDistrict, -1))
        // Synthetic "all" entry: province id -1 holding one city with id -1, which holds one
        // district with id -1.
        val allData = AreaListBean.Data(listArea, -1, "全部省")
        // Clearing first keeps repeated loads from stacking several "all" entries or duplicate
        // provinces.
        this.listArea.clear()
        this.listArea.add(allData)
        this.listArea.addAll(list)
    }

    override fun paperListLoadSuccess(list: List<PaperSubItemInfo>) {
        // A reply can arrive after the fragment is detached, when requireActivity() would throw.
        if (!isAdded) {
            return
        }
        // Both are finished because the same callback answers refresh() and loadMore().
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.no_data_layout, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无试卷"
        adapter.setEmptyView(emptyView)
        if (page == 1) {
            adapter.setNewInstance(list as MutableList<PaperSubItemInfo>)
        } else {
            adapter.addData(list)
            // Steps back when a later page is empty, so the next load-more asks for the same
            // number again: page 3 empty sets page to 2, and the next pull requests 3.
            if (list.isEmpty()) page--
        }
    }

    override fun gradeListLoadSuccess(list: List<Dautm>) {
        // The current label is passed so the popup can mark the present choice.
        val lastSelect = tv_grade_str.text.toString()
        showFilterPop(list, lastSelect, iv_grade_arrow) {
            // Position 0 is treated as "all" whatever list[0] contains.
            if (it == 0) {
                gradeId = null
                tv_grade_str.text = "全部年级"
            } else {
                // The option id is parsed with toInt(), so a non-numeric id throws here.
                gradeId = list[it].id.toInt()
                tv_grade_str.text = list[it].name
            }
        }
    }

    override fun paperTypeLoadSuccess(list: List<Dautm>) {
        val lastSelect = tv_category_str.text.toString()
        showFilterPop(list, lastSelect, iv_category_arrow) {
            if (it == 0) {
                categoryId = 0
                tv_category_str.text = "全部类别"
            } else {
                categoryId = list[it].id.toInt()
                tv_category_str.text = list[it].name
            }
        }
    }

    override fun priceTypeLoadSuccess(list: List<Dautm>) {
        val lastSelect = tv_price_str.text.toString()
        showFilterPop(list, lastSelect, iv_price_arrow) {
            if (it == 0) {
                priceTypeId = null
                tv_price_str.text = "全部价格"
            } else {
                priceTypeId = list[it].id.toInt()
                tv_price_str.text = list[it].name
            }
        }
    }

    private fun showFilterPop(list: List<Dautm>, lastSelect: String, ivArrow: ImageView, onItemClick: (Int) -> Unit) {
        // All three filter popups share this builder; the item callback stores the choice first
        // and then reloads page 1.
        ExerSelPop(requireActivity(), -1, 0).setdefaultselect(lastSelect).setdata(list as MutableList<Dautm>)
                .setOnItemClick(object : ExerSelPop.OnItemClick {
                    override fun onItemClick(position: Int) {
                        onItemClick.invoke(position)
                        refresh()
                    }
                })
                .apply {
                    this.setOnDismissListener {
                        // The arrow turns on show and turns back from 180 to 0 degrees when the
                        // popup closes by any route.
                        ivArrow.startRotation(180F, 0F)
                    }
                    ivArrow.startRotation()
                    // Grade, category and price popups are all anchored below cons_grade.
                    this.showAsDropDown(cons_grade, 0, 0)
                }
    }

    private fun showAreaPop() {
        val builder = CitySelPop.Builder(requireActivity())
        val cityPopup = builder.setDataList(listArea)
                .title("查询地区")
                .province("浙江省")
                .city("杭州市")
                .district("拱墅区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .width(ll_filter.measuredWidth)
                .onlyShowProvinceAndCity(true)
                .build(requireActivity())
        cityPopup.setUpData()
        cityPopup.setOnCityItemClickListener(object : CitySelPop.OnCityItemClickListener {
            override fun onSelected(vararg citySelected: String?) {
                // Element 0 is taken as the province name and element 1 as the city name.
                val newCity = citySelected[0]!!
                val deleteNewCityCity = citySelected[1]!!.replace(newCity, "")
                val replaceCity = deleteNewCityCity.trim { it <= ' ' }
                // When the city name is only the province name plus "市" (province "X", city "X市"
                // leaves "市"), the full "X市" is shown rather than the bare suffix.
                val validCity = if (replaceCity == "市") {
                    newCity + replaceCity
                } else {
                    replaceCity
                }
                // Replaces the last two characters of element 3 with "00": "330105" gives
                // "330100". A two-character value such as "-1" leaves only "00", which the next
                // check labels "全部".
                cityId = citySelected[3]!!.substring(0, citySelected[3]!!.length - 2) + "00"
                val realCity = if (cityId == "00") {
                    "全部"
                } else {
                    validCity
                }
                tv_area_str.text = realCity
                refresh()
            }

        })
        cityPopup?.apply {
            this.setOnDismissListener {
                iv_area_arrow.startRotation(180F, 0F)
            }
            iv_area_arrow.startRotation()
            this.getMaxAvailableHeight(ll_filter)
            this.showAsDropDown(cons_area, 0, 5)
        }
    }

    /**
     * Any filter or search change comes through here, so the list always restarts at page 1.
     */
    private fun refresh() {
        page = 1
        loadData()
    }

    private fun loadMore() {
        // Incremented before the request; paperListLoadSuccess undoes it when the page comes back
        // empty.
        page++
        loadData()
    }

    private fun loadData() {
        presenter.loadPaperListInfo(subjectId, gradeId, categoryId, priceTypeId, cityId, page, etInputValue?.text?.toString()
                ?: "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The labels are read from this fragment's views, which do not exist when no view has been
        // created.
        if (view == null) return
        val filterInfo = PaperFilterInfo(gradeId, tv_grade_str.text.toString(), categoryId, tv_category_str.text.toString(),
                priceTypeId, tv_price_str.text.toString(), cityId, tv_area_str.text.toString(), subjectId)
        outState.putParcelable("info", filterInfo)
    }

    /**
     * Created lazily on first use; initViewWithSaveState attaches this fragment as its view before
     * any request.
     */
    private val presenter: PaperSubjectPresenter by lazy { PaperSubjectPresenter() }

    private val adapter: PaperSubjectAdapter by lazy {
        PaperSubjectAdapter()
    }

    /**
     * Delivered on the main thread; instances for other subjects ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshPaper) {
        if (event.subjectId == subjectId) {
            refresh()
        }

    }
}
