/*
 * Shows a pager of questions grouped under tabs and lets the user delete the visible one, in one
 * of two modes chosen by the isHomeWork extra. In homework mode the presenter loads the tab titles
 * for assignId and calls back showHeaderTitleUi; otherwise the tabs come from a JSON list in the
 * intent, and showTopBtn preselects the tab matching classificationThreeId. Picking a tab passes
 * null to the pager and asks the presenter for that tab's questions, which arrive through
 * showSmallList. A deletion goes from removeItem() to the presenter, which answers through
 * removeItem(Long); when the last page is gone the activity posts an event and closes.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.KeyWordTypeAdapter
import com.example.open_main.adapter.TestWordPageAdapter
import com.example.open_main.bean.WrongBigQuestionBean
import com.example.open_main.model.WrongQuestionsChildItemInfo
import com.example.open_main.presenter.KeyWordPresent
import com.example.open_main.util.SoundTestUtil
import com.example.open_main.view.KeyWordView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_key_word.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KeyWordActivity : BaseActivity(),KeyWordView {
    private lateinit var keyWordPresent:KeyWordPresent

    /**
     * Index of the selected tab. In non-homework mode it picks the entry of list whose pid goes
     * with a deletion, so it must follow the tab shown.
     */
    private var currentIndex = 0
    private var assignId = ""
    private var isHomeWork = false
    /**
     * Tab to preselect in non-homework mode; an id not present in list falls back to the first
     * tab.
     */
    private var classificationThreeId = 0
    /**
     * Entries parsed from the sonStr extra, one per tab in non-homework mode; stays empty in
     * homework mode.
     */
    private val list = ArrayList<WrongQuestionsChildItemInfo>()
    override fun getLayoutId(): Int {
        return R.layout.activity_key_word
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // Registered here so the two Subscribe handlers below receive RefreshSpeakUI and
        // ShowReMove on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Casts without a null check, so it relies on initView having installed the
        // TestWordPageAdapter.
        var mPageAdapter = topic_page.adapter as TestWordPageAdapter
        mPageAdapter.setalltodefault()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: Event.RefreshSpeakUI) {
        // Rebinds every page of the pager so they redraw after the event.
        topic_page.adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: Event.ShowReMove) {
        // The dialog shows the event's remark in its score view; the close button only dismisses,
        // while the ok area dismisses and deletes the visible question.
        val reMoveDia = DialogUtils.getinstence().initDialog(this, R.layout.dia_remove_wrong, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        val score = reMoveDia.findViewById<TextView>(R.id.score)
        score.text = event.remark
        reMoveDia.findViewById<ImageView>(R.id.close_btn).setOnClickListener { reMoveDia.dismiss() }
        reMoveDia.findViewById<LinearLayout>(R.id.ok_layout).setOnClickListener {
            reMoveDia.dismiss()
            removeItem()
        }
        reMoveDia.show()
    }

    override fun initView() {
        SoundTestUtil.initEngine(this)
        titile.text = "重点词汇"
        keyWordPresent = KeyWordPresent()
        keyWordPresent!!.attachView(this)
        isHomeWork = intent?.getBooleanExtra("isHomeWork", false) ?: false
        assignId = intent?.getStringExtra("assignId") ?: ""
        // The adapter is set before any loading starts, because the presenter callbacks,
        // removeItem and onDestroy all cast topic_page.adapter to this type.
        topic_page.adapter = TestWordPageAdapter()
        if (isHomeWork) {
            keyWordPresent.loadWrongHomeWorkListInfo(assignId)
        } else {
            // Gson returns null for an empty string, so a missing sonStr ends up as an empty list
            // and no tabs.
            val jsonstr = intent?.getStringExtra("sonStr") ?: ""
            val type = object : TypeToken<ArrayList<WrongQuestionsChildItemInfo>>() {
            }.type
            var tempList = Gson().fromJson<ArrayList<WrongQuestionsChildItemInfo>>(jsonstr, type)
            if (tempList == null) {
                tempList = ArrayList()
            }
            list.clear()
            list.addAll(tempList)
            classificationThreeId = intent.getIntExtra("classificationThreeId", 0)
            val titleList = ArrayList<WrongBigQuestionBean.Data>()
            // Each entry becomes a tab keyed by its id and titled by its name, or by an empty
            // title when name is null.
            for (item in list) {
                val name = item?.name ?: ""
                titleList.add(WrongBigQuestionBean.Data(item.id, name))
            }
            showTypeList(titleList)
        }
    }

    override fun initListener() {
        remove_btn.setOnClickListener {
            // Of the two listeners only the second acts, sending the visible question to
            // removeItem.
            DialogUtils.getinstence()
                .showConfirmdia(this, "删除错题", "是否删除所选择的错题？", View.OnClickListener { }, View.OnClickListener { removeItem() })
        }
        back_btn.setOnClickListener { finish() }
    }

    fun removeItem() {
        // Uses the page currently visible in the pager. An empty pager leaves nothing to remove.
        val bean = (topic_page.adapter as TestWordPageAdapter).data.getOrNull(topic_page.currentItem) ?: return
        // Homework deletions are keyed by assignId; otherwise the pid of the tab at currentIndex
        // goes with the question id.
        if (isHomeWork) {
            keyWordPresent.removeHomeWorkKey(assignId,bean.httpid)
        } else {
            var subjectId = list.get(currentIndex).pid
            keyWordPresent.reMoveWrongKey(bean.httpid,subjectId)
        }
    }

    /**
     * These view callbacks are empty, so loading and error reports from the presenter show nothing
     * here.
     */
    override fun destoryData() {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showTypeList(datums: List<WrongBigQuestionBean.Data>) {
        showTopBtn(datums as MutableList<WrongBigQuestionBean.Data>)
    }

    override fun showTopBtn(datums: List<WrongBigQuestionBean.Data>) {
        var commonNavigator = CommonNavigator(this)
        val topBtnAdapter = KeyWordTypeAdapter()
        val fragmentContainerHelper = FragmentContainerHelper(wrong_question_type)
        // Example: with list ids 5, 9 and 12 and classificationThreeId 9, current is 1 and the
        // first request uses id 9 and that entry's pid.
        var current = list.indexOfFirst {
            it.id == classificationThreeId
        }
        if (current < 0) {
            current = 0
        }
        // Reads list[current] before the isNotEmpty check below; an empty list gives null ids here.
        var threeId = list.getOrNull(current)?.id
        var twoId = list.getOrNull(current)?.pid
        currentIndex = current
        topBtnAdapter.setMDataList(datums)
        topBtnAdapter.setFragmentContainerHelper(fragmentContainerHelper)
        topBtnAdapter.setOnIndicatorSelectListener(object : KeyWordTypeAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                // Passes null to the pager before requesting the new tab's questions, which arrive
                // later through showSmallList.
                currentIndex = index
                (topic_page.adapter as TestWordPageAdapter).setList(null)
                keyWordPresent!!.getWrongSmallDetail(list[index].id.toString(),list[index].pid.toString())
            }
        })
        commonNavigator.setAdapter(topBtnAdapter)
        wrong_question_type.setNavigator(commonNavigator)
        // The guard keeps the null ids of an empty list from being sent as the text null.
        if (datums.isNotEmpty()) {
            keyWordPresent!!.getWrongSmallDetail(threeId.toString(),twoId.toString())
        }
        // Moves the indicator to the preselected tab, the same entry the request above targets.
        fragmentContainerHelper.handlePageSelected(current)
    }

    /**
     * Homework-mode counterpart of showTopBtn: here list is the parameter holding the tab titles,
     * shadowing the field, and each tab is requested by its id together with assignId. The first
     * tab is loaded and selected at once.
     */
    public override fun showHeaderTitleUi(list: MutableList<WrongBigQuestionBean.Data>) {
        val commonNavigator: CommonNavigator = CommonNavigator(this)
        val topBtnAdapter = KeyWordTypeAdapter()
        val fragmentContainerHelper = FragmentContainerHelper(wrong_question_type)
        topBtnAdapter.setMDataList(list as MutableList<WrongBigQuestionBean.Data>)
        topBtnAdapter.setFragmentContainerHelper(fragmentContainerHelper)
        topBtnAdapter.setOnIndicatorSelectListener(object : KeyWordTypeAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                currentIndex = index
                (topic_page.adapter as TestWordPageAdapter).setList(null)
                keyWordPresent.loadWrongHomeWorkListInfoByIndex(assignId, list[index].id)
            }
        })
        commonNavigator.setAdapter(topBtnAdapter)
        wrong_question_type.setNavigator(commonNavigator)
        if (list.isNotEmpty()) {
            keyWordPresent.loadWrongHomeWorkListInfoByIndex(assignId,list[0].id)
        }
        fragmentContainerHelper.handlePageSelected(0)
    }

    public override fun showSmallList(datums: MutableList<TestQuestionThreeVO>) {
        // Only questions that were not answered with full marks are shown
        var reMoverList  = datums.filter {
            it.fraction!=it.studentFraction
        }
        (topic_page.adapter as TestWordPageAdapter).setList(reMoverList)
    }

    /**
     * Called after the presenter removed a question. The loop keeps the last matching position,
     * and no match leaves the pager untouched. Example: data with httpids 4, 7 and 9 and
     * testQuestionThreeId 7 removes position 1 and refreshes the two remaining pages.
     */
    public override fun removeItem(testQuestionThreeId: Long) {
        var tempIndex = -1
        val list = (topic_page.adapter as TestWordPageAdapter).data
        for (item in list){
            if (item.httpid==testQuestionThreeId){
                tempIndex= list.indexOf(item)
            }
        }
        if (tempIndex==-1){
            return
        }
        // Removes from the adapter's own data list, so the pager shows the change once notified.
        list.removeAt(tempIndex)
        if (list.size > 0) {
            val mPageAdapter = topic_page.adapter as TestWordPageAdapter
            mPageAdapter.notifyDataSetChanged()
        } else {
            // With no page left, the activity posts the classificationThreeId extra as a string
            // for subscribers of DeleteErrorQuestionSuccess, then finishes.
            val classificationThreeId = intent.getIntExtra("classificationThreeId", 0)
            val classificationTwoId = intent.getIntExtra("classificationTwoId", 0)
            EventBus.getDefault().post(Event.DeleteErrorQuestionSuccess(classificationThreeId.toString()))
            finish()
        }
    }
}
