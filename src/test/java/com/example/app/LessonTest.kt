package com.example.app

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.ShareSDK
import com.example.main.R
import com.example.open_main.bean.OrderBean
import com.example.open_main.config.UrlConfig
import com.example.open_main.modules.haggle_record.HaggleRecordActivity
import com.example.open_main.modules.haggle_record.HaggleRecordFragment
import com.example.open_main.modules.micro_haggle.MicroHaggleActivity
import com.example.open_main.modules.micro_lesson.MicroLessonActivity
import com.example.open_main.modules.micro_lesson.buy_record.BuyRecordFragment
import com.example.open_main.modules.micro_lesson.look_record.LookRecordFragment
import com.example.open_main.modules.micro_lesson.my_attention.MyAttentionFragment
import com.example.open_main.modules.my_dou.MyDouActivity
import com.example.open_main.modules.pay.PayActivity
import com.example.open_main.modules.video.unitbuy.UnitBuyActivity
import com.example.open_main.modules.video.videolesson.VideoLessonBuyActivity
import com.google.android.material.tabs.TabLayout
import io.reactivex.exceptions.CompositeException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Buy lessons, bargains and my lessons. */
@RunWith(RobolectricTestRunner::class)
class LessonTest : AppTest() {

    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog(activity: FragmentActivity, tag: String): View {
        idle()
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @After
    fun resetRx() {
        RxJavaPlugins.reset()
    }

    /**
     * Holds the requests sent from here on. The call returned lets them go, runs their replies and
     * gives what the replies' callbacks threw: RxJava hands that to the thread's uncaught handler,
     * which ends the app on a phone but only prints here.
     */
    private fun holdRequests(): () -> List<Throwable> {
        val held = CountDownLatch(1)
        val io = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }.apply { execute { held.await() } }
        val scheduler = Schedulers.from(io)
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
        RxJavaPlugins.setErrorHandler { errors += (it as? CompositeException)?.exceptions ?: listOf(it) }
        return {
            held.countDown()
            io.submit {}.get(10, TimeUnit.SECONDS)
            idle()
            errors
        }
    }

    private fun buyLessons(tutorialId: String): VideoLessonBuyActivity {
        loginAs("13800000001", "123456")
        return launch(VideoLessonBuyActivity::class.java, Intent(app, VideoLessonBuyActivity::class.java).putExtra("tutorialId", tutorialId))
    }

