/*
 * Shows a pageable, filterable list of papers that can be selected and paid for, through a
 * PaperDownLoadPresent that initView attaches to this activity. The filter state is the string ids
 * subjectId, paperTypeId and gradeId, together with page. Pull to refresh, refresh() and onResume
 * each reset page to 1, hide the purchase bar and call dowloadList with that state, while
 * load-more increments page first. showList replaces the adapter data on page 1 and appends it on
 * later pages. An Event.UpDateTotalMoney makes onEvent recompute the selected count and price, the
 * pay button submits the selected rows, and showShareDia opens the pay dialog with the shown
 * price.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseActivity
import com.example.common.helper.SharePreferencesHelper
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.PaperDownLoadAdapter
import com.example.open_main.bean.Dautm
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PaperDownLoadBean
import com.example.open_main.bean.VideoSubjectBean
import com.example.open_main.customview.ExerSelPop
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.example.open_main.presenter.PaperDownLoadPresent
import com.example.open_main.view.PaperDownLoadView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaPerDownLoadActivity : BaseActivity(), PaperDownLoadView {
    /**
     * Page size, passed as a string to every dowloadList call.
     */
    private var pageSize = "10"
    /**
     * Filter ids are kept as strings; an empty string means nothing has been chosen, and they are
     * passed to dowloadList unchanged.
     */
    private var subjectId = ""
    private var gradeId = ""
    private var provinceId = ""
    var cityId = ""
    private var paperTypeId = ""
    /**
     * 1-based page number; every full reload sets it back to 1, and only load-more increments it.
     */
    private var page = 1
    /**
     * Arrow icons indexed to match the popup type (0 subject, 1 paper type, 2 grade, 3 sort);
     * changimg animates the icon at the popup's type.
     */
    private lateinit var selectimglist:MutableList<ImageView>
    /**
     * True while a filter popup is open. It is set just before the popup shows and cleared by the
     * popup's dismiss listener, and changimg reads it to choose the rotate direction.
     */
    var isopenselect = false
    private lateinit var paperDownLoadPresent: PaperDownLoadPresent
    override fun getLayoutId(): Int {
        return R.layout.activity_pa_per_down_load
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTranslateStatusBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.UpDateTotalMoney) {
        // Shows the purchase bar again after a reload has hidden it, once the selection changes.
        if (!findViewById<RelativeLayout>(R.id.paper_buy_bottom).isVisible) {
            findViewById<RelativeLayout>(R.id.paper_buy_bottom).visibility=View.VISIBLE
        }
        val paperDownLoadAdapter:PaperDownLoadAdapter=findViewById<RecyclerView>(R.id.paper_download).adapter as PaperDownLoadAdapter
        // Sums the price of every selected row in the adapter, then rounds half-up to two
        // decimals. For example, rows priced 1.1 and 2.2 add up to the double 3.3000000000000003,
        // which is shown as 3.30.
        var total = 0.0
        var selectedNum = 0
        for (datum in paperDownLoadAdapter.data) {
            if (datum.isSelect) {
                selectedNum++
                total += datum.price
            }
        }
        // Building the BigDecimal from toString uses the double's shortest decimal form, not its
        // exact binary value, before rounding.
        val big = BigDecimal(total.toString())
        val of: BigDecimal = big.setScale(2, BigDecimal.ROUND_HALF_UP)
        val priceStr = of.toPlainString()
        findViewById<TextView>(R.id.selected_num).text = "已选（${selectedNum}）"
        findViewById<TextView>(R.id.total_num).text = "总价：${priceStr}学豆"
        // showShareDia reads this text back as the amount to pay, so its unit suffix must match
        // what that method strips.
        findViewById<TextView>(R.id.discount_price).text = "${priceStr}学豆"

    }
    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.to_pay).setOnClickListener {
            // Only rows flagged isSelect are ordered; with no selection a toast is shown and
            // nothing is sent to the presenter.
            var paperDownLoadAdapter=findViewById<RecyclerView>(R.id.paper_download).adapter as PaperDownLoadAdapter
            val list= mutableListOf<PaperDownLoadBean.PaperDownLoadItemBean>()
            for (datum in paperDownLoadAdapter.data) {
                if (datum.isSelect) {
                    list.add(datum)
                }
            }
            if (list.isEmpty()) {
                Toast.makeText(this,"请选择需要解锁的试卷！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            paperDownLoadPresent.submitOrder(list)
        }
        findViewById<RelativeLayout>(R.id.select_type).setOnClickListener {
            // 关闭已打开的筛选弹窗
            if (isopenselect) {
                teachpop?.dismiss()
            }
        }
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        // These rows only ask the presenter for option lists; in this class the popup is opened
        // only from showsubject, showTeach, showPaperType and showgradepop.
        findViewById<RelativeLayout>(R.id.selec_grade).setOnClickListener {
            paperDownLoadPresent.getSubjectList()
        }
        findViewById<RelativeLayout>(R.id.select_teach_type).setOnClickListener {
            paperDownLoadPresent.getPaperType()
        }
        findViewById<RelativeLayout>(R.id.select_grade).setOnClickListener {
            paperDownLoadPresent.getgradelist()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // The page is advanced before the request, so showList sees page above 1 and appends
            // the results.
            page++
            paperDownLoadPresent.dowloadList(page,pageSize,subjectId,paperTypeId,gradeId,provinceId,cityId)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            // A pull goes back to the first page and hides the purchase bar until onEvent shows it
            // again.
            page=1
            findViewById<RelativeLayout>(R.id.paper_buy_bottom).visibility=View.GONE
            paperDownLoadPresent.dowloadList(page,pageSize,subjectId,paperTypeId,gradeId,provinceId,cityId)
        }
    }

    override fun initView() {
        // Registers with the default EventBus so onEvent receives price updates on the main
        // thread.
        EventBus.getDefault().register(this)
        // Intent extras and the stored grade are applied before the first dowloadList call, so
        // that request already carries them.
        setPaperData()
        selectimglist= mutableListOf(findViewById<ImageView>(R.id.grade_open_img),findViewById<ImageView>(R.id.quan_open_img),findViewById<ImageView>(R.id.select_grade_img),findViewById<ImageView>(R.id.sort_open_img))
        // The presenter must be attached before any of the presenter calls below.
        paperDownLoadPresent= PaperDownLoadPresent().also {
            it.attachView(this)
        }
        paperDownLoadPresent.getcitylist()
        initGrade()
        findViewById<TextView>(R.id.titile).text = "试卷专区"
        findViewById<ImageView>(R.id.right_btn).visibility = View.GONE
        findViewById<TextView>(R.id.exam_analysis).visibility = View.GONE
        findViewById<RecyclerView>(R.id.paper_download).layoutManager = LinearLayoutManager(this)
        // The adapter must be a PaperDownLoadAdapter, because onEvent, the pay button and showList
        // all cast to it.
        findViewById<RecyclerView>(R.id.paper_download).adapter = PaperDownLoadAdapter(R.layout.item_down_load_paper)
        paperDownLoadPresent.dowloadList(page,pageSize,subjectId,paperTypeId,gradeId,provinceId,cityId)
    }

    private fun initGrade() {
        // The saved grade is used only when both its id and name are non-blank; otherwise gradeId
        // stays empty and the label keeps its layout text.
        val gradeid = SharePreferencesHelper.getGradeId()
        val gradename = SharePreferencesHelper.getGradeName()
        if (gradeid.isBlank() || gradename.isBlank()) {
            return
        }
        findViewById<TextView>(R.id.select_grade_text).text = gradename
        gradeId = gradeid
    }
    private fun setPaperData() {
        // A missing or empty name falls back to a default label. An id extra that is 0 or absent
        // becomes the empty filter id, so subjectId 12 becomes "12" and 0 becomes "".
        findViewById<TextView>(R.id.grade_name).text = if(intent.getStringExtra("subjectName").isNullOrEmpty()) "科目" else intent.getStringExtra("subjectName")
        subjectId = if (intent.getIntExtra("subjectId",0)==0) "" else intent.getIntExtra("subjectId",0).toString()
        findViewById<TextView>(R.id.quan_name).text =  if(intent.getStringExtra("paperTypeName").isNullOrEmpty()) "类型" else intent.getStringExtra("paperTypeName")
        paperTypeId = if (intent.getIntExtra("paperTypeId",0)==0) "" else intent.getIntExtra("paperTypeId",0).toString()
    }

    override fun showerr(err: String?) {
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun destoryData() {
    }

    /**
     * Same reset as pull to refresh; it runs after a popup choice has changed a filter.
     */
    fun refresh(){
        page=1
        findViewById<RelativeLayout>(R.id.paper_buy_bottom).visibility=View.GONE
        paperDownLoadPresent.dowloadList(page,pageSize,subjectId,paperTypeId,gradeId,provinceId,cityId)

    }
    /**
     * Maps subjects to Dautm, widening subjectId to Long, so they use the same popup as paper
     * types and grades under type 0.
     */
    override fun showsubject(data: MutableList<VideoSubjectBean.Data>) {
        val mutableList = mutableListOf<Dautm>()
        for (datumBean in data) {
            val subjectName = datumBean.subjectName
            mutableList.add(Dautm(id = datumBean.subjectId.toLong(), name = subjectName))

        }
        showselectpop(findViewById<LinearLayout>(R.id.choose_title),mutableList,0)
    }

    override fun showTeach(data: MutableList<Dautm>) {
        showselectpop(findViewById<LinearLayout>(R.id.choose_title),data,1)
    }

    override fun showgradepop(totalPage: Int, data: GradeBean) {
        showselectpop(findViewById<LinearLayout>(R.id.choose_title), data.data,2)
    }

    var teachpop:ExerSelPop?=null
    /**
     * At most one popup is kept. Dismissing a popup that is showing runs its dismiss listener,
     * which clears isopenselect and rotates that popup's arrow back before the new one opens.
     */
    private fun showselectpop(popanchor: View,datalist:List<Dautm>?,type:Int){
        if (teachpop!=null&&teachpop!!.isShowing){
            teachpop!!.dismiss()
        }
//        0科目1类型2年级3排序方式
        var selectstr = when(type){
            0->{
                findViewById<TextView>(R.id.grade_name).text.toString()
            }
            1->{findViewById<TextView>(R.id.quan_name).text.toString()}
            2->{findViewById<TextView>(R.id.select_grade_text).text.toString()}
            3->{findViewById<TextView>(R.id.sort_name).text.toString()}

            else->{
                ""
            }
        }
        // type selects both the label and id pair updated on click and the arrow that is animated.
        teachpop = ExerSelPop(this,findViewById<LinearLayout>(R.id.choose_title).measuredWidth,type).setdefaultselect(selectstr).setdata(datalist as MutableList<Dautm>)
            .setOnItemClick(object : ExerSelPop.OnItemClick {
                override fun onItemClick(i: Int) {
                    // Each choice writes the label and its matching id; type 3 changes only the
                    // label, so the request stays the same. The list is then reloaded from page 1
                    // with the new filters.
                    when (type) {
                        0 -> {
                            findViewById<TextView>(R.id.grade_name).text = datalist[i].name
                            subjectId=datalist[i].id.toString()
                        }

                        1 -> {
                            findViewById<TextView>(R.id.quan_name).text = datalist[i].name
                            paperTypeId = datalist[i].id.toString()
                        }

                        2 -> {
                            findViewById<TextView>(R.id.select_grade_text).text = datalist[i].name
                            gradeId = datalist[i].id.toString()
                        }

                        3 -> {
                            findViewById<TextView>(R.id.sort_name).text = datalist[i].name
                        }
                    }
                    refresh()

                }
            })
        if(teachpop!=null){
            teachpop!!.setOnDismissListener{
                isopenselect=false
                changimg(type)
            }
            // Set before showing and before changimg, so the arrow rotates open rather than back.
            isopenselect=true
            teachpop!!.getMaxAvailableHeight(popanchor)
            teachpop!!.showAsDropDown(popanchor,0,5)
        }
        changimg(type)

    }

    lateinit var datums:MutableList<AreaListBean.Data>
    override fun showcitylist(data: MutableList<AreaListBean.Data>) {
        datums=data
    }

    override fun showList(data: PaperDownLoadBean.Data) {
        // Both finish calls run on every result, whichever gesture started the request, so neither
        // indicator is left running.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<TextView>(R.id.count).text = "共筛选出${data.count}套试卷"
        findViewById<RecyclerView>(R.id.paper_download).adapter.also {
            (it as PaperDownLoadAdapter).setEmptyView(R.layout.no_data_layout)

        }
        // Page 1 replaces the adapter data, so a filter change or a pull clears the old rows;
        // later pages are appended.
        if (page==1) {
            findViewById<RecyclerView>(R.id.paper_download).adapter.also {
                (it as PaperDownLoadAdapter)
                it.setNewInstance(data.list as MutableList<PaperDownLoadBean.PaperDownLoadItemBean>)
            }
        }else{
            findViewById<RecyclerView>(R.id.paper_download).adapter.also {
                (it as PaperDownLoadAdapter).addData(data.list)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Every return to the foreground reloads from page 1 with the current filters and hides
        // the purchase bar.
        page=1
        findViewById<RelativeLayout>(R.id.paper_buy_bottom).visibility=View.GONE
        paperDownLoadPresent.dowloadList(page,pageSize,subjectId,paperTypeId,gradeId,provinceId,cityId)
    }
    override fun showShareDia(payitem: OrderBean.Data, price:MutableList<PaperDownLoadBean.PaperDownLoadItemBean>) {
        // The amount comes from the discount_price text that onEvent sets, with its unit suffix
        // removed, so "3.30学豆" becomes "3.30".
        var totalPrice=findViewById<TextView>(R.id.discount_price).text.toString()
        totalPrice = totalPrice?:""
        if (totalPrice.contains("学豆")){
            totalPrice=totalPrice.replace("学豆","")
        }
        var payBottomDialogFragment = PayBottomDialogFragment.newInstance(totalPrice, payitem)
        payBottomDialogFragment.show(supportFragmentManager, "dialog")
    }

    override fun showPaperType(data: MutableList<Dautm>) {
        showselectpop(findViewById<LinearLayout>(R.id.choose_title),data,1)
    }

    /**
     * When a popup is open, only the arrow whose index matches gets rotate_anim; otherwise the
     * arrow at index gets rotate_anim_back.
     */
    fun changimg(index: Int) {

        if (isopenselect) {
            selectimglist.forEachIndexed { ig, imageView ->

                if (ig == index) {
                    val animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
                    // fillAfter keeps the arrow in its end position after the animation instead of
                    // snapping back.
                    animation.fillAfter=true
                    animation?.also {
                        imageView.startAnimation(it)
                    } ?: run {
                        imageView.animation = animation
                        imageView.startAnimation(animation)
                    }


                }
            }
        } else {
            val animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_back)
            animation.fillAfter=true
            animation?.also {
                selectimglist[index].startAnimation(it)
            } ?: run {
                selectimglist[index].animation = animation
                selectimglist[index].startAnimation(animation)
            }
        }

    }
}
