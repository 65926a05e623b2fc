/*
 * Shows a paged list of listening items and plays their audio in a bottom player bar. Start-up
 * reads an id, a flag and a title from the launching intent, then asks the presenter for page 1.
 * The presenter answers through loadSuccess, which either replaces or appends the adapter's data.
 * Picking a track through next, previous or initBottomUi resets the bottom bar and hands the
 * item's audio path to the shared MediaPlayer, whose callbacks drive the seek bar, the time labels
 * and the play/pause button. The play/pause frame's tag, "1" for playing and "0" otherwise, is the
 * only player state the click handler reads.
 */
package com.example.open_main.modules.racelistener

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.audioplayer.IPlayCallback
import com.example.common.audioplayer.MediaPlayer
import com.example.common.core.BaseActivity
import com.example.common.util.DateUtils
import com.example.main.R
import com.example.open_main.bean.ListenItemInfo
import com.example.open_main.bean.ListenItemWrapper
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.sql.Date

class RaceListenerActivity : BaseActivity(), IRaceListenerView {

    companion object {
        /**
         * Packs id, flag and title into extras under the same keys initView reads back; the flag
         * selects which list the presenter requests.
         */
        fun openActivity(mContext: Context, id:Int,flag:Int,title:String) {
            val intent = Intent(mContext, RaceListenerActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putInt("flag", flag)
            bundle.putString("title",title)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    private var gradeId = 0
    private var flag = 0
    /**
     * Page number sent with each request, starting at 1; page 1 makes loadSuccess replace the
     * list, and higher pages append to it.
     */
    private var page = 1

    /**
     * A single player serves the whole screen; it is created on first use and released in
     * onDestroy.
     */
    private val player: MediaPlayer by lazy {
        MediaPlayer()
    }

    private val adapter: RaceListenerAdapter by lazy {
        RaceListenerAdapter(this)
    }

    override fun destoryData() {

    }

    private val presenter: RaceListenerPresenter by lazy {
        RaceListenerPresenter()
    }


    override fun getLayoutId(): Int {
      return R.layout.actvity_race_listener
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        // Missing extras fall back to 0 for the numbers and an empty title.
        gradeId = intent?.extras?.getInt("id", 0) ?: 0
        flag = intent?.extras?.getInt("flag", 0) ?: 0
        val title = intent?.extras?.getString("title", "") ?: ""
        findViewById<TextView>(R.id.titile).text = title
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Pull-to-refresh is disabled here, so load-more is how further pages arrive.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            page = 1
            loadData()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // The page is bumped before the request. A failed load still reports an empty list, so
            // the counter is rolled back in loadSuccess.
            page++
            loadData()
        }
        loadData()
    }

    private fun loadData() {
        presenter.loadListDetailByFlag(flag, gradeId, page)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.frame_start_pause).setOnClickListener {
            // The tag mirrors playback: "1" pauses and shows the play icon, and anything else,
            // including the "0" set by resetBottomUi, resumes through reStart and shows the pause
            // icon.
            when (findViewById<FrameLayout>(R.id.frame_start_pause).tag.toString()) {
                "1" -> {
                    player.pause()
                    findViewById<FrameLayout>(R.id.frame_start_pause).tag = "0"
                    findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.icon_extensive_review_play)
                }
                else -> {
                    player.reStart()
                    findViewById<FrameLayout>(R.id.frame_start_pause).tag = "1"
                    findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.icon_extensive_review_pause)
                }
            }
        }
        findViewById<FrameLayout>(R.id.frame_next_music).setOnClickListener {
            val list = adapter.data
            // The checked wrapper marks the current track; when none is checked, indexOf gives -1,
            // which is clamped to 0 before stepping, so on a 5-item list with index 2 checked the
            // step lands on index 3, and at the last index nothing happens.
            var currentItem = list.find { it.isChecked}
            var pos = list.indexOf(currentItem)
            if (pos < 0) pos = 0
            pos ++
            if (pos < list.size) {
               val currentWrapper = list[pos]
                adapter.refreshItem(pos)
                initBottomUi(currentWrapper.item)
            }
        }
        findViewById<FrameLayout>(R.id.frame_pre_music).setOnClickListener {
            val list = adapter.data
            var currentItem = list.find { it.isChecked}
            var pos = list.indexOf(currentItem)
            if (pos < 0) pos = 0
            pos --
            if (pos < list.size && pos >= 0) {
                val currentWrapper = list[pos]
                adapter.refreshItem(pos)
                initBottomUi(currentWrapper.item)
            }
        }
        findViewById<SeekBar>(R.id.play_progress).setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The bar runs from 0 to 100, so its value is scaled by the duration saved in
                // onPlayPrepared: progress 25 with a duration of 200000 seeks to 50000.
                val progress = (seekBar?.progress ?: 0) / 100.0 * duration
                player.pause()
                player.seekTo(progress.toInt())
                player.reStart()
            }
        })
    }

    /**
     * Length of the current track from the latest onPlayPrepared, used to turn seek-bar
     * percentages back into player positions; it is 0 until a track is prepared.
     */
    private var duration = 0

    /**
     * The presenter calls this on failure too, so the refresh and load-more indicators are closed
     * on every answer.
     */
    override fun loadSuccess(list: List<ListenItemWrapper>) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        adapter.setEmptyView(R.layout.no_data_layout)
        if (page == 1) {
            adapter.setNewInstance(list as MutableList<ListenItemWrapper>)
        } else {
            adapter.addData(list)
            // For example, a load-more that raised page to 3 and came back empty sets it back to
            // 2, so the next load-more asks for page 3 again.
            if (list.isEmpty()) page--
        }
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy property here creates a player if none was used yet, and then releases
        // it.
        player.release()
    }

    /**
     * 初始化底部静止状态
     */
    private fun resetBottomUi() {
        // Puts the bar in its stopped look: zero elapsed time, empty progress, blank total and tag
        // "0" with the play icon, so the next play/pause click calls reStart.
        findViewById<TextView>(R.id.tv_start_time).text = "00:00"
        findViewById<SeekBar>(R.id.play_progress).progress = 0
        findViewById<TextView>(R.id.tv_end_time).text = ""
        findViewById<FrameLayout>(R.id.frame_start_pause).tag = "0"
        findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.icon_extensive_review_play)
    }

    /**
     * Shows the bottom bar with the paper name, or an empty one when it is null, and starts that
     * item; next and previous call this after moving the check.
     */
    fun initBottomUi(item: ListenItemInfo) {
        findViewById<ConstraintLayout>(R.id.cons_bottom).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_pager_name).text = item.paperName ?: ""
        startPlay(item)
    }

    /**
     * 播放逻辑实现
     */
    private fun startPlay(info:ListenItemInfo) {
        // Resetting first clears the previous track's time and progress before the new one is
        // prepared; a null audio path is passed as an empty string.
        resetBottomUi()
        player.play(info.audioPath ?: "", object : IPlayCallback {
            override fun onPlayPrepared(duration: Int) {
                Logger.d(" onPlayPrepared = $duration")
                // Stored on the activity for the seek handler; the callback parameter shadows the
                // field, hence the qualified this.
                this@RaceListenerActivity.duration = duration
                findViewById<TextView>(R.id.tv_end_time).text = DateUtils.dateFormat(
                    Date(duration.toLong()),
                    "mm:ss"
                )
                // Once the track is prepared, the bar is marked as playing, so the next play/pause
                // click pauses.
                findViewById<FrameLayout>(R.id.frame_start_pause).tag = "1"
                findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.icon_extensive_review_pause)
            }

            override fun onPlayProgress(duration: Int, progress: Int) {
                Logger.d(" onPlayProgress = duration = $duration progress = $progress")
                // Progress becomes a 0-100 percentage with integer division: 30000 of 120000 gives
                // 25.
                findViewById<SeekBar>(R.id.play_progress).progress = (progress * 100 / duration)
                findViewById<TextView>(R.id.tv_start_time).text = DateUtils.dateFormat(
                    Date(progress.toLong()),
                    "mm:ss"
                )
            }


            override fun onPlayError(msg: String) {
                // An error returns the bar to its stopped look but leaves it visible.
                resetBottomUi()
            }

            override fun onPlayComplete() {
                // Completion resets time, progress and button like resetBottomUi does, but keeps
                // the total-length label.
                findViewById<TextView>(R.id.tv_start_time).text = "00:00"
                findViewById<SeekBar>(R.id.play_progress).progress = 0
                findViewById<FrameLayout>(R.id.frame_start_pause).tag = "0"
                findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.icon_extensive_review_play)
            }
        })
    }
}
