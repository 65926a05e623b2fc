/*
 * Shows the units of a book in a list loaded by BookUnitPresent, and marks the adapter as VIP or
 * free from a stored overdue code and an intent extra. EventBus messages, taken on the main
 * thread, make the presenter load a question list or a book list, or start a file download.
 * Presenter results come back through the BookUnitView callbacks, which fill the list, open a test
 * paper or article screen, or show a toast. Registration happens in onCreate and is undone in
 * onDestroy.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.adapter.NewBookUnitAdapter
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PayTypeBean
import com.example.open_main.presenter.BookUnitPresent
import com.example.open_main.util.Event
import com.example.open_main.view.BookUnitView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import kotlinx.android.synthetic.main.activity_book_unit_list_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewBookUnitListActivity : BaseActivity(), BookUnitView {


    override fun getLayoutId(): Int {
        return R.layout.activity_book_unit_list_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun alonePriceLoadSuccess(alonePrice: String) {
        super.alonePriceLoadSuccess(alonePrice)
    }

    override fun initTotalPrice(d: Double) {
        super.initTotalPrice(d)
    }

    override fun showJinSaiWholePrice(data: PayTypeBean.Data) {
        super.showJinSaiWholePrice(data)
    }

    override fun showJinSaiAlonePrice(data: PayTypeBean.Data) {
        super.showJinSaiAlonePrice(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.JumToLast) {
        // The paper id is sent to the presenter as a string.
        bookUnitPresent.getBigQuestionList(event.item.testPaperId.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTestPaperEvent(event: com.example.common.util.Event.TestPaperId) {
        bookUnitPresent.getBigQuestionList(event.testPaperId.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: com.example.common.util.Event.GetTestId) {
        // The page passed here is the field page, which nothing in this class changes from 0.
        bookUnitPresent.getbooktlist(event.classificationThreeId, page)

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: com.example.common.util.Event.DownloadUnit) {
        // Builds a new task on every event; this must come before enqueue because task is
        // lateinit. All callbacks are empty, so progress and completion are not shown.
        initTask()
        task.enqueue4WithSpeed({ },
            { _, _, _ -> }, null,
            { _, _, _, _ -> }, null,
            null, null,
            { _, _, _, _ -> }
        )

    }

    /**
     * Comes from the stored IS_OVERDUE code, not from the intent.
     */
    private var isVip: Boolean = false

    private var unitId = ""

    private var page = 0
    private lateinit var bookUnitPresent: BookUnitPresent

    override fun initView() {
        setAndroidNativeLightStatusBar(this, true)

        val intExtra = intent?.getIntExtra("isRead", 0)
        // A missing intent leaves isRead at 0.
        isRead = intExtra ?: 0

        bookUnitPresent = BookUnitPresent()
        bookUnitPresent.attachView(this)

        unit_list.layoutManager = LinearLayoutManager(this)

        // Defaults to 1 when the extra is absent; only the value 2 marks the units as free (isvip
        // = 2 makes isFree true).
        val isvip = intent.getIntExtra("isvip", 1)
        unitId = intent.getStringExtra("unitId") ?: ""
        // A code of "1003" gives isVip false. An unset flag reads as the empty default and falls
        // to else, so isVip is true.
        val overDueFlag = SPUtils.getInstance().getString("IS_OVERDUE", "")
        // These overdue codes mean the membership is not active
        isVip = when (overDueFlag) {
            "1001", "1003", "1005" -> false
            else -> true
        }
        // The flags are set on the adapter before any data arrives.
        unit_list.adapter = NewBookUnitAdapter()
        (unit_list.adapter as NewBookUnitAdapter).isVip = isVip
        (unit_list.adapter as NewBookUnitAdapter).isFree = isvip == 2
        titile.text = intent.getStringExtra("name")
        // The initial load sends the classification id extra, page 0, the fixed type "2", unitId
        // and isRead. A missing classification extra is passed on as null.
        bookUnitPresent.getbooktwolist(intent.getStringExtra("classificationTwoId"), page, "2", unitId, isRead)

        include_header.setBackgroundResource(R.color.white)
        titile.setTextColor(ContextCompat.getColor(this, R.color._333333))
        back_btn.setImageResource(R.mipmap.outline_arrow_back_ios_black_24dp)
        exam_analysis.visibility = View.GONE
        // The header elevation is one dp_1 unit converted to pixels.
        include_header.elevation = resources.getDimensionPixelSize(R.dimen.dp_1).toFloat()

    }

    override fun initListener() {
        super.initListener()
        open_vip.setOnClickListener {
            startActivity(Intent(this, PayForVipActivity::class.java))
        }
        back_btn.setOnClickListener {
            finish()
        }
    }

    override fun showbookthreelist(datums: List<BookThreeBean.Unit>) {
        // Preselects the first unit; an empty list leaves none selected. The following cast
        // expects the list to be mutable at runtime.
        datums.firstOrNull()?.selected = true
        (unit_list.adapter as NewBookUnitAdapter).setNewInstance(datums as MutableList<BookThreeBean.Unit>)
    }

    override fun getidanjump(testPaperId: String) {

        startActivity(Intent().apply {
            putExtra("testPaperId", testPaperId)
            // The test paper opens in non-exam mode.
            putExtra("isExam", false)
            setClass(this@NewBookUnitListActivity, TestInfoActivity::class.java)
        })
    }

    override fun jumtoLast(data: BigQuestionBean) {
        // Requires at least one big question; only the first one is opened.
        val datum = data.data.list[0]

        startActivity(Intent().apply {
            putExtra("testQuestionOneId", datum.id.toString())
            putExtra("title", datum.title)
            putExtra("testPaperId", datum.testPaperId)
            putExtra("type", datum.type)
            putExtra("titleDescribe", datum.titleDescribe)
            // classificationOneId is sent under the key "classificationOneType".
            putExtra("classificationOneType", datum.classificationOneId)
            setClass(this@NewBookUnitListActivity, PlayArticleActivity::class.java)
        })
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun destoryData() {
    }

    override fun showPrice(data: PayTypeBean.Data) {
    }

    override fun showSellType(data: PayTypeBean.Data) {
    }

    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    override fun showShareDia(data: OrderBean.Data, price: List<BookThreeBean.Unit>, amount: String) {
    }

    private fun initTask() {
        // The file is written into the directory that FileUtils returns for this context.
        val parentFile = FileUtils.getParentFile(this)

        val task = DownloadTask.Builder(
            "https://cdn.llscdn.com/yy/files/xs8qmxn8-lls-LLS-5.8-800-20171207-111607.apk",
            parentFile
        )
            .setFilename("single-test")
            .setMinIntervalMillisCallbackProcess(16)
            .setPassIfAlreadyCompleted(false)
            .build()
        this.task = task
    }


    /**
     * Read from the intent in initView and forwarded unchanged to the presenter.
     */
    private var isRead: Int = 0

    /**
     * Assigned only by initTask.
     */
    private lateinit var task: DownloadTask
}