    @Test
    fun buyingLessonsWithPointsMakesAnOrderSharedForPaymentThatUnlocksOncePaid() {
        val buy = buyLessons("31")
        val price = buy.findViewById<TextView>(R.id.tv_book_price)
        // 19.80 at the course's 限时折扣 (8折)
        waitFor("price of all units") { price.text.toString() == "15.84学豆" }
        assertEquals("3101,3102", backend.lastCall("vod/catalog/dynamicPrice").param("periodIds"))
        assertEquals("七年级上册 Unit 1 精讲", buy.findViewById<TextView>(R.id.tv_book_name).text.toString())

        buy.findViewById<View>(R.id.tv_pay_now).performClick()
        val order = dialog(buy, "order_dialog")
        assertEquals("可兑换", order.findViewById<TextView>(R.id.tv_score_value).text.toString())
        order.findViewById<View>(R.id.cons_score).performClick()
        idle()
        val points = buy.supportFragmentManager.findFragmentByTag("order_dialog")!!.childFragmentManager.findFragmentByTag("dialog_dou") as DialogFragment
        assertEquals("确定消耗10.0积分兑换\n10.0学豆吗?", points.requireView().findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        points.requireView().findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("5.84学豆", order.findViewById<TextView>(R.id.tv_real_price).text.toString())

        ShareSDK.clearShared()
        order.findViewById<View>(R.id.tv_pay_other).performClick()
        waitFor("order shared") { ShareSDK.getShared().isNotEmpty() }
        val call = backend.lastCall("order/add")
        assertEquals("1003", call.param("orderTypeCode"))
        assertEquals("1", call.param("isUsedScore"))
        assertEquals("10.0", call.param("usedScoreQty"))
        val shared = ShareSDK.getShared().single().params
        assertEquals("订单金额 5.84 元", shared.text)
        assertTrue(shared.url.startsWith(backend.baseUrl() + "pay?orderId="))
        assertTrue(buy.isFinishing)

        assertTrue(backend.payOrder(shared.url.substringAfter("orderId=")))
        val mine = launch(MicroLessonActivity::class.java)
        mine.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        waitFor("paid course") { texts(page(mine, BuyRecordFragment::class.java)).contains("七年级上册 Unit 1 精讲") }
        val units = launch(VideoLessonBuyActivity::class.java, Intent(app, VideoLessonBuyActivity::class.java).putExtra("tutorialId", "31"))
            .findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("units unlocked") { texts(units.laidOut()) == listOf("Unit 1 词汇", "已解锁", "Unit 1 句型", "已解锁") }

        // the 10 points used are taken off the 150 held and listed as spent
        val dou = launch(MyDouActivity::class.java)
        waitFor("balance") { dou.findViewById<TextView>(R.id.tv_dou_num).text.toString() == "140" }
        dou.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("spent") { texts(dou.findViewById(R.id.view_pager)).containsAll(listOf("微课支付", "-10", "兑换微课", "-30")) }
    }

    @Test
    fun oneUnitBelowThePointsThresholdCannotUsePoints() {
        val buy = buyLessons("31")
        waitFor("price of all units") { buy.findViewById<TextView>(R.id.tv_book_price).text.toString() == "15.84学豆" }
        buy.findViewById<RecyclerView>(R.id.recycler_view).laidOut().getChildAt(1).performClick()
        waitFor("price of one unit") { backend.lastCall("vod/catalog/dynamicPrice").param("periodIds") == "3101" }
        waitFor("shown") { buy.findViewById<TextView>(R.id.tv_book_price).text.toString() == "7.92学豆" }

        buy.findViewById<View>(R.id.tv_pay_now).performClick()
        val order = dialog(buy, "order_dialog")
        assertEquals("未达门槛", order.findViewById<TextView>(R.id.tv_score_value).text.toString())
        order.findViewById<View>(R.id.cons_score).performClick()
        assertEquals("未达门槛", latestToast())
    }

    @Test
    fun nothingChosenOrdersNothing() {
        val buy = buyLessons("31")
        waitFor("price of all units") { buy.findViewById<TextView>(R.id.tv_book_price).text.toString() == "15.84学豆" }
        buy.findViewById<View>(R.id.ll_radio).performClick()
        assertEquals("0学豆", buy.findViewById<TextView>(R.id.tv_book_price).text.toString())
        buy.findViewById<View>(R.id.tv_pay_now).performClick()
        assertEquals("请选择单元", latestToast())
        assertNull(backend.lastCall("order/add"))
    }

    @Test
    fun aSuccessfulBargainUnlocksTheCourseForLessWithAnUnpaidOrder() {
        loginAs("13800000001", "123456")
        val unlock = launch(UnitBuyActivity::class.java, Intent(app, UnitBuyActivity::class.java).putExtra("tutorialId", "31").putExtra("id", "501"))
        waitFor("bargain price") { unlock.findViewById<TextView>(R.id.tv_book_price).text.toString() == "14.8学豆" }
        assertEquals("优惠5.00学豆", unlock.findViewById<TextView>(R.id.tv_origin_price).text.toString())
        assertEquals("501", backend.lastCall("vod/catalog/bargain/dynamicPrice").param("recordId"))

        unlock.findViewById<View>(R.id.tv_pay_now).performClick()
        val order = dialog(unlock, "order_dialog")
        assertEquals("砍价活动", order.findViewById<TextView>(R.id.tv_video_two_str).text.toString())
        assertEquals("-5.00学豆", order.findViewById<TextView>(R.id.tv_whole_two_discount).text.toString())
        order.findViewById<View>(R.id.tv_pay_scan).performClick()
        val pay = waitStarted()
        assertEquals(PayActivity::class.java.name, pay.component?.className)
        val call = backend.lastCall("order/add")
        assertEquals("1003", call.param("orderTypeCode"))
        assertTrue(call.param("bizInfo").contains("501"))
        // the app sends the units' list prices; the stand-in takes the bargain's cut off them itself
        assertTrue(call.param("orderItemDTOList").contains("\"itemPrice\":\"9.9\""))
        assertEquals("订单金额 14.80 元", (pay.getSerializableExtra("info") as OrderBean.Data).content)
    }

    @Test
    fun bargainsShowTheStudentsStateAndOpenWhatItAllows() {
        loginAs("13800000001", "123456")
        val haggle = launch(MicroHaggleActivity::class.java)
        val list = haggle.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("bargains") { (list.adapter?.itemCount ?: 0) == 2 }
        list.laidOut()
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("七年级阅读理解技巧", "部分单元", "去砍价")))
        assertTrue(texts(list.getChildAt(1)).containsAll(listOf("整套", "去解锁")))

