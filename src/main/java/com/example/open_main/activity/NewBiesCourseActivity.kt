/*
 * Hosts a list of newbie courses filled by NewbiesCoursePresent and plays videos through the Jzvd
 * player, whose fullscreen orientation it switches as the screen gains and loses the foreground.
 * On creation it opens the beginner tutorial and finishes itself.
 */
package com.example.open_main.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jzvd.Jzvd
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.adapter.NewbiesCourseAdapter
import com.example.open_main.bean.NewUserBean
import com.example.open_main.modules.beginner_tutorial.BeginnerTutorialActivity
import com.example.open_main.presenter.NewbiesCoursePresent
import com.example.open_main.view.NewbiesCourseView
import kotlinx.android.synthetic.main.activity_newbies_course.*

class NewBiesCourseActivity : BaseActivity(), NewbiesCourseView {


    private val layoutId = R.layout.activity_newbies_course


    var pageSize = "10"

    var page = 0

    override fun getLayoutId(): Int {
        return layoutId
    }

    lateinit var adapter: NewbiesCourseAdapter

    private lateinit var newbiesCoursePresent: NewbiesCoursePresent

    override fun initData() {
        // Reads the lateinit adapter, so it must run after initView has assigned it, or it throws.
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        setDefaultStatusBar()
        adapter = NewbiesCourseAdapter()
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this)
        // The presenter is attached before getCourseList so that the loaded list can come back
        // through showNewbiesCourse.
        newbiesCoursePresent = NewbiesCoursePresent()
        newbiesCoursePresent.attachView(this)
        newbiesCoursePresent.getCourseList()

    }

    override fun onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }


    override fun showNewbiesCourse(data: NewUserBean?) {
        // A null bean or null data is passed straight to setList.
        adapter.setList(data?.data)
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        // Fullscreen playback stays portrait while this screen is in front.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun initVideoData() {
    }

    override fun onPause() {
        super.onPause()
        // Stops playback on leaving, then restores sensor landscape as the fullscreen orientation
        // for other screens.
        Jzvd.releaseAllVideos()
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Redirects straight to the beginner tutorial and closes this screen
        BeginnerTutorialActivity.open(this)
        // The tutorial is opened before super.onCreate, and finish follows it.
        super.onCreate(savedInstanceState)
        finish()
    }
}
