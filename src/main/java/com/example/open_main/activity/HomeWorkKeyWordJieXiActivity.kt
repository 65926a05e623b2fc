/*
 * Shows the answer analysis for one homework's keyword questions. It reads ids from the launching
 * intent and asks HomeWorkKeyWordPresent for question types and analysis data. Results are shown
 * one page per type in topic_page, using HomeWorkPageAdapter in JieXi mode. Presenter callbacks
 * showTypeList and showTopBtn build the tab strip and then request page data, and the
 * showSmallList variants turn each map entry into a page. Tab selection stops playback on the
 * previous page, resets the current page and jumps to the page whose type matches the tab id.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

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

import kotlinx.android.synthetic.main.activity_home_work_key_word.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeWorkKeyWordJieXiActivity : BaseActivity(), HomeWorkKeyWordView {
    override fun getLayoutId(): Int {
        return R.layout.activity_home_work_key_word
    }

    /**
     * Index of the page whose player is stopped on the next tab selection. The selection listener
     * overwrites the tab index with the matched page index.
     */
    private var lastPosition: Int = 0
    /**
     * Homework id from the intent, defaulting to 0. The type request receives it as a String and
     * the analysis request as a Long.
     */
    private var classificationThreeId: Long = 0
    private lateinit var keyWordPresent: HomeWorkKeyWordPresent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // Registration lets onPlayEvent receive RefreshSpeakUI events on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
       (topic_page.adapter as  HomeWorkPageAdapter).setstatetodefault(topic_page.currentItem)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: Event.RefreshSpeakUI) {
        (topic_page.adapter as  HomeWorkPageAdapter). data [topic_page.currentItem].testadapter?.notifyDataSetChanged()
    }

    override fun initView() {
        total_time.visibility = View.GONE
        copy_text.visibility = View.GONE
        SoundTestUtil.initEngine(this)
        titile.text = intent.getStringExtra("title")
        keyWordPresent = HomeWorkKeyWordPresent()
        // The presenter is attached before the two requests below so that their callbacks reach
        // this view.
        keyWordPresent.attachView(this)
        classificationThreeId = intent.getLongExtra("homeWorkId",0)
        keyWordPresent.getHomeWorkWordRecordType(classificationThreeId.toString())
        keyWordPresent.getHomeWorkJieXiData(classificationThreeId)
        val ada = HomeWorkPageAdapter(R.layout.item_preview)
        ada.setJieXi(true)
        ada.setLifecycleOwner(this)
        topic_page.adapter = ada
        // Swiping is disabled, so pages change only through setCurrentItem in the tab listener.
        topic_page.isUserInputEnabled = false
        // flag == 1 hides the question type tabs
        val flag = intent?.extras?.getInt("flag",0)?:0
        wrong_question_type.visibility= if(flag==1)View.GONE else View.VISIBLE
    }

    private fun showExitDia() {
        val selectdia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_pictype,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER

        )
        val begin = selectdia.findViewById<TextView>(R.id.take_photo)
        begin.text = "保存并退出"
        begin.setOnClickListener {
            selectdia.dismiss()
            Toast.makeText(this, "正在保存", Toast.LENGTH_SHORT).show()
            // allQuestionList is lateinit and is set only by the two-argument showSmallList.
            // Reading it before then would throw, so the check falls back to the pages held by the
            // adapter.
            if (this::allQuestionList.isInitialized) {
                keyWordPresent.saveDataToDBAndExit(allQuestionList)
            } else {
                keyWordPresent.saveSmallDataToDBAndExit((topic_page.adapter as  HomeWorkPageAdapter).data)

            }
        }

        val  recording = selectdia.findViewById<TextView>(R.id.select_photo)
        recording.text = "继续测试"
        recording.setOnClickListener {
            selectdia.dismiss()
        }
        selectdia.show()

    }
    /**
     * Dialog that reuses the photo-picker layout. Its left button saves progress without leaving,
     * using the same full-list-or-adapter-pages choice as showExitDia.
     */
    private fun showselectdia() {
        val selectdia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_pictype,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER

        )
        val begin = selectdia.findViewById<TextView>(R.id.take_photo)
        begin.text = "保存进度"
        begin.setOnClickListener {
            selectdia.dismiss()
            Toast.makeText(this, "正在保存", Toast.LENGTH_SHORT).show()
            if (this::allQuestionList.isInitialized) {
                keyWordPresent.saveDataToDB(allQuestionList)
            } else {
                keyWordPresent.saveSmallDataToDB((topic_page.adapter as  HomeWorkPageAdapter).data)

            }
        }
        val  recording = selectdia.findViewById<TextView>(R.id.select_photo)
        recording.text = "提交"
        recording.setOnClickListener {

            Toast.makeText(this, "正在提交", Toast.LENGTH_SHORT).show()
            selectdia.dismiss()
        }
        selectdia.show()
    }
    override fun initListener() {
        back_btn.setOnClickListener {
            finish()
        }
        copy_text.setOnClickListener {
            showselectdia()
        }
        back_btn.setOnClickListener {
           finish()
        }


    }

    /**
     * Full question list from the paged response. It is set only when showSmallList receives
     * HttpExciseTestPageBean.
     */
    private lateinit var allQuestionList: List<QuestionListBean>
    /**
     * Each map entry becomes one page, with the key as its type, in map iteration order, and
     * setNewInstance replaces all pages. For example, {"3": [a, b], "5": [c]} gives two pages with
     * types "3" and "5".
     */
    override fun showSmallList(datums: Map<String, List<TestQuestionThreeVO>>,data1:HttpExciseTestPageBean) {
        allQuestionList = data1.data.datums
        val list = mutableListOf<HomeWorkSmallTransBean>()
        for ((k,v ) in datums) {

            list.add(HomeWorkSmallTransBean(k,v))
        }
        (topic_page.adapter as  HomeWorkPageAdapter).setNewInstance(list)
    }



    /**
     * Same map-to-page conversion as above, without storing a full question list, so saving later
     * uses the adapter pages.
     */
    override fun showSmallList(data: Map<String, List<TestQuestionThreeVO>>) {
        val list = mutableListOf<HomeWorkSmallTransBean>()
        for ((k,v ) in data) {

            list.add(HomeWorkSmallTransBean(k,v))
        }
        (topic_page.adapter as  HomeWorkPageAdapter).setNewInstance(list)
    }

    override fun showSmallListSingle(data: Map<String, List<TestQuestionThreeVO>>) {
        val list = mutableListOf<HomeWorkSmallTransBean>()
        for ((k,v ) in data) {

            list.add(HomeWorkSmallTransBean(k,v))
        }
        (topic_page.adapter as  HomeWorkPageAdapter).setNewInstance(list)
    }
    /**
     * runOnUiThread lets the presenter report messages from a background thread.
     */
    override fun showMsg(s: String) {
        runOnUiThread {
            Toast.makeText(this,s, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showerr(err: String) {

    }


    override fun exit() {
        finish()
    }

    /**
     * Forwards assignClassesId to HomeWorkResultActivity as a String, so a missing extra becomes
     * "0". This activity is not finished here.
     */
    override fun jumpToSuccess() {
        val intetnt = Intent()
        intetnt.putExtra("assignClassesId",intent.getLongExtra("assignClassesId",0).toString())
        intetnt.setClass(this, HomeWorkResultActivity::class.java)
        startActivity(intetnt)
    }

    override fun showLoding(msg: String) {

    }

    /**
     * Builds the type tab strip on wrong_question_type. A FragmentContainerHelper bound to it
     * moves the indicator. Page data is requested only when at least one type exists. A missing
     * testPaperId becomes "0", and either question-id array may be null.
     */
    fun showTopBtn(datums: MutableList<WordTypeBean.Data>) {
        val commonNavigator = CommonNavigator(this)
        val toptitleadapter = HomeWorkKeyWordTypeAdapter()
        val mFragmentContainerHelper = FragmentContainerHelper(wrong_question_type)
        toptitleadapter.setMDataList(datums)
        toptitleadapter.setFragmentContainerHelper(mFragmentContainerHelper)
        toptitleadapter.setOnIndicatorSelectListener(object : HomeWorkKeyWordTypeAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                (topic_page.adapter as  HomeWorkPageAdapter).stopPlayer(lastPosition)
                lastPosition = index
                // find the page whose type matches the selected tab
                var si =0
                for (a: HomeWorkSmallTransBean in (topic_page.adapter as HomeWorkPageAdapter).data) {
                    if(a.type == datums[index].id.toString()) {
                        si = (topic_page.adapter as HomeWorkPageAdapter).data.indexOf(a)

                    }
                }
                lastPosition = si
                (topic_page.adapter as  HomeWorkPageAdapter).setstatetodefault(topic_page.currentItem)
                topic_page.setCurrentItem(si)


            }
        })
        lastPosition = 0
        commonNavigator.adapter = toptitleadapter
        wrong_question_type.navigator = commonNavigator
        if (datums.size >0) {
            keyWordPresent.getNewPageData(intent.getStringExtra("testPaperId") ?: "0",intent.getLongArrayExtra("smallQuest"),intent.getLongArrayExtra("bigQuest"))
        }
    }

    override fun showTypeList(data: List<WordTypeBean.Data>) {
        // The cast succeeds only when the list object is mutable at runtime, as an ArrayList is.
        showTopBtn(data as MutableList<WordTypeBean.Data>)

    }

    override fun hideLoding() {

    }

    override fun destoryData() {

    }
}
