/*
 * Shows a tutorial's video catalog as units and lessons, picks the lesson the host activity should
 * play, and shows or hides the buy bar and discount label. It reads its arguments in initView,
 * asks VideoCatalogPresenter to load the catalog, and gets results back through the
 * IVideoCatalogView callbacks. A finished load or a lesson tap stores the lesson in
 * videoLessonInfo and passes it to the activity when that activity is a VideoPlayController. A
 * RefreshVideoAfterBuy event reloads the catalog with that lesson so the selection is kept.
 */
package com.example.open_main.modules.video.videocatalog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.LookRecordItemInfo
import com.example.open_main.bean.VideoDiscountInfo
import com.example.open_main.bean.VideoLessonItemInfo
import com.example.open_main.bean.VideoLessonWrapper
import com.example.open_main.bean.VideoUnitItemWrapper
import com.example.open_main.bean.VodInfo
import com.example.open_main.modules.video.RefreshVideoItemController
import com.example.open_main.modules.video.VideoPlayController
import com.example.open_main.modules.video.videolesson.VideoLessonBuyActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCatalogFragment : BaseFragment(), IVideoCatalogView, RefreshVideoItemController {
    private var tutorialId: String = ""
    private var info:LookRecordItemInfo?=null
    private var vodInfo: VodInfo? = null
    /**
     * Each tap stores the tapped lesson before asking the host to play it, so a reload after
     * purchase reselects that lesson.
     */
    private val adapter by lazy {
        VideoCatalogAdapter(
            onLessonItemClick = {
                videoLessonInfo = it
                playerController?.playVideo(videoLessonInfo)
            }
        )
    }
    private val presenter by lazy {
        VideoCatalogPresenter()
    }
    internal var videoLessonInfo: VideoLessonItemInfo? = null //选中要播放的视频；


    /**
     * Resolved on every access, so it is null when the fragment is detached or its activity is not
     * a VideoPlayController, and each call made through it is then skipped.
     */
    private val playerController: VideoPlayController?
        get() = activity as? VideoPlayController

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_catalog
    }

    override fun initView(view: View) {
        // The presenter is attached before the load request so its callbacks can reach this view,
        // and the recycler view gets its adapter before any result arrives.
        presenter.attachView(this)
        tutorialId = arguments?.getString("tutorialId") ?: ""
        info = arguments?.getParcelable("info")
        vodInfo = arguments?.getParcelable("vodInfo")
        initRecyclerView()
        presenter.loadVideoCatalogListInfo(tutorialId,info)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so events can arrive while no view
        // exists; the callbacks look views up through view?, which skips them in that case.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_buy_lesson).setOnClickListener {
            VideoLessonBuyActivity.open(requireActivity(), tutorialId,vodInfo)
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun catalogListLoadSuccess(list: List<VideoUnitItemWrapper>) {
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setList(list)
        // This is the lesson the presenter marked as checked in the first expanded unit; it is
        // null for an empty list.
        videoLessonInfo = findFirstVideoLesson(list)
        playerController?.playVideo(videoLessonInfo)
        //列表为空时隐藏购买框
        view?.findViewById<LinearLayout>(R.id.ll_buy_lesson)?.visibility =
            when (list.isEmpty()) {
                true -> {
                    android.view.View.GONE
                }
                else -> {
                    android.view.View.VISIBLE
                }
            }
    }

    override fun showDiscountUi() {
        view?.findViewById<TextView>(R.id.tv_buy_discount)?.visibility = android.view.View.VISIBLE
    }

    override fun hideDisCountUi() {
        view?.findViewById<TextView>(R.id.tv_buy_discount)?.visibility = android.view.View.GONE
    }

    override fun buildDisCountUi(info: VideoDiscountInfo) {
        view?.findViewById<TextView>(R.id.tv_buy_discount)?.text = info.disPlayTitle
    }

    //首次加载找到默认播放的视频；
    private fun findFirstVideoLesson(list: List<VideoUnitItemWrapper>): VideoLessonItemInfo? {
        if (list.isEmpty()) {
            return null
        }
        val findFirst = list.firstOrNull { it.isExpanded == true }
        findFirst?.let {
            if (it.listLesson == null || it.listLesson.isEmpty()) {
                return null
            }
            val findFirstLesson = it.listLesson.firstOrNull { it.isChecked }
            findFirstLesson?.let {
                return it.lesson
            }
            return null
        }
        return null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshVideoEvent(event: Event.RefreshVideoAfterBuy) {
        presenter.loadVideoCatalogListInfo(
            tutorialId,
            LookRecordItemInfo(
                periodId = videoLessonInfo?.id?:0,
                pid = videoLessonInfo?.pid
            )
        )
    }

    /**
     * Redraws only the row of the given lesson; a lesson not present in the adapter data is
     * ignored.
     */
    override fun refreshItem(info: VideoLessonItemInfo) {
        val position = findRefreshPosition(info)
        if (position >= 0) {
            adapter.notifyItemChanged(position)
        }
    }

    private fun findRefreshPosition(info: VideoLessonItemInfo): Int {
        var itemPosition = -1
        // forEachIndexed is inline, so the return leaves findRefreshPosition itself and the first
        // row whose lesson id matches wins; items that are not VideoLessonWrapper are skipped.
        adapter.data.forEachIndexed { position, item ->
            if (item is VideoLessonWrapper && item.lesson.id == info.id) {
                itemPosition = position
                return itemPosition
            }
        }
        return itemPosition
    }

    companion object {
        fun newInstance(tutorialId: String,info: LookRecordItemInfo?,vodInfo:VodInfo?): VideoCatalogFragment {
            return VideoCatalogFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in initView; info and vodInfo may be
                    // null.
                    putString("tutorialId", tutorialId)
                    putParcelable("info", info)
                    putParcelable("vodInfo", vodInfo)
                }
            }
        }
    }
}
