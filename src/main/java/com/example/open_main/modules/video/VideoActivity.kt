/*
 * Runs a video lesson screen made of three parts: a teacher header, a three-tab ViewPager2 and a
 * Jzvd player. initView reads the intent extras before it builds the pager, then asks the
 * presenter for the teacher info, which comes back through videoAuthLoadSuccess. Each playVideo
 * call sets up the player callbacks that enforce the free preview on unpaid lessons, then either
 * streams through the app proxy or shows the buy prompt. onPause reports playback progress, and
 * startRefreshItem passes updated lessons to the fragments that implement
 * RefreshVideoItemController.
 */
package com.example.open_main.modules.video

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.common.view.video.customMedia.JZMediaIjk
import com.example.main.R
import com.example.open_main.bean.LookRecordItemInfo
import com.example.open_main.bean.VideoAuthInfo
import com.example.open_main.bean.VideoLessonItemInfo
import com.example.open_main.bean.VodInfo
import com.example.open_main.modules.tea_center.TeaCenterActivity
import com.example.open_main.modules.video.videolesson.VideoLessonBuyActivity
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_video.*
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoActivity : BaseActivity(), IVideoView, VideoPlayController, CallBack,
    CancelAdapt {

    companion object {
        /**
         * Puts the arguments under the same keys that handleBundle reads back; the two parcelables
         * may be null, so the receiving side must accept that.
         */
        fun open(
            mContext: Context,
            tutorialId: String,
            subjectId: String = "",
            info: LookRecordItemInfo? = null,
            vodInfo: VodInfo? = null
        ) {
            val intent = Intent(mContext, VideoActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("tutorialId", tutorialId)
                putString("subjectId", subjectId)
                putParcelable("info", info)
                putParcelable("vodInfo", vodInfo)
            })
            mContext.startActivity(intent)
        }

        /**
         * Starts the given intent unchanged, so its extras must already use the keys that
         * handleBundle expects.
         */
        fun openFromHomeBanner(
            mContext: Context, intent: Intent
        ) {
            mContext.startActivity(intent)
        }
    }

    /**
     * Set by handleBundle and left as "" when there are no extras.
     */
    private var tutorialId: String = ""
    private var subjectId: String = ""
    private var info: LookRecordItemInfo? = null
    private var vodInfo: VodInfo? = null

    /**
     * Teacher id from the last videoAuthLoadSuccess; until that arrives, avatar and follow clicks
     * pass "".
     */
    private var userId: String = ""

    override fun getLayoutId(): Int = R.layout.activity_video

    private val presenter: VideoPresenter by lazy { VideoPresenter() }

    /**
     * The tab mediator indexes this list by pager position, so the adapter must not report more
     * than three pages.
     */
    private val tabItems: List<String> by lazy { arrayListOf("目录", "简介", "相关视频") }

    override fun initView() {
        setDefaultStatusBar()
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        EventBus.getDefault().register(this)
        presenter.attachView(this)
        // Must run before the adapter below is created, or the pager would receive the empty
        // defaults.
        handleBundle()

        titile.setTextSize(20f)
        view_pager.adapter = VideoPagerAdapter(this, tutorialId, subjectId, info, vodInfo)
        view_pager.registerOnPageChangeCallback(callback)
        // Swiping is turned off, so pages change only when a tab is tapped.
        view_pager.isUserInputEnabled = false
        TabLayoutMediator(
            tab_layout,
            view_pager
        ) { tab, position ->
            val tabView: View = LayoutInflater.from(this@VideoActivity)
                .inflate(R.layout.tab_item, null)
            val textView: TextView = tabView.findViewById(R.id.tv_tab)
            textView.text = tabItems.get(position)
            tab.setCustomView(tabView)
        }.attach()

        // The result arrives in videoAuthLoadSuccess, or through the show/hide auth UI calls.
        presenter.getAuthInfo(tutorialId)

    }

    override fun destoryData() {
        // Releases every Jzvd player and its saved progress when the screen's data is torn down.
        view_pager.unregisterOnPageChangeCallback(callback)
        Jzvd.releaseAllVideos()
        JZUtils.clearSavedProgress(this, null)
    }

    override fun initListener() {
        back_btn.setOnClickListener {
            onBackPressed()
        }

        iv_tea_avatar.setOnClickListener {
            TeaCenterActivity.open(this, userId)
        }

        tv_tea_attention.setOnClickListener {
            presenter.attentionUser(userId)
        }
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onPause() {
        // Runs before goOnPlayOnPause so that the position it reads is taken before the player
        // pauses.
        startBuried()
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onBackPressed() {
        // backPress returns true when the player consumed the press, and in that case the activity
        // stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    private fun handleBundle() {
        intent?.extras?.let {
            tutorialId = it.getString("tutorialId", "") ?: ""
            subjectId = it.getString("subjectId", "") ?: ""
            info = it.getParcelable("info")
            vodInfo = it.getParcelable("vodInfo")
        }
    }

    /**
     * On each page change, bolds the selected tab and sets the others to normal.
     */
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            initTabUi(position)
        }
    }


    /**
     * Only tabs whose custom view is itself a TextView get restyled; the safe cast skips any other
     * tab.
     */
    private fun initTabUi(position: Int) {
        val count = tab_layout.tabCount
        for (i in 0 until count) {
            (tab_layout.getTabAt(i)?.customView as? TextView)?.setTypeface(
                if (position == i) Typeface.defaultFromStyle(
                    Typeface.BOLD
                ) else Typeface.defaultFromStyle(Typeface.NORMAL)
            )
        }
    }

    /**
     * The lesson from the latest playVideo call, read by startBuried and getCurrentVideo.
     */
    private var currentVideo: VideoLessonItemInfo? = null

    /**
     * Replaces all player callbacks for this lesson. Playback resumes from the watch record's time
     * only when its periodId matches this lesson's id; otherwise it starts at 0.
     */
    override fun playVideo(videoLesson: VideoLessonItemInfo?) {
        currentVideo = videoLesson
        // 设置首播放时间
        jz_video.initFirstSeek(
            if (info?.periodId == videoLesson?.id) info?.getTimeMill() ?: 0L
            else 0L
        )
        // freeTimeLength is in seconds and position is in milliseconds. With freeTimeLength 30, an
        // unpaid lesson stops once position reaches 30000.
        jz_video.onProgress = { position, duration ->
            // 免费时间
            val freeTimeLength = videoLesson?.freeTimeLength ?: 0
            if (videoLesson != null && videoLesson.isNotPaid() && position >= freeTimeLength * 1000) {
                jz_video.stopPlay(freeTimeLength, duration)
            }
        }

        // For an unpaid lesson, shows the trial hint when there is a free window and the buy
        // prompt when there is none.
        jz_video.onProgressChange = {
            if (videoLesson != null && videoLesson.isNotPaid()) {
                val freeTimeLength = videoLesson.freeTimeLength
                if (freeTimeLength > 0) {
                    jz_video.showTryViewUi(freeTimeLength)
                } else {
                    jz_video.showGoBuyUi()
                }
            }
        }

        // When a pause happens at or past the free window, the start button is hidden so resuming
        // is not offered.
        jz_video.onPause = {
            val freeTimeLength = (videoLesson?.freeTimeLength ?: 0) * 1000
            if (videoLesson != null && videoLesson.isNotPaid() && it >= freeTimeLength) {
                jz_video.hideStartBtn()
            }
        }

        // The buy action opens the purchase screen for this tutorial and its vodInfo.
        jz_video.buyLesson = {
            VideoLessonBuyActivity.open(
                this, tutorialId, vodInfo = vodInfo
            )
        }

        (videoLesson?.freeTimeLength ?: 0).let {
            when {
                // An unpaid lesson with zero free time never gets a data source, only the buy UI.
                // Every other case loads the stream, including a null lesson.
                videoLesson != null && videoLesson.isNotPaid() && it == 0 -> {
                    jz_video.showGoBuyUi()
                }
                else -> {
                    jz_video.showContainerUi()
                    // The lesson URL goes through the application proxy. A null lesson gives an
                    // empty URL and an empty title.
                    val proxyUrl = MyApplication.getProxy(this)?.getProxyUrl(
                        videoLesson?.videoUrl ?: ""
                    )
                    jz_video.setUp(
                        JZDataSource(proxyUrl, videoLesson?.periodName ?: ""),
                        Jzvd.SCREEN_NORMAL, JZMediaIjk::class.java
                    )
                    jz_video.startVideoAfterPreloading()
                }
            }
        }


        // 开启 refreshPerVideo 时，已购课时重新校验
        if (SPUtils.getInstance().getBoolean("refreshPerVideo")){
            // Only lessons with isPaid equal to 1 are rechecked, and only while the
            // refreshPerVideo preference is true; an unset preference reads as false.
            if (videoLesson != null && videoLesson.isPaid == 1)
                presenter.checkQuity(videoLesson)
        }
    }

    override fun getCurrentVideo(): VideoLessonItemInfo? = currentVideo

    override fun hideVideAuthUi() {
        cons_tea.visibility = View.GONE
    }

    override fun showVideoAuthUi() {
        cons_tea.visibility = View.VISIBLE
    }


    override fun videoAuthLoadSuccess(info: VideoAuthInfo) {
        // Kept for the avatar click and the follow click.
        userId = info.userId ?: ""
        Glide.with(this)
            .load(info.avatar)
            .error(R.mipmap.user_ico_default)
            .into(iv_tea_avatar);

        tv_tea_name.text = info.nickName ?: ""

        // Falls back to the placeholder text when the teacher has no slogan.
        tv_tea_desc.text = info.slogan ?: "暂无签名"

        if (info.isFollow()) {
            initAttentionUi()
        } else {
            initNoAttentionUi()
        }
    }

    override fun attentionSuccess() {
        initAttentionUi()
        Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show()
    }

    override fun cancelAttentionSuccess() {
        initNoAttentionUi()
        Toast.makeText(this, "取消关注成功", Toast.LENGTH_SHORT).show()
    }

    override fun showTitle(title: String) {
        titile.text = title
    }

    private fun initAttentionUi() {
        // The tag records the state shown: "1" means followed and "0" means not followed.
        tv_tea_attention.tag = "1"
        tv_tea_attention.text = "已关注"
        tv_tea_attention.setTextColor(ContextCompat.getColor(this@VideoActivity, R.color.white))
        tv_tea_attention.setBackgroundResource(R.drawable.bg_tea_attention);
    }

    private fun initNoAttentionUi() {
        tv_tea_attention.tag = "0"
        tv_tea_attention.text = "关注+"
        tv_tea_attention.setTextColor(ContextCompat.getColor(this@VideoActivity, R.color.color_FF5B40))
        tv_tea_attention.setBackgroundResource(R.drawable.bg_tea_no_attention)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionEvent(event: Event.AttentionUser) {
        // Any AttentionUser event, delivered on the main thread, reloads the header, so a follow
        // change made on another screen shows up here.
        presenter.getAuthInfo(tutorialId)
    }

    /**
     * Reports the position, duration and current lesson id, with "" when no lesson has played. Any
     * exception is swallowed so that onPause always completes.
     */
    private fun startBuried() {
        try {
            val progress = jz_video?.currentPositionWhenPlaying ?: 0L
            val total = jz_video?.duration ?: 0L
            val periodId = currentVideo?.id?.toString() ?: ""
            presenter.startBuried(progress, total, periodId)
        } catch (e: Exception) {
        }
    }

    override fun startRefreshItem(item: VideoLessonItemInfo) {
        // Passes the updated item to every controller fragment found; nothing happens when there
        // are none.
        findVideoController().forEach {
            it.refreshItem(item)
        }
    }

    /**
     * Collects the fragments in the activity's fragment manager that implement
     * RefreshVideoItemController, in the manager's order.
     */
    private fun findVideoController(): List<RefreshVideoItemController> = mutableListOf<RefreshVideoItemController>().apply {
        supportFragmentManager.fragments?.forEach {
            if (it is RefreshVideoItemController)  add(it)
        }
    }
}
