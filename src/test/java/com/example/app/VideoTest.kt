package com.example.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.common.helper.BaseUrlPreferencesHelper
import com.example.main.R
import com.example.open_main.activity.MessageOfNotifyActivity
import com.example.open_main.activity.VideoDetailActivity
import com.example.open_main.activity.VideoMainActivity
import com.example.open_main.fragment.VideoListFragment
import com.example.open_main.modules.tea_center.TeaCenterActivity
import com.example.open_main.modules.tea_search.TeaSearchActivity
import com.example.open_main.modules.video.JZVideo
import com.example.open_main.modules.video.VideoActivity
import com.example.open_main.modules.video.videolesson.VideoLessonBuyActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Browse micro-lessons, watch a lesson, the teacher centre, and the message centre's notice list. */
@RunWith(RobolectricTestRunner::class)
class VideoTest : AppTest() {

    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    /** Does [what] with the server out of reach, lets the failure come back, and brings the server back. */
    private fun offline(what: () -> Unit) {
        BaseUrlPreferencesHelper.saveBaseUrl("http://127.0.0.1:1/")
        what()
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        BaseUrlPreferencesHelper.saveBaseUrl(backend.baseUrl())
    }

    private fun lesson(tutorialId: String) =
        Intent(app, VideoActivity::class.java).putExtra("tutorialId", tutorialId).putExtra("subjectId", "3")

    @Test
    fun microLessonsAreFilteredByGradeAndSubject() {
        loginAs("13800000001", "123456")
        val main = launch(VideoMainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.video_list)
        waitFor("courses") { texts(list.laidOut()).contains("七年级上册 Unit 1 精讲") }
        assertTrue(texts(list).contains("七年级阅读理解技巧"))
        assertFalse(texts(list).contains("音标速成"))
        backend.lastCall("vod/tutorial/list").let {
            assertEquals("3", it.param("subjectId"))
            assertEquals("7", it.param("gradeId"))
        }

        val subjects = main.findViewById<RecyclerView>(R.id.select_teach_list)
        waitFor("subjects") { texts(subjects.laidOut()).contains("语文") }
        subjects.getChildAt(1).performClick()
        waitFor("chinese courses") { texts(list.laidOut()).contains("古诗词朗读") }
        assertFalse(texts(list).contains("七年级上册 Unit 1 精讲"))

        list.findViewById<View>(R.id.jump_layout).performClick()
        val detail = follow(nextStarted(), VideoDetailActivity::class.java)
        val lessons = detail.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("lessons") { texts(lessons.laidOut()).contains("第1讲 观沧海") }
        assertEquals("34", backend.lastCall("vod/catalog/list").param("tutorialId"))

        // the list's end reached twice, the first time offline: the page that failed is asked for again
        val layout = main.supportFragmentManager.fragments.first { it is VideoListFragment }.requireView()
            .findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val atTheEnd = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(layout) as OnLoadMoreListener
        offline { atTheEnd.onLoadMore(layout) }
        val before = backend.calls().size
        atTheEnd.onLoadMore(layout)
        waitFor("next page") { backend.calls().drop(before).any { it.path == "vod/tutorial/list" } }
        assertEquals("2", backend.lastCall("vod/tutorial/list").param("pageIndex"))
    }

    @Test
    fun catalogueLoadsTheFirstLessonIntoThePlayer() {
        loginAs("13800000001", "123456")
        val video = launch(VideoActivity::class.java, lesson("31"))
        waitFor("teacher") { video.findViewById<TextView>(R.id.tv_tea_name).text.toString() == "王老师" }
        assertEquals("七年级上册 Unit 1 精讲", video.findViewById<TextView>(R.id.titile).text.toString())
        val player = video.findViewById<JZVideo>(R.id.jz_video)
        waitFor("first lesson") { player.jzDataSource?.currentUrl?.toString() == backend.baseUrl() + "files/lesson-310101.mp4" }
        assertEquals(View.GONE, player.findViewById<View>(R.id.frame_go_buy).visibility)

        val catalogue = video.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("catalogue") { texts(catalogue.laidOut()).containsAll(listOf("免费", "试看", "Unit 1 句型")) }
        (0 until catalogue.childCount).map { catalogue.getChildAt(it) }.first { texts(it).contains("Unit 1 句型") }.performClick()
        waitFor("unit opened") { texts(catalogue.laidOut()).containsAll(listOf("未解锁", "预告")) }
        (0 until catalogue.childCount).map { catalogue.getChildAt(it) }.first { texts(it).contains("第4讲 预告") }.performClick()
        assertEquals("课程即将上线", latestToast())
        assertEquals(backend.baseUrl() + "files/lesson-310101.mp4", player.jzDataSource.currentUrl.toString())
    }

