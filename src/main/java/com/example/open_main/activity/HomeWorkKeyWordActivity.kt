/*
 * Runs a homework session whose questions are grouped into pages by question type. initView reads
 * the intent extras, attaches the presenter and asks it for the word types. The presenter answers
 * through showTypeList, which builds the type tabs and then asks for the page data, and
 * showSmallList or showSmallListSingle fills the pager with one page per group. Choosing a tab
 * moves the pager in code, because users cannot swipe it. The save, exit and submit dialogs pass
 * either allQuestionList or the pager data to the presenter, which reports back through showMsg,
 * exit or jumpToSuccess.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.TextView
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.HomeWorkKeyWordTypeAdapter
import com.example.open_main.adapter.HomeWorkPageAdapter
import com.example.open_main.bean.HomeWorkSmallTransBean
import com.example.open_main.bean.WordTypeBean
import com.example.open_main.presenter.HomeWorkKeyWordPresent
import com.example.open_main.util.SoundTestUtil
import com.example.open_main.view.HomeWorkKeyWordView
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import kotlinx.android.synthetic.main.activity_home_work_key_word.*
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeWorkKeyWordActivity : BaseActivity(), HomeWorkKeyWordView {
    /**
     * Created and attached in initView, so any presenter callback or dialog action depends on
     * initView having run first.
     */
    private lateinit var keyWordPresent: HomeWorkKeyWordPresent
    /**
     * Index of the tab chosen last; reset to 0 each time the tabs are rebuilt.
     */
    private var lastPosition: Int = 0
    /**
     * Read from the "homeWorkId" extra (0 if absent); used to load the word types and to submit
     * the paper.
     */
    private var classificationThreeId:Long = 0
    /**
     * Set only in showSmallList; the save handlers use isInitialized to decide whether to save
     * this full list or the pager data.
     */
    private lateinit var allQuestionList: List<QuestionListBean>
    override fun getLayoutId(): Int = R.layout.activity_home_work_key_word
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // Registers so that RefreshSpeakUI events reach onPlayEvent on the main thread.
        EventBus.getDefault().register(this)
    }


    /**
     * Redraws the question list inside the page now shown; if that page has no testadapter, the
     * let block is skipped and nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: Event.RefreshSpeakUI) {
        (topic_page.adapter as HomeWorkPageAdapter).data[topic_page.currentItem].testadapter
            ?.let {
                it.notifyDataSetChanged()
            }
    }

    /**
     * The back key does not finish the screen directly; it finishes only after the save path of
     * the exit dialog leads the presenter to call exit().
     */
    override fun onBackPressed() {
        showExitDia()
    }

    /**
     * The page shown at close is passed to setstatetodefault on the pager adapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        (topic_page.adapter as HomeWorkPageAdapter).setstatetodefault(topic_page.currentItem)
    }

    override fun initView() {
        // Set up here and released in destoryData.
        SoundTestUtil.initEngine(this)
        titile.text = intent.getStringExtra("title")
        total_time.start()
        keyWordPresent = HomeWorkKeyWordPresent()
        keyWordPresent.attachView(this)
        classificationThreeId = intent.getLongExtra("homeWorkId",0)
        keyWordPresent.getHomeWorkWordType(classificationThreeId.toString())
        val pageAdapter: HomeWorkPageAdapter =
            HomeWorkPageAdapter(R.layout.item_preview)
        pageAdapter.setLifecycleOwner(this)
        pageAdapter.setHomeWork(true)
        topic_page.setAdapter(pageAdapter)
        // Page changes therefore come only from onIndicatorSelect setting currentItem.
        topic_page.isUserInputEnabled = false //设置不可以手动滑动。
        // A "flag" of 1 hides the type tabs; any other value, or no extras at all (null), leaves
        // them visible.
        val i1 = intent?.extras?.getInt("flag", 0)
        wrong_question_type.visibility = if(i1 ==  1) View.GONE else View.VISIBLE
    }

    override fun destoryData() {
        SoundTestUtil.recycler(this)

    }

    /**
     * Reuses the two-button picture dialog layout: the first button saves and then exits, the
     * second only closes the dialog.
     */
    private fun showExitDia() {
        val selectDia = DialogUtils.getinstence()
            .initDialog(this, R.layout.dia_select_pictype, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        val exitSave = selectDia.findViewById<TextView>(R.id.take_photo)
        exitSave.text = "保存并退出"
        exitSave!!.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                selectDia.dismiss()
                // showNoAutoDismiss keeps the wait dialog up until the presenter's result replaces
                // or closes it.
                WaitDialog.build(this@HomeWorkKeyWordActivity)
                    .setCancelable(true)
                    .setMessage("正在保存")
                    .setOnDismissListener(OnDismissListener { })
                    .showNoAutoDismiss()
                // Saves the full question list when showSmallList has loaded it, and otherwise
                // saves the page groups held by the pager.
                if (::allQuestionList.isInitialized) {
                    keyWordPresent.saveDataToDBAndExit(allQuestionList)
                } else {
                    keyWordPresent.saveSmallDataToDBAndExit((topic_page.adapter as HomeWorkPageAdapter).data)
                }
            }

        })
        val contiTest = selectDia.findViewById<TextView>(R.id.select_photo)
        contiTest.text = "继续测试"
        contiTest.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                selectDia.dismiss()
            }

        })
        selectDia.show()
    }

    /**
     *
     * @describe 保存进度 和提交弹窗
     */
    private fun showselectdia() {
        val selectDia = DialogUtils.getinstence()
            .initDialog(this, R.layout.dia_select_pictype, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        val takePhoto = selectDia.findViewById<TextView>(R.id.take_photo)
        takePhoto.text = "保存进度"
        takePhoto!!.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                selectDia.dismiss()
                WaitDialog.build(this@HomeWorkKeyWordActivity)
                    .setMessage("正在保存")
                    .setCancelable(true)
                    .setOnDismissListener(OnDismissListener { })
                    .showNoAutoDismiss()
                // Same choice as in the exit dialog, but it calls the save methods that do not
                // exit afterwards.
                if (::allQuestionList.isInitialized) {
                    keyWordPresent.saveDataToDB(allQuestionList)
                } else {
                    keyWordPresent.saveSmallDataToDB((topic_page.adapter as HomeWorkPageAdapter).data)
                }

            }

        })
        val selectPhoto = selectDia.findViewById<TextView>(R.id.select_photo)
        selectPhoto.text = "提交"

        selectPhoto.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                WaitDialog.build(this@HomeWorkKeyWordActivity)
                    .setMessage("正在提交")
                    .setCancelable(true)
                    .setOnDismissListener(OnDismissListener { })
                    .showNoAutoDismiss()
                // Submits the homework id, every page group and the elapsed seconds; on success
                // the presenter calls jumpToSuccess.
                keyWordPresent.commitPaper(classificationThreeId,(topic_page.adapter as HomeWorkPageAdapter).data,getChronometerSeconds(total_time));
                selectDia.dismiss()
            }

        })
        selectDia.show()
    }

    /**
     * @title 得到chronometer从开始到结束经过的秒
     * @param cmt Chronometer控件
     * @return 秒（String类型）
     */
    private fun getChronometerSeconds(cmt: Chronometer): String {
        // Reads the chronometer's visible text: "MM:SS" is 5 characters, so "12:34" gives 754;
        // "H:MM:SS" is 7 characters, so "1:05:30" gives 3930; any other length, such as
        // "10:00:00", gives "0".
        val chronometerHMS = cmt.text.toString()
        var times: Array<String>
        return if (chronometerHMS.length == 7) {
            times = chronometerHMS.split(":".toRegex()).toTypedArray()
            (times[0].toInt() * 3600 + times[1].toInt() * 60 + times[2].toInt()).toString()
        } else if (chronometerHMS.length == 5) {
            times = chronometerHMS.split(":".toRegex()).toTypedArray()
            (times[0].toInt() * 60 + times[1].toInt()).toString()
        } else {
            0.toString()
        }
    }

    override fun initListener() {
        back_btn.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                showExitDia()
            }

        })
        // The copy_text button opens the save-progress and submit dialog.
        copy_text.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                showselectdia()
            }

        })
        back_btn.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                showExitDia()
            }

        })
    }

    /**
     * Builds one tab per word type and links the tabs to the wrong_question_type indicator through
     * FragmentContainerHelper.
     */
    fun showTopBtn(datums: MutableList<WordTypeBean.Data>) {
        val commonNavigator = CommonNavigator(this)
        val mAdapter: HomeWorkKeyWordTypeAdapter = HomeWorkKeyWordTypeAdapter();
        val fragmentContainerHelper = FragmentContainerHelper(wrong_question_type);
        mAdapter.setMDataList(datums)
        mAdapter.setFragmentContainerHelper(fragmentContainerHelper)
        mAdapter.setOnIndicatorSelectListener(object : com.example.open_main.adapter.HomeWorkKeyWordTypeAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                lastPosition = index
                // Stays 0 if no page type matches the tab id; when several pages match, the loop
                // keeps the last result of indexOf.
                var menuPosition = 0
                for (bean in (topic_page.adapter as HomeWorkPageAdapter).data) {
                    if (bean.type == datums[index].id.toString()) {
                        menuPosition = (topic_page.adapter as HomeWorkPageAdapter).data.indexOf(bean);
                    }
                }
                (topic_page.adapter as HomeWorkPageAdapter).setstatetodefault(topic_page.currentItem)
                topic_page.currentItem = menuPosition
            }
        })
        lastPosition = 0;
        commonNavigator.setAdapter(mAdapter)
        wrong_question_type.navigator = commonNavigator
        // Page data is requested only when at least one type exists; a missing "testPaperId"
        // becomes "0", and the smallQuest and bigQuest arrays are passed on as they are, even if
        // null.
        if (datums.size > 0) {
            val stringExtra = intent.getStringExtra("testPaperId");
            //这里先去请求数据
            keyWordPresent.getNewPageData(stringExtra ?: "0",intent.getLongArrayExtra("smallQuest"),intent.getLongArrayExtra("bigQuest"))
        }
    }


    /**
     * Keeps the full question list for the save paths, then makes one pager item per map entry,
     * with the key as the group type, in the map's iteration order.
     */
    override fun showSmallList(datums: Map<String, List<TestQuestionThreeVO>>, data1: HttpExciseTestPageBean){
        allQuestionList = data1.data.datums
        val list: MutableList<HomeWorkSmallTransBean> = mutableListOf()
        datums.forEach {
            list.add(HomeWorkSmallTransBean(it.key, it.value))
        }
        (topic_page.adapter as HomeWorkPageAdapter).setNewInstance(list);
    }

    /**
     * Builds the same pages but leaves allQuestionList unset, so later saves use the pager data.
     */
    override fun showSmallListSingle(data: Map<String, List<TestQuestionThreeVO>>){
        val list: MutableList<HomeWorkSmallTransBean> = mutableListOf()
        data.forEach {
            list.add(HomeWorkSmallTransBean(it.key, it.value))
        }
        (topic_page.adapter as HomeWorkPageAdapter).setNewInstance(list);
    }
    override fun showMsg(msg: String) {
        // Posted to the UI thread so the tip can show whichever thread calls it; it closes after
        // 1000 ms.
        runOnUiThread(Runnable {
            TipDialog.show(this, msg, TipDialog.TYPE.SUCCESS).setTipTime(1000);
        })
    }

    override fun exit() {
        finish()
    }

    /**
     * Reuses this screen's own intent: it adds assignClassesId as a string (0 if missing), points
     * the intent at the result screen, saves the pages without answers and then finishes.
     */
    override fun jumpToSuccess() {
        intent?.putExtra("assignClassesId",intent.getLongExtra("assignClassesId",0).toString())
        intent.setClass(this,HomeWorkResultActivity::class.java)
        startActivity(intent)
        keyWordPresent.saveDataToDBWithOutAnswer(
            (topic_page.adapter as HomeWorkPageAdapter).data
        )
        finish()
    }

    override fun showTypeList(data: List<WordTypeBean.Data>) {
        // Passes the loaded types on to showTopBtn, which builds the tabs and starts the page
        // request.
        showTopBtn(data as MutableList<WordTypeBean.Data>)
    }

    /**
     * The loading callbacks do nothing here; the click handlers show their own wait dialogs
     * instead.
     */
    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}
}
