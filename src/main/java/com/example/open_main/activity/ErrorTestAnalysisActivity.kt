/*
 * Shows a read-only walk through a list of questions passed as JSON in the intent extra
 * "questionList", one question per page of a horizontal ViewPager2. initView creates the presenter
 * and an adapter of type 2, parses the list with a Gson from GsonUtil.getSkipIdGson, and hands it
 * to showpage1, which stores it in mutableList and fills the adapter. initListener wires the back,
 * previous and next buttons and a page-change callback that updates the 1-based progress counter.
 * The presenter's view callbacks are left empty here.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.util.GsonUtil
import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.presenter.TestAnalysisPresent
import com.example.open_main.view.TestAnalysisView
import com.google.gson.reflect.TypeToken

class ErrorTestAnalysisActivity: BaseActivity(), TestAnalysisView {
    override fun destoryData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test_analysis
    }

    private lateinit var testAnalysisPresent: TestAnalysisPresent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }
    /**
     * Position of the page selected before the current one; it starts at 0 and takes the new
     * position in onPageSelected only after the old page has been reset.
     */
    private var lastindex=0
    /**
     * Assigned only in showpage1; being lateinit, any read before that call throws.
     */
    private lateinit var mutableList: List<QuestionListBean>
    override fun initView() {
        testAnalysisPresent= TestAnalysisPresent()
        findViewById<RelativeLayout>(R.id.botom_view).visibility=View.GONE
        testAnalysisPresent.attachView(this)

        findViewById<ViewPager2>(R.id.topic_page).orientation=ViewPager2.ORIENTATION_HORIZONTAL
        val testMainPageAdapter= TestMainPageAdapter(R.layout.item_test_main_page)
        testMainPageAdapter.type=2
        findViewById<ViewPager2>(R.id.topic_page).adapter=testMainPageAdapter

        val skipIdGson = GsonUtil.getSkipIdGson("dbtestQuestionThreeVOList","dbtestQuestionFour","question","three")
        // TypeToken keeps the List<QuestionListBean> element type that a plain class literal would
        // lose; the !! throws if getSkipIdGson returns null.
        val fromJson =
            skipIdGson!!.fromJson<List<QuestionListBean>>(intent.getStringExtra("questionList"), object : TypeToken<List<QuestionListBean>>() {}.type)
         showpage1(fromJson)

    }


    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.pre_tab).setOnClickListener{
            // Steps back only when not already on the first page, so a tap on page 0 does nothing.
            if (findViewById<ViewPager2>(R.id.topic_page).currentItem>0){
                findViewById<ViewPager2>(R.id.topic_page).currentItem=findViewById<ViewPager2>(R.id.topic_page).currentItem-1
            }
        }
        findViewById<TextView>(R.id.next_tab).setOnClickListener{
            if (findViewById<ViewPager2>(R.id.topic_page).currentItem<mutableList.size){
                findViewById<ViewPager2>(R.id.topic_page).currentItem=findViewById<ViewPager2>(R.id.topic_page).currentItem+1
            }
        }
        findViewById<ViewPager2>(R.id.topic_page).registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // position is 0-based, so page 0 shows as 1 in the counter.
                setcurrenttab(position+1)
                (findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).setstatetodefault(lastindex)
                lastindex=position

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun loadSuccess(list: List<QuestionListBean>) {

    }

    override fun showerr(err: String?) {
    }

    override fun showpage(datums: HttpExciseTestPageBean.Data) {
    }

    fun showpage1(datums: List<QuestionListBean>) {
        mutableList=datums
        // Starts the counter at the first page, e.g. "1" and "/20" for a list of 20 questions.
        setcurrenttab(1)
        (findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).setList(mutableList as MutableList<QuestionListBean>)
    }

    private fun setcurrenttab(index:Int){
        if(mutableList==null){
            return
        }
        // Progress and total sit in separate views: on the third of 20 pages they read "3" and
        // "/20".
        findViewById<TextView>(R.id.progress_text).text="$index"
        findViewById<TextView>(R.id.total_count).text="/${mutableList.size}"
    }
}
