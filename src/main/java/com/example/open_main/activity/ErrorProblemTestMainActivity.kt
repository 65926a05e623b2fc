/*
 * Runs a practice session over a learner's wrong answers: the intent chooses whether a homework
 * assignment or a test paper is loaded, and the attached TestMainPresent fetches the questions and
 * hands them back through showpage. showpage trims each question down to its wrong items and fills
 * a horizontal ViewPager2 whose TestMainPageAdapter holds the working data. The user pages with
 * the tabs, removes questions, views the analysis, or saves or submits through a two-button
 * dialog, and each of these acts on that adapter data. lastindex tracks the last selected page so
 * its state can be reset on page change, stop and destroy.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.GsonUtil
import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.presenter.TestMainPresent
import com.example.open_main.util.SoundTestUtil
import com.example.open_main.view.TestMainView
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class ErrorProblemTestMainActivity : BaseActivity(), TestMainView {
    /**
     * Holds the questions passed to showpage; it is lateinit, so the analysis and next-tab
     * handlers check isInitialized before using it.
     */
    private lateinit var mutableList: List<QuestionListBean>
    private lateinit var testMainPresent: TestMainPresent
    /**
     * Position of the page selected last, reset through setstatetodefault when the user leaves
     * that page.
     */
    private var lastindex = 0
    /**
     * Read from the intent in initView; true sends loading and removal through the homework calls
     * keyed by assignId.
     */
    private var isHomeWork = false
    private var assignId = ""

    override fun getLayoutId() = R.layout.activity_error_problem_test_main
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }
    /**
     * Turns the chronometer text into whole seconds: "1:02:03" (length 7) gives 3600 + 120 + 3 =
     * 3723, and "12:34" (length 5) gives 754. Text of any other length gives "0".
     */
    private fun getChronometerSeconds(cmt:Chronometer): String {
        var take_time = cmt.getText().toString()
        var seconds = 0
        if (take_time.length == 7) {
            var timearray = take_time.split(":")
            seconds = timearray.get(0).toInt() * 3600 + timearray.get(1)
                .toInt() * 60 + timearray.get(2).toInt()
        } else if (take_time.length == 5) {
            var timearray = take_time.split(":")
            seconds = timearray.get(0).toInt() * 60 + timearray.get(1).toInt()
        }
        return seconds.toString()
    }
    override fun initView() {
        // The chronometer starts here, so the time sent on submit counts from view setup.
        findViewById<Chronometer>(R.id.total_time).start()
        SoundTestUtil.initEngine(this)
        // The presenter is attached before either load call below, so its callbacks reach this
        // view.
        testMainPresent = TestMainPresent()
        testMainPresent.attachView(this)
        findViewById<ViewPager2>(R.id.topic_page).apply {
            this.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The adapter is created empty here, and showpage fills it once the data arrives.
            this.adapter = TestMainPageAdapter(R.layout.item_test_main_page_wrong).apply {
                type = 3
                activity = this@ErrorProblemTestMainActivity
            }
        }
        isHomeWork = intent?.getBooleanExtra("isHomeWork",false)?:false
        assignId = intent?.getStringExtra("assignId")?:""
        if (isHomeWork){
            testMainPresent.loadWrongHomeWorkListInfo(assignId)
        }else{
            // A missing testQuestionOneId extra falls back to 0.
            testMainPresent.getWrongTestPaperContent(intent.getIntExtra("testQuestionOneId",0).toLong())
        }
    }
    /**
     * Two-button dialog: the first button saves progress without leaving, and the second submits
     * the paper.
     */
    private fun showselectdia() {
        val selectdia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_pictype,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        selectdia.findViewById<TextView>(R.id.take_photo).apply {
            setText("保存进度")
            setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    selectdia.dismiss()
                    Toast.makeText(this@ErrorProblemTestMainActivity, "正在保存", Toast.LENGTH_SHORT).show();
                    // The first argument is true when the intent has no homeworkId or an empty
                    // one; the second is the adapter's current list.
                    testMainPresent.saveDataToDB(intent.getStringExtra("homeworkId").isNullOrEmpty(),this@ErrorProblemTestMainActivity.findViewById<ViewPager2>(R.id.topic_page).adapter.let { (it as TestMainPageAdapter).data })
                }

            })
        }
        selectdia.findViewById<TextView>(R.id.select_photo).apply {
            setText("提交")
            setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    // Submits pid as a string, the classification and number extras (0 if absent),
                    // the adapter data, a pass rate defaulting to "60", and the seconds shown on
                    // the chronometer.
                    testMainPresent.commitPaper(
                        intent.getIntExtra("pid",0).toString(),
                        intent.getIntExtra("classificationFourId",0),
                        intent.getIntExtra("number",0),
                     this@ErrorProblemTestMainActivity.findViewById<ViewPager2>(R.id.topic_page).adapter.let { (it as TestMainPageAdapter).data },
                        intent.getStringExtra("passRate") ?: "60",
                        getChronometerSeconds(this@ErrorProblemTestMainActivity.findViewById<Chronometer>(R.id.total_time)).toInt()
                    )
                    selectdia.dismiss()
                }

            })
        }
        selectdia.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the state of the last shown page when the screen is destroyed, the same as in
        // onStop.
        findViewById<ViewPager2>(R.id.topic_page).adapter.let { (it as TestMainPageAdapter).setstatetodefault(lastindex) }

    }
    /**
     * Same dialog layout as showselectdia: "save and exit" saves and then asks the presenter to
     * save and exit, and "continue" only closes the dialog.
     */
    private fun showExitDia() {
        val selectdia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_pictype,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        selectdia.findViewById<TextView>(R.id.take_photo).apply {
            setText("保存并退出")
            setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    selectdia.dismiss()
                    Toast.makeText(this@ErrorProblemTestMainActivity, "正在保存", Toast.LENGTH_SHORT).show();
                    testMainPresent.saveDataToDB(intent.getStringExtra("homeworkId").isNullOrEmpty(),this@ErrorProblemTestMainActivity.findViewById<ViewPager2>(R.id.topic_page).adapter.let { (it as TestMainPageAdapter).data })
                    testMainPresent.saveDataToDBAndExit(intent.getStringExtra("homeworkId").isNullOrEmpty(),this@ErrorProblemTestMainActivity.findViewById<ViewPager2>(R.id.topic_page).adapter.let { (it as TestMainPageAdapter).data })
                }

            })
        }
        selectdia.findViewById<TextView>(R.id.select_photo).apply {
            setText("继续测试")
           setOnClickListener(object : View.OnClickListener {

               override fun onClick(v: View?) {
                   selectdia.dismiss()
               }

           })
        }
        selectdia.show()
    }

    /**
     * Presenter callback after a removal succeeds. It drops the item at the current page from the
     * adapter and posts DeleteErrorQuestionSuccess so other screens can update.
     */
    override fun deleteSeletitem(testQuestionOneId: String) {
        val adapter = findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter
        adapter.data.remove(adapter.data[findViewById<ViewPager2>(R.id.topic_page).currentItem])
        EventBus.getDefault().post(Event.DeleteErrorQuestionSuccess(testQuestionOneId))
        // Closes the screen once nothing is left; otherwise homework reloads its list from the
        // presenter, and a test paper only notifies the removal at the current position.
        if (adapter.data.isEmpty()){
         finish()
        }else{
            if (isHomeWork){
                testMainPresent.loadWrongHomeWorkListInfo(assignId)
            }else{
                (findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).notifyItemRemoved(findViewById<ViewPager2>(R.id.topic_page).currentItem)
            }
        }
    }

    override fun initListener() {
        findViewById<TextView>(R.id.see_jiexi).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // Does nothing until showpage has stored the list.
                if (!this@ErrorProblemTestMainActivity::mutableList.isInitialized) return
                val intent = Intent()
                // Serializes the loaded list with a Gson from GsonUtil configured with these four
                // names, and passes it as a JSON string to the analysis screen.
                var gson = GsonUtil.getSkipIdGson("dbtestQuestionThreeVOList","dbtestQuestionFour","question","three")
                intent.putExtra("questionList",gson!!.toJson(mutableList))
                intent.setClass(this@ErrorProblemTestMainActivity, ErrorTestAnalysisActivity::class.java)
                startActivity(intent)
            }

        })
        findViewById<TextView>(R.id.remove_btn).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                if (isHomeWork){
                    val adapter = findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter
                    val idex = findViewById<ViewPager2>(R.id.topic_page).currentItem
                    // Bounds check so an empty or shorter list does not throw; a null httpid is
                    // sent as "".
                    if (adapter.data.size>idex){
                        testMainPresent.deleteWrongHomeWorkOne(assignId,adapter.data[idex].httpid?:"")
                    }
                }else{
                    // Test-paper removal uses the testQuestionOneId and pid extras, each 0 if
                    // absent.
                    testMainPresent.deletePaperTwoList(intent.getIntExtra("testQuestionOneId",0).toString(),intent.getIntExtra("pid",0))
                }
            }

        })
        findViewById<TextView>(R.id.pre_tab).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // Stops at the first page.
                if (findViewById<ViewPager2>(R.id.topic_page).currentItem > 0) {
                    findViewById<ViewPager2>(R.id.topic_page).setCurrentItem(findViewById<ViewPager2>(R.id.topic_page).currentItem - 1)
                }
            }

        })
        findViewById<TextView>(R.id.next_tab).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                if (this@ErrorProblemTestMainActivity::mutableList.isInitialized && findViewById<ViewPager2>(R.id.topic_page).currentItem < mutableList.size) {
                    findViewById<ViewPager2>(R.id.topic_page).setCurrentItem(findViewById<ViewPager2>(R.id.topic_page).currentItem + 1)
                }
            }

        })
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<ImageView>(R.id.copy_text).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
              showselectdia()
            }

        })
        findViewById<ViewPager2>(R.id.topic_page).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // setcurrenttab takes a 1-based number. The previous page is reset before lastindex is
            // overwritten, so swapping these lines would reset the new page instead.
            override fun onPageSelected(position: Int) {
                setcurrenttab(position + 1)
                findViewById<ViewPager2>(R.id.topic_page).adapter.let { (it as TestMainPageAdapter).setstatetodefault(lastindex) }
                lastindex = position

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }
    override fun onStop() {
        super.onStop()
        // Resets the last page's state whenever the screen leaves the foreground.
        findViewById<ViewPager2>(R.id.topic_page).adapter.let { (it as TestMainPageAdapter).setstatetodefault(lastindex) }
    }

    /**
     * Keeps only the wrong items of each question, counting an item as wrong when fraction differs
     * from studentFraction, then hands the list to the adapter.
     */
    override fun showpage(mutableList: MutableList<QuestionListBean>) {
        this.mutableList = mutableList
        setcurrenttab(1)
        mutableList.forEach {
            val type = it.type
            var mTestQuestionThreeVOList = it.testQuestionThreeVOList ?: mutableListOf()
            // Type 2 items are kept in groups. A group starts at each item with a non-blank mp3Url
            // and ends before the next one, so a group is either kept whole or dropped.
            if (type == 2){
                // Split into groups starting at each item with audio; keep only groups with a wrong answer
                val mTestQuestionThreeVOList_split
                        = mutableListOf<Int>()
                var index = 0
                mTestQuestionThreeVOList.forEach {
                    if ((it.mp3Url ?: "").isNotBlank()) {
                        mTestQuestionThreeVOList_split.add(index)
                    }
                    index++
                }
                // Adds the list size as a final boundary. With audio at indices 0 and 3 of 5
                // items, the bounds are [0,3,5] and the groups are 0..2 and 3..4. Items before the
                // first audio item fall in no group and are dropped.
                mTestQuestionThreeVOList_split.add(mTestQuestionThreeVOList.size)
                val mTestQuestionThreeVOList_split_group_list
                        = mutableListOf<MutableList<TestQuestionThreeVO>>()
                index = 0
                mTestQuestionThreeVOList_split.forEach {
                    if (mTestQuestionThreeVOList_split.size > index+1){
                        // subList gives views into the source list; addAll below copies them into
                        // a new list.
                        mTestQuestionThreeVOList_split_group_list.add(mTestQuestionThreeVOList.subList(it, mTestQuestionThreeVOList_split[index+1]))
                    }
                    index++
                }
                val mTestQuestionThreeVOList_split_group_list_ = mutableListOf<TestQuestionThreeVO>()
                mTestQuestionThreeVOList_split_group_list.forEach {
                    // A group is kept if at least one of its items does not match, and its
                    // matching items stay with it.
                    if (it.filter { it.fraction == it.studentFraction }.size != it.size){
                        mTestQuestionThreeVOList_split_group_list_.addAll(it)
                    }
                }
                it.testQuestionThreeVOList = mTestQuestionThreeVOList_split_group_list_
            }else{
                // Other types keep only the items whose fraction differs from studentFraction.
                it.testQuestionThreeVOList =  mTestQuestionThreeVOList.filter { it.fraction != it.studentFraction }.toMutableList()
            }
        }
        findViewById<ViewPager2>(R.id.topic_page).adapter.let { (it as TestMainPageAdapter).setList(this.mutableList as MutableList<QuestionListBean>) }
    }

    override fun showMsg(msg: String) {
        // Posted to the UI thread so the presenter can report from any thread.
        runOnUiThread {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun exit() {
        finish()
    }

    override fun jumpToHomeWorkSuccess() {
    }

    /**
     * Opens the score screen with the presenter's result and pid as a Long paperId, and this
     * screen stays open.
     */
    override fun jumptoSuccessPage(data: SaveTestPaperBean) {
        val intent = Intent()
        intent.putExtra("item",data as Serializable)
        intent.putExtra("paperId",this.intent.getIntExtra("pid",0).toLong())
        intent.setClass(this,ExamScoreActivity::class.java)
        startActivity(intent)
    }

    override fun destoryData() {

    }

    override fun showerr(err: String) {
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    /**
     * Shows the 1-based page number and the total count of loaded questions.
     */
    private fun setcurrenttab(index: Int) {
        if (mutableList != null) {
            findViewById<TextView>(R.id.progress_text).text = "$index"
            findViewById<TextView>(R.id.total_count).text = "/${mutableList.size}"
        }
    }
}
