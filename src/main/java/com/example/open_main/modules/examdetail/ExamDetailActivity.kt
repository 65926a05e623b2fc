/*
 * Shows one exam stage's papers as a list and starts payment for paid retries. handleBundle copies
 * the intent extras into examId, stageDetailId, title and isTeaExam before anything uses them. The
 * presenter reloads the list on each resume and on each ReFreshExamList event, then hands
 * flattened rows to paperListLoadSuccess. A pay-row click asks for confirmation and submits an
 * order. On success the presenter calls openPayActivity, which shows the pay sheet.
 */
package com.example.open_main.modules.examdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.ExamDetailItemWrapper
import com.example.open_main.bean.OrderBean
import com.example.open_main.modules.exam_log.ExamLogFragment
import com.example.open_main.modules.pay.PayBottomDialogFragment
import kotlinx.android.synthetic.main.activity_exam_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamDetailActivity :BaseActivity(),IExamDetailView {
    private var examId = ""
    private var stageDetailId = ""
    private var title = ""
    internal var isTeaExam = false

    private val presenter by lazy{ExamDetailPresenter()}
    /**
     * Built lazily, so isTeaExam is read when the adapter is first touched at
     * recycler_view.adapter, after handleBundle; touching it earlier would lock in false.
     */
    private  val adapter : ExamDetailAdapter by lazy{
       ExamDetailAdapter(this, ArrayList<ExamDetailItemWrapper>(),isTeaExam,{ onPayItemClick(it)})
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_exam_detail
    }

    override fun initView() {
        // Registration is what lets onEvent receive ReFreshExamList posts.
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
        // Must run before the title is set and the adapter is created, since both read fields it
        // fills.
        handleBundle()
        presenter.attachView(this)
        titile.text=title
        recycler_view.layoutManager=LinearLayoutManager(this)
        recycler_view.adapter=adapter
        injectIfNeededIn()
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen returns to the foreground, so results from screens opened
        // here show up without a manual refresh.
        presenter.loadPaperListInfo(examId,stageDetailId,isTeaExam)
    }
    private fun injectIfNeededIn() {
        val examLogFragment = ExamLogFragment.newInstance()
        ExamLogFragment.injectIfNeededIn(supportFragmentManager, examLogFragment)
    }

    companion object{
        private  const val TITLE="TITLE"
        private  const val EXAMID="EXAMID"

        private  const val DETAILID="DETAILID"

        fun open(mContext: Context,title : String,examId : String,detailId: String,isTeaExam :Boolean = false){

            val intent= Intent(mContext,ExamDetailActivity::class.java)
            var bundle= Bundle()
            bundle.putString(TITLE,title)
            bundle.putString(EXAMID,examId)
            bundle.putString(DETAILID,detailId)
            // Stored under a literal key rather than a constant, so handleBundle must read the
            // same string.
            bundle.putBoolean("isTeaExam",isTeaExam)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
    private fun  handleBundle(){
        val bundle=intent?.extras
        if (bundle!=null){
            // A missing key yields the default "", so the fields are never null even when the
            // activity is started without open().
            title=bundle.getString(TITLE,"")?:""
            examId=bundle.getString(EXAMID,"")?:""
            stageDetailId=bundle.getString(DETAILID,"")?:""
            isTeaExam=bundle.getBoolean("isTeaExam",false)
        }
    }

    override fun initListener() {
       back_btn.setOnClickListener {
           finish()
       }
    }

    override fun paperListLoadSuccess(list: MutableList<ExamDetailItemWrapper>) {
        // An empty list hides the list and shows nodata_layout; the presenter also sends an empty
        // list on failure, so errors look like no data.
        recycler_view.visibility=if (list.isEmpty())  View.GONE else View.VISIBLE
        nodata_layout.visibility=if (list.isEmpty())  View.VISIBLE else View.GONE
        adapter.refreshUi(list)
    }

    override fun destoryData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshExamList){
        presenter.loadPaperListInfo(examId,stageDetailId,isTeaExam)
    }

    private  fun onPayItemClick(info: ExamDetailItemWrapper){
        // The price falls back to 0 when the row has no paper or price; the cancel listener does
        // nothing.
        DialogUtils.getinstence().showConfirmdia(this,"提示","需要付款${info.info?.timesOfPrice?: 0}元后再进行答题一次",
            View.OnClickListener {

            },View.OnClickListener {
                 presenter.submitOrder(info)
            })
    }

    override fun openPayActivity(info: OrderBean.Data ,price : String) {
        val dialogFragment = PayBottomDialogFragment.newInstance(price,info,false)
        dialogFragment.setListener(object : PayBottomDialogFragment.OnDismissListener{
            override fun onDismiss() {
                // Dismissing the pay sheet closes this screen whatever the payment outcome.
                finish()
            }

        })
        dialogFragment.show(supportFragmentManager, "dialog")
    }

}