        list.getChildAt(0).findViewById<View>(R.id.cons_haggle).performClick()
        assertEquals(UrlConfig.urlHaggle + "?id=1&jump=0", nextStarted()!!.getStringExtra("url"))
        list.getChildAt(1).findViewById<View>(R.id.cons_haggle).performClick()
        val unlock = nextStarted()!!
        assertEquals(UnitBuyActivity::class.java.name, unlock.component?.className)
        assertEquals("501", unlock.getStringExtra("id"))
    }

    private fun page(activity: FragmentActivity, type: Class<*>): View {
        waitFor(type.simpleName) { activity.supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        return activity.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    private fun confirm() = (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    @Test
    fun bargainRecordsAreTheStudentsOwnAndCanBeRemoved() {
        loginAs("13800000001", "123456")
        val going = page(launch(HaggleRecordActivity::class.java), HaggleRecordFragment::class.java)
        waitFor("going") { texts(going).containsAll(listOf("七年级上册 Unit 1 精讲", "去解锁")) }
        assertEquals("1", backend.lastCall("vod/bargain/my/list").param("status"))

        going.findViewById<View>(R.id.tv_item_delete).performClick()
        confirm()
        waitFor("removed") { latestToast() == "删除成功" }
        assertEquals("501", backend.lastCall("vod/bargain/remove").param("id"))
        waitFor("empty") { texts(going).contains("暂无记录") }
    }

    @Test
    fun myLessonsShowFollowsHistoryAndNoUnpaidPurchases() {
        loginAs("13800000001", "123456")
        val mine = launch(MicroLessonActivity::class.java)
        val follows = page(mine, MyAttentionFragment::class.java)
        waitFor("followed teacher") { texts(follows).containsAll(listOf("王老师", "已关注")) }

        mine.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val history = page(mine, LookRecordFragment::class.java)
        val seen = history.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("history") { texts(seen.laidOut()).containsAll(listOf("七年级上册 Unit 1 精讲", "音标速成")) }
        history.findViewById<View>(R.id.tv_edit_done).performClick()
        seen.laidOut().getChildAt(0).findViewById<View>(R.id.frame_checked).performClick()
        history.findViewById<View>(R.id.tv_video_delete).performClick()
        confirm()
        waitFor("removed") { latestToast() == "删除成功" }
        assertEquals("31", backend.lastCall("vod/browse/remove").param("tutorialIds"))
        waitFor("rest") { texts(seen.laidOut()).let { !it.contains("七年级上册 Unit 1 精讲") && it.contains("音标速成") } }

        mine.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        val bought = page(mine, BuyRecordFragment::class.java)
        waitFor("nothing paid") { texts(bought).contains("暂无解锁记录") }

        // left while the follows load: their reply comes to a destroyed view
        val release = holdRequests()
        val left = Robolectric.buildActivity(MicroLessonActivity::class.java).setup()
        page(left.get(), MyAttentionFragment::class.java)
        left.pause().stop().destroy()
        assertEquals(listOf<Throwable>(), release())
    }
}
