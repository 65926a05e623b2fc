/*
 * Shows a book's units in a list and handles unlocking them, one by one or as a whole set.
 * initView creates the presenter and adapter, reads the intent extras and requests the unit list.
 * The presenter answers through the BookUnitView callbacks, which fill the adapter and the price
 * and buy views. EventBus events posted elsewhere start more presenter requests, switch the bottom
 * bar into its buy layout, or reload the list after a purchase. The adapter on unit_list holds the
 * shared state: its data and each unit's selected and isCanView flags decide which ids are priced,
 * ordered and passed on.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.adapter.ManMachineNewBookUnitAdapter
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PayTypeBean
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.example.open_main.presenter.BookUnitPresent
import com.example.open_main.util.Event
import com.example.open_main.view.BookUnitView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 书籍单元列表
 */
class NewBookUnitListForManMachineActivity : BaseActivity(), BookUnitView {
    /**
     * Created in initView and used by every event handler and click listener, so those paths need
     * initView to have run; reading a lateinit before assignment throws.
     */
    private lateinit var bookUnitPresent: BookUnitPresent
    private var isVip = false //是否是vip
    /**
     * Read from the "isRead" extra, default 0, and passed through to every list request, order
     * submission and TestInfoActivity.
     */
    private var isRead: Int = 0
    /**
     * Never changed in the code shown, so every list request asks for page 0.
     */
    private var page = 0
    /**
     * Taken from the "unitId" extra, with an empty string when the extra is absent.
     */
    private var unitId = ""
    /**
     * The classificationTwoId extra, sent as the set id when ordering the whole set.
     */
    private var twoId = ""
    /**
     * Copied back from the title view after initView sets it from the "name" extra, and sent with
     * whole-set orders.
     */
    private var bookName = ""
    /**
     * Set by initTotalPrice and shown by getWholePrice.
     */
    private var totalPrice:Double = 0.0
    /**
     * From the "chargeType" extra: 1 unlocks units singly, 2 unlocks the whole set, 3 offers both.
     * The default 0, or any other value, makes onBuyItem show the buy bar without changing either
     * panel.
     */
    private var chargeType = 0
    /**
     * Assigned by initTask right before each enqueue.
     */
    private lateinit var task: DownloadTask
    override fun getLayoutId(): Int {
        return R.layout.activity_book_unit_list_new_for_man_machine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering lets the @Subscribe methods below receive events; onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.JumToLast) {
        // Asks for the question list of the item's test paper.
        bookUnitPresent.getBigQuestionList("${event!!.item.testPaperId}")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: com.example.common.util.Event.GetTestId) {
        // Requests the list for the event's third-level id at the current page.
        bookUnitPresent.getbooktlist(event.classificationThreeId, page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: com.example.common.util.Event.GetPayPrice) {
        // Reprices the current selection after a pay-price event.
        getAlonePrice()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyItem(event: com.example.common.util.Event.BuyEvent) {
        // Hides the normal bottom bar and shows the purchase bar, whose panels depend on
        // chargeType.
        findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bottom_jingsai_layout).visibility = View.VISIBLE
        when(chargeType){
            1->{ //单独解锁
                findViewById<RelativeLayout>(R.id.buy_alone).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.whole_layout).visibility = View.GONE
                findViewById<TextView>(R.id.alone_buy_type).text = "单独解锁"
                getAlonePrice(event.id.toString())
            }
            2->{ //整套解锁
                findViewById<RelativeLayout>(R.id.buy_alone).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.whole_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.buy_whole_type).text = "整套解锁"
                getWholePrice(event.id.toString())
                // For a whole-set unlock, the adapter is marked all-bought and every unit is
                // selected. The flags change in place, so notifyDataSetChanged below redraws the
                // rows.
                findViewById<RecyclerView>(R.id.unit_list).adapter!!.let {
                    it as ManMachineNewBookUnitAdapter
                    it.isAllBuy = true
                }

                findViewById<RecyclerView>(R.id.unit_list).adapter!!.let {
                    it as ManMachineNewBookUnitAdapter
                    it.data.forEach {
                        it.selected = true
                    }
                }

                findViewById<RecyclerView>(R.id.unit_list).adapter!!.notifyDataSetChanged()
            }

            // Shows both panels and loads both prices.
            3->{ //设置单独和整套解锁
                findViewById<TextView>(R.id.alone_buy_type).text = "单独解锁"
                findViewById<TextView>(R.id.buy_whole_type).text = "整套解锁"
                findViewById<RelativeLayout>(R.id.buy_alone).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.whole_layout).visibility = View.VISIBLE
                getAlonePrice(event.id.toString())
                getWholePrice(event.id.toString())
            }
        }
    }

    private fun getAlonePrice(id: String){
        getAlonePrice()
    }

    private fun getWholePrice(id:String){
        // totalPrice is a Double, so for example 30.0 is shown as "30.0学豆".
        findViewById<TextView>(R.id.whole_price).text = "${totalPrice}学豆"
    }

    override fun showJinSaiAlonePrice(data: PayTypeBean.Data) {
        // Writes the price with a "￥" prefix. The same view also receives "学豆" texts from other
        // callbacks, and the last write is what shows.
        findViewById<TextView>(R.id.alone_price).text = "￥${data.price}"
    }

    override fun showJinSaiWholePrice(data: PayTypeBean.Data) {
        findViewById<TextView>(R.id.whole_price).text = "￥${data.price}"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: com.example.common.util.Event.GetPayType) {
        // Asks the presenter for the sale type of the given two-level id.
        bookUnitPresent.getPayType("${event.twoId}")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: com.example.common.util.Event.DownloadUnit) {
        // Each event builds a new task. All callbacks are empty, so no progress reaches the UI.
        initTask()
        task.enqueue4WithSpeed(
                onTaskStart = { },
                onConnectStart = { _, _, _ -> },
                onInfoReadyWithSpeed = { _, _, _, _ -> },
                onTaskEndWithSpeed = { _, _, _, _ -> }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshVideoEvent(event: com.example.common.util.Event.RefreshVideoAfterBuy) {
        // Hides the purchase bar, leaves edit mode in the adapter, and reloads the list with the
        // same arguments initView used.
        findViewById<LinearLayout>(R.id.bottom_jingsai_layout)?.let {
            it.visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.unit_list).adapter!!.let {
            it as ManMachineNewBookUnitAdapter
            it.isEdited = false
        }

        bookUnitPresent.getbooktwolist(intent.getStringExtra("classificationTwoId"), page, "2", unitId,isRead)
    }

    private fun initTask() {
        val parentFile = FileUtils.getParentFile(this)
        // The file is saved as "single-test" in the directory from FileUtils. Progress callbacks
        // come at most every 16 ms. With setPassIfAlreadyCompleted(false), a completed file is
        // fetched again instead of being skipped.
        val task = DownloadTask
                .Builder("https://cdn.llscdn.com/yy/files/xs8qmxn8-lls-LLS-5.8-800-20171207-111607.apk", parentFile)
                .setFilename("single-test")
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build()
        this.task =  task
    }

    override fun initView() {
        setAndroidNativeLightStatusBar(this, true)
        bookUnitPresent = BookUnitPresent()
        bookUnitPresent.attachView(this)
        findViewById<RecyclerView>(R.id.unit_list).layoutManager = LinearLayoutManager(this)
        // Default 1. Only 2 marks the adapter as free.
        val level = intent.getIntExtra("isvip", 1);
        unitId = intent.getStringExtra("unitId") ?: ""
        val isOver = SPUtils.getInstance().getString("IS_OVERDUE", "")
        // isVip is false only for the stored IS_OVERDUE values "1003", "1001" and "1005". Any
        // other value, including the empty default, gives true.
        isVip = if (isOver == "1003" || isOver=="1001" || isOver=="1005") false else true

        // The "id" extra, default 0, is handed to the adapter.
        var id = intent?.getIntExtra("id", 0) ?: 0//对应id
        isRead = intent?.getIntExtra("isRead", 0) ?: 0

        chargeType = intent?.getIntExtra("chargeType", 0) ?: 0

        twoId = intent.getStringExtra("classificationTwoId") ?: ""
        // The adapter is set before the first request, because every callback and listener casts
        // this adapter.
        findViewById<RecyclerView>(R.id.unit_list).adapter = ManMachineNewBookUnitAdapter()
        findViewById<RecyclerView>(R.id.unit_list).adapter!!.let {
            it as ManMachineNewBookUnitAdapter
            it.isVip = isVip
            it.isFree = level == 2//2，免费
            it.id = id//对应id
        }
        // The title must be set here, because bookName is read back from this view further down.
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("name")
        //从服务器请求数据
        bookUnitPresent.getbooktwolist(intent.getStringExtra("classificationTwoId"), page, "2", unitId,isRead)






        //设置顶部item的内容
        bookName = findViewById<TextView>(R.id.titile).text.toString()
        findViewById<View>(R.id.include_header).setBackgroundResource(R.color.white)
        findViewById<TextView>(R.id.titile).setTextColor(ContextCompat.getColor(this, R.color._333333))
        findViewById<ImageView>(R.id.back_btn).setImageResource(R.mipmap.outline_arrow_back_ios_black_24dp)
        findViewById<TextView>(R.id.exam_analysis).visibility = View.GONE
        // Elevation equals one dp_1 dimension in pixels.
        findViewById<View>(R.id.include_header).elevation = 1 * resources.getDimensionPixelSize(R.dimen.dp_1).toFloat()
    }

    override fun initTotalPrice(price: Double) {
        totalPrice = price
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.open_vip).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, PayForVipActivity::class.java)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.buy_layout).setOnClickListener {
            // Tag "1" submits a per-unit order; any other tag submits the whole set. Either way,
            // the price text is sent as displayed.
            if (findViewById<RelativeLayout>(R.id.buy_layout).tag.toString() == "1") { //单独解锁
                findViewById<RecyclerView>(R.id.unit_list).adapter!!.let {
                    it as ManMachineNewBookUnitAdapter
                    val s = it.data
                    val buyList = ArrayList<BookThreeBean.Unit>()
                    s.forEach {

                        //不是全部免费
                        if (it.selected && !it.isCanView) {
                            buyList.add(it)
                        }
                    }
                    bookUnitPresent.submitOrderJinSaiAlonePrice(buyList, findViewById<TextView>(R.id.price).text.toString(),isRead )
                }
            } else { //整套解锁
                bookUnitPresent.submitOrderJinSaiWholePrice(twoId, findViewById<TextView>(R.id.price).text.toString(), bookName, isRead)
            }
        }

        findViewById<RelativeLayout>(R.id.buy_alone).setOnClickListener {
            findViewById<RecyclerView>(R.id.unit_list).adapter!!.let {
                it as ManMachineNewBookUnitAdapter
                val s = it.data
                val buyList = ArrayList<BookThreeBean.Unit>()
                s.forEach {
                    //不是全部免费
                    if (it.selected && !it.isCanView) {
                        buyList.add(it)
                    }
                }

                // The amount is the alone_price text as displayed, with either a "￥" or a "学豆"
                // form depending on which callback wrote it last.
                bookUnitPresent.submitOrderJinSaiAlonePrice(buyList, findViewById<TextView>(R.id.alone_price).text.toString(),isRead )
            }
        }

        findViewById<RelativeLayout>(R.id.whole_layout).setOnClickListener {
            // Orders the whole set by twoId, sending the whole_price text and the book name.
            bookUnitPresent.submitOrderJinSaiWholePrice(twoId, findViewById<TextView>(R.id.whole_price).text.toString(), bookName, isRead)
        }
    }

    override fun showbookthreelist(datums: List<BookThreeBean.Unit>) {
        (findViewById<RecyclerView>(R.id.unit_list).adapter as ManMachineNewBookUnitAdapter).apply {
            // Shows no_data_layout when the list is empty, then replaces the adapter data with the
            // received units.
            this.setEmptyView(R.layout.no_data_layout)
            setNewInstance(datums as MutableList<BookThreeBean.Unit>)
        }

    }


    /**
     * Opens TestInfoActivity for the paper as a non-exam run, passing isRead and the first paper
     * ids of the viewable units.
     */
    override fun getidanjump(testPaperId: String) {
        val intent = Intent()
        intent.putExtra("testPaperId", testPaperId)
        intent.putExtra("isExam", false)
        intent.putExtra("isRead", isRead)
        intent.putExtra("fourIdList", getFourIdList());
        intent.setClass(this, TestInfoActivity::class.java)
        startActivity(intent)
    }
    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }


    /**
     * Loading, cleanup and error callbacks are left empty, so these states show nothing.
     */
    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun destoryData() {

    }


    override fun showerr(err: String?) {

    }
    override fun jumtoLast(data: BigQuestionBean) {
        // Expects at least one entry and opens PlayArticleActivity for the first one; list[0]
        // throws on an empty list.
        val Data = data.data.list[0]
        val intent = Intent()
        // The id goes in as a String, not a number.
        intent.putExtra("testQuestionOneId", Data.id.toString() + "")
        intent.putExtra("title", Data.title)
        intent.putExtra("testPaperId", Data.testPaperId)
        intent.putExtra("type", Data.type)
        intent.putExtra("titleDescribe", Data.titleDescribe)
        intent.putExtra("classificationOneType", Data.classificationOneId)
        intent.setClass(this, PlayArticleActivity::class.java)
        startActivity(intent)
    }

    override fun showSellType(data: PayTypeBean.Data) {
        findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.VISIBLE
        // Sale type "1" means whole set: it marks all units bought, selects them all and redraws.
        // "2" only sets the label. Other values just show the bottom bar.
        when (data.sellType) {
            "1" -> {
                findViewById<TextView>(R.id.buy_type).text = "整套解锁"

                (findViewById<RecyclerView>(R.id.unit_list).adapter as ManMachineNewBookUnitAdapter).apply {
                    this.isAllBuy = true
                }
                findViewById<RecyclerView>(R.id.unit_list).adapter!!.let {
                    it as ManMachineNewBookUnitAdapter
                    it.data.forEach {
                        it.selected = true
                    }
                }

                findViewById<RecyclerView>(R.id.unit_list).adapter!!.notifyDataSetChanged()
            }
            "2" -> {
                findViewById<TextView>(R.id.buy_type).text = "单独解锁"
            }
        }
    }

    override fun showPrice(data: PayTypeBean.Data) {

        data.threes.let {
            val isSuccess = if (it is HashMap<*, *>) {
                it.size
            } else {
                0
            }
            // The same "￥" price is written to both the main and the single-unit price views.
            findViewById<TextView>(R.id.price).text = "￥${data.price}"
            findViewById<TextView>(R.id.alone_price).text = "￥${data.price}"
        }
    }

    override fun showShareDia(data: OrderBean.Data, price: List<BookThreeBean.Unit>, amount: String) {

        var r: String

        // Strips the "学豆" unit so the dialog gets a bare amount: "12学豆" becomes "12", while "￥12"
        // passes through unchanged.
        if (amount.contains("学豆")) {
            r = amount.replace("学豆", "")
        } else {
            r = amount
        }

       val f = PayBottomDialogFragment.newInstance(r, data)
        // The dismiss listener does nothing, so closing the dialog changes nothing here.
        f.setListener(object:PayBottomDialogFragment.OnDismissListener{
            override fun onDismiss() {

            }
        })
        f.show(supportFragmentManager, "dialog")
    }

    private fun getAlonePrice(){
        // Collects the ids of selected, locked units into a comma-separated string for the price
        // request.
        val sb = StringBuffer()
        findViewById<RecyclerView>(R.id.unit_list).adapter!!.let {
            it as ManMachineNewBookUnitAdapter
            val s = it.data
            val buyList = ArrayList<BookThreeBean.Unit>()
            s.forEach {
                //不是全部免费
                if (it.selected && !it.isCanView) {
                    buyList.add(it)
                }
            }

            // The index check keeps a trailing comma off, so ids 5, 8 and 13 give "5,8,13".
            var i = 0
            for (item in buyList) {
                sb.append(item.id.toString())
                if (i != buyList.size - 1) {
                    sb.append(",")
                }
                i++
            }
        }

        bookUnitPresent.getAlonePrice(sb.toString())
    }

    override fun alonePriceLoadSuccess(alonePrice: String) {
        // Both price views get the 学豆 suffix, for example "12" becomes "12学豆". showShareDia
        // removes it again when paying.
        findViewById<TextView>(R.id.price).text = "${alonePrice}学豆"
        findViewById<TextView>(R.id.alone_price).text = "${alonePrice}学豆"
    }


    /**
     * For each viewable unit with a non-empty fours list, takes the paperId of its first entry, in
     * adapter order. A viewable unit with fours [7, 9] adds 7; locked units and units with null or
     * empty fours add nothing.
     */
    private fun getFourIdList(): ArrayList<Int> {
        val list = arrayListOf<Int>()
        findViewById<RecyclerView>(R.id.unit_list).adapter!!.let {
            it as ManMachineNewBookUnitAdapter
            it.data?.forEach { unit ->
                val fours = unit.fours ?: arrayListOf()
                if (unit.isCanView && fours.isNotEmpty()) {
                    list.add(fours[0].paperId)
                }
            }
        }

        return list
    }

}
