/*
 * Shows a paged list of homework items and sends the user to the right screen for each one.
 * BanWorkPresent loads pages and judges whether an item can be opened. MsgPracticePresenter loads
 * order information and starts purchases, and both presenters report back through the overridden
 * view callbacks. The shared page counter decides whether each delivered list replaces the
 * adapter's data or is appended to it. The item kept by startRequest is what openTestInfoActivity
 * later opens. EventBus registration in initView is paired with unregistration in onDestroyView.
 */
package com.example.open_main.fragment

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseFragment
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.recyclerview.CloseActiveView
import com.example.main.R
import com.example.open_main.activity.CompletedHomeWorkActivity
import com.example.open_main.activity.GrowthRecordActivity
import com.example.open_main.activity.HomeWorkKeyWordActivity
import com.example.open_main.activity.MyClassActivity
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.adapter.QuestionOfClassAdapter
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.BuyInfo
import com.example.open_main.bean.HttpHomeWorkBean.HomeWork
import com.example.open_main.bean.OrderBean
import com.example.open_main.modules.msgpractice.IMsgPracticeView
import com.example.open_main.modules.msgpractice.MsgPracticeDialog
import com.example.open_main.modules.msgpractice.MsgPracticePresenter
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.example.open_main.presenter.BanWorkPresent
import com.example.open_main.view.BanWorkView
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements two view interfaces, each driven by its own presenter, so callbacks here may come
 * from either presenter.
 */
class BanWorkFragment : BaseFragment(), BanWorkView, IMsgPracticeView {
    private val pageName: String = "我的Fragment"
    override fun getPageName(): String = pageName

    /**
     * Built on first access, which is the attachView call in initView.
     */
    private val presenter by lazy {
        MsgPracticePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ban_work
    }

    private var adapter: QuestionOfClassAdapter? = null
    /**
     * Assigned in initView, so the refresh listeners and event handlers depend on initView having
     * run.
     */
    private lateinit var banWorkPresent: BanWorkPresent
    /**
     * One-based page index. Refreshes and events reset it to 1 and load more increments it.
     * showHomeWorkList reads it to choose between replacing and appending.
     */
    private var page = 1
    /**
     * Captured in onAttach. startRequest casts it to AppCompatActivity, so a host of any other
     * type would throw there.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Undoes the registration made in initView, so events stop reaching this fragment once its
     * view is gone and a recreated view registers only once.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).apply {
            statusBarView(requireView().findViewById(R.id.top_view))
            statusBarDarkFont(true)
            init()
        }.init()
        presenter.attachView(this)
        // The adapter must exist before addEmptyView runs, because that method attaches the empty
        // view through it.
        adapter = QuestionOfClassAdapter(R.layout.item_class_mesage)
        adapter?.activity = requireActivity()
        requireView().findViewById<RecyclerView>(R.id.question_number).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.question_number).layoutManager =
            LinearLayoutManager(context)
        addEmptyView(requireView().findViewById(R.id.question_number))
        banWorkPresent = BanWorkPresent()
        banWorkPresent.attachView(this)
        // First load always asks for page 1, which makes showHomeWorkList replace the adapter's
        // data.
        banWorkPresent.getAllHomeWork(page)

        // The click only asks the presenter to check the item. The outcome arrives later through
        // callbacks such as toDetailActivity or showVipDialog.
        adapter?.onMahMachineItemClick = {
            this@BanWorkFragment.banWorkPresent.checkCanWork(it)
        }
    }

    /**
     * Passes paperQuest as a long array and assignId as a String, unlike the
     * HomeWorkKeyWordActivity branch of toDetailActivity.
     */
    private fun openManChineActivity(info: HomeWork) {
        val intent = Intent()
        intent.putExtra("homeWorkId", info.assignId.toString())
        intent.putExtra("isExam", false)
        intent.putExtra("id", info.id)
        intent.putExtra("paperQuest", info.paperQuest.toLongArray())
        intent.putExtra("assignClassesId", info.assignClassesId)
        intent.setClass(mContext, TestInfoActivity::class.java)
        mContext.startActivity(intent)
    }