    @Test
    fun lockedLessonWithoutFreeTimeOffersOnlyTheBuyScreen() {
        loginAs("13800000001", "123456")
        val video = launch(VideoActivity::class.java, lesson("32"))
        val player = video.findViewById<JZVideo>(R.id.jz_video)
        waitFor("buy prompt") { player.findViewById<View>(R.id.frame_go_buy).visibility == View.VISIBLE }
        assertNull(player.jzDataSource)

        player.findViewById<View>(R.id.tv_buy_lesson).performClick()
        val buy = nextStarted()!!
        assertEquals(VideoLessonBuyActivity::class.java.name, buy.component?.className)
        assertEquals("32", buy.getStringExtra("tutorialId"))
    }

    @Test
    fun teacherIsFollowedAndTheirVideosSearched() {
        loginAs("13800000001", "123456")
        val video = launch(VideoActivity::class.java, lesson("31"))
        waitFor("teacher") { video.findViewById<TextView>(R.id.tv_tea_name).text.toString() == "王老师" }
        video.findViewById<View>(R.id.iv_tea_avatar).performClick()
        val centre = follow(nextStarted(), TeaCenterActivity::class.java)
        val courses = centre.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("teacher's courses") { texts(courses.laidOut()).contains("七年级阅读理解技巧") }
        assertTrue(texts(courses).contains("七年级上册 Unit 1 精讲"))
        assertFalse(texts(courses).contains("音标速成"))

        val attention = centre.findViewById<TextView>(R.id.tv_tea_attention)
        attention.performClick()
        waitFor("followed") { attention.text.toString() == "已关注" }
        assertEquals("关注成功", latestToast())
        assertEquals("9001", backend.lastCall("vod/auth/followed").param("followerId"))
        attention.performClick()
        waitFor("unfollowed") { attention.text.toString() == "关注" }
        assertEquals("取消关注成功", latestToast())

        centre.findViewById<View>(R.id.frame_search).performClick()
        val search = follow(nextStarted(), TeaSearchActivity::class.java)
        search.findViewById<EditText>(R.id.et_search).setText("阅读")
        search.findViewById<View>(R.id.tv_search).performClick()
        val found = search.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("search result") { texts(found.laidOut()).contains("七年级阅读理解技巧") }
        assertFalse(texts(found).contains("七年级上册 Unit 1 精讲"))
        assertEquals("阅读", backend.lastCall("vod/tutorial/creator/video").param("tutorialName"))

        offline { search.findViewById<View>(R.id.tv_search).performClick() }
        assertTrue(texts(found.laidOut()).contains("七年级阅读理解技巧"))
    }

    @Test
    fun notifyMessageOfANewCourseOpensItsVideo() {
        loginAs("13800000001", "123456")
        val notices = launch(MessageOfNotifyActivity::class.java)
        val list = notices.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("notices") { texts(list.laidOut()).contains("新课上线") }
        assertTrue(texts(list).contains("评语提醒"))
        assertEquals("1", backend.lastCall("user/stStudentMsg/v2/findAllNoticeMsg").param("msgType"))

        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("新课上线") }.performClick()
        val video = follow(nextStarted(), VideoActivity::class.java)
        waitFor("course") { video.findViewById<TextView>(R.id.titile).text.toString() == "七年级上册 Unit 1 精讲" }
    }
}