    /**
     * Item saved by startRequest and read by openTestInfoActivity once the order request has
     * answered.
     */
    private var info: HomeWork? = null

    private var dialog: TipDialog? = null


    /**
     * Keeps the item for the later callback and shows a cancellable wait dialog that does not
     * close by itself. hideDialog is what closes it, and the order lookup for paperId starts only
     * after the dialog is shown.
     */
    private fun startRequest(info: HomeWork,paperId:String) {
        this.info = info
        dialog = WaitDialog.build(mContext as AppCompatActivity)
            .setMessage("加载中")
            .setCancelable(true)
            .setOnDismissListener {
            }
        dialog?.showNoAutoDismiss()
        presenter.loadAreaOrderInfo(paperId)
    }

    /**
     * Inflated without a parent. The adapter shows this view while its data list is empty.
     */
    private fun addEmptyView(viewGroup: ViewGroup) {
        val view = LayoutInflater.from(context).inflate(R.layout.no_data_layout, null)
        view.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无作业"
        adapter?.setEmptyView(view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ShowClassPage) {
        Log.d("sssssaaaawww", "onEvent: \u5237\u65b0\u505a\u6840\u9a9c")
        // Restarting from page 1 makes the next delivered list replace the current items instead
        // of appending to them.
        page = 1
        banWorkPresent.getAllHomeWork(page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshHomeWork) {
        Log.d("sssssaaaawww", "onEvent: \u5237\u65b0\u505a\u6840\u9a9c")
        page = 1
        banWorkPresent.getAllHomeWork(page)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener {
                // The counter moves forward before the request, so the reply for page 3 is
                // appended after pages 1 and 2.
                page++
                banWorkPresent.getAllHomeWork(page)
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                page = 1
                banWorkPresent.getAllHomeWork(page)
            }
        requireView().findViewById<TextView>(R.id.jump_class).setOnClickListener {
            val intent = Intent()
            intent.putExtra("title", "我的班级")
            context?.let {
                intent.setClass(it, MyClassActivity::class.java)
                it.startActivity(intent)
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.completed).setOnClickListener {
            val intent = Intent()
            intent.putExtra("title", "已完成")
            intent.putExtra("state", 2)//状态  2.已完成
            context?.let {
                intent.setClass(it, CompletedHomeWorkActivity::class.java)
                it.startActivity(intent)
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.expired).setOnClickListener {
            val intent = Intent()
            intent.putExtra("title", "已过期")
            intent.putExtra("state", 3)//状态  3.已过期
            context?.let {
                intent.setClass(it, CompletedHomeWorkActivity::class.java)
                it.startActivity(intent)
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.growth_record).setOnClickListener {
            val intent = Intent()
            intent.putExtra("name", "个人成长记录")
            context?.let {
                intent.setClass(it, GrowthRecordActivity::class.java)
                it.startActivity(intent)
            }
        }
    }

    /**
     * Returns early when the view is already destroyed, because the list arrives asynchronously.
     * Open swipe menus are closed first. Both refresh and load-more indicators are then finished
     * whichever one is running.
     */
    override fun showHomeWorkList(data: List<HomeWork>) {
        if (view == null) return
        CloseActiveView.closeDefaultAnimator(requireView().findViewById(R.id.question_number))
        adapter?.let {
            if (page == 1) {
                it.setNewInstance(data as MutableList<HomeWork>)
            } else {
                it.addData(data as MutableList<HomeWork>)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun toDetailActivity(item: HomeWork) {
        // assignType 1 opens HomeWorkKeyWordActivity and every other value opens TestInfoActivity.
        // The two targets receive different extras.
        if (item.assignType != 1) {
            val intent = Intent()
            intent.putExtra("homeWorkId", item.assignId.toString())
            intent.putExtra("isExam", false)
            intent.putExtra("id", item.id)
            intent.putExtra("bigQuest", item.bigQuest.toLongArray())
            intent.putExtra("assignClassesId", item.assignClassesId)
            context?.let {
                intent.setClass(it, TestInfoActivity::class.java)
                it.startActivity(intent)
            }
        } else {
            val intent = Intent()
            // This branch passes assignId with its own type, while the other branch converts it to
            // a String, so each receiver must read the matching type.
            intent.putExtra("homeWorkId", item.assignId)
            intent.putExtra("id", item.id)
            // The paper question ids are sent as a single comma-separated string built by
            // getTestPaperIdStr.
            intent.putExtra("testPaperId", getTestPaperIdStr(item.paperQuest))
            intent.putExtra("title", item.assignName)
            intent.putExtra("smallQuest", item.smallQuest.toLongArray())
            intent.putExtra("bigQuest", item.bigQuest.toLongArray())
            intent.putExtra("assignClassesId", item.assignClassesId)
            intent.putExtra("flag", 0)
            context?.let {
                intent.setClass(it, HomeWorkKeyWordActivity::class.java)
                it.startActivity(intent)
            }

        }

    }

    /**
     * Joins ids with commas and no trailing separator. For example, [12, 7, 30] gives "12,7,30"
     * and [5] gives "5".
     */
    private fun getTestPaperIdStr(list: List<Long>): String {
        val buffer = StringBuffer()
        list.forEachIndexed { index, it ->
            buffer.append(it.toString())
            if (index != list.size - 1) {
                buffer.append(",")
            }
        }
        return buffer.toString()
    }

    /**
     * Builds a centred dialog. Its button opens PayForVipActivity and then dismisses the dialog,
     * and the close button only dismisses it.
     */
    override fun showVipDialog(item: HomeWork) {
        val vipDialog = DialogUtils.getinstence()
            .initDialog(requireContext(), R.layout.dia_vip_open, Gravity.CENTER)
        vipDialog.findViewById<ImageView>(R.id.click_layout).setOnClickListener {
            context?.let {
                val intent = Intent()
                intent.setClass(it, PayForVipActivity::class.java)
                it.startActivity(intent)
            }
            vipDialog.dismiss()
        }
        vipDialog.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            vipDialog.dismiss()
        }
        vipDialog.show()
    }

    override fun showShareDia(
        data: OrderBean.Data,
        price: List<BookThreeBean.Unit>,
        amount: String
    ) {
        // Shown through childFragmentManager under the tag "dialog", so it belongs to this
        // fragment and is removed with it.
        PayBottomDialogFragment.newInstance(amount, data)
            .show(childFragmentManager, "dialog")
    }

    override fun hideDialog() {
        // Closes the wait dialog opened by startRequest. If no dialog was ever created, nothing
        // happens.
        dialog?.doDismiss()
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showNoLoadFailureMsg() {
        Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * Relies on info having been saved by startRequest. Without it, the failure toast is shown and
     * nothing is opened.
     */
    override fun openTestInfoActivity() {
        if (info == null) {
            Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show()
            return
        }
        info?.let { openManChineActivity(it) }
    }

    /**
     * Uses mContext from onAttach, so it needs the fragment to be attached.
     */
    override fun openVipActivity() {
        val intent = Intent()
        intent.setClass(mContext, PayForVipActivity::class.java)
        mContext.startActivity(intent)
    }

    override fun showerr(err: String?) {

    }

    override fun showDialog(info: BuyInfo) {
        // The parameter info shadows the info field. The purchase uses the BuyInfo passed here,
        // and it starts only when the dialog runs block.
        val msgDialog = MsgPracticeDialog.newInstance(1)
        msgDialog.block = {
            presenter.startBuy(info)
        }
        msgDialog.show(childFragmentManager, "msg_practice")
    }

}
