package com.example.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.example.main.R
import com.example.open_main.activity.IdentityActivity
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.bean.OrderBean
import com.example.open_main.modules.mine.MineFragment
import com.example.open_main.modules.pay.PayActivity
import com.example.open_main.modules.pay.PayBottomDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** Claim a trial VIP or order a VIP plan, then pay the order (it stays unpaid until paid). */
@RunWith(RobolectricTestRunner::class)
class VipTest : AppTest() {

    @Test
    fun notOpenedStudentClaimsTheTrialVip() {
        loginAs("13800000002", "654321")
        val vip = launch(PayForVipActivity::class.java)
        val state = vip.findViewById<TextView>(R.id.out_date)
        waitFor("trial offer") { state.text.toString() == "未开通会员" && latestDialog()?.isShowing == true }

        latestDialog()!!.findViewById<View>(R.id.click_layout).performClick()
        waitFor("trial") { latestToast() == "试用会员开通成功" }
        assertEquals("1002", backend.lastCall("user/suite/trial/student").param("id"))
        waitFor("trial end date") { state.text.toString() == "${LocalDate.now().plusDays(7)}到期" }
    }

    /** 13800000001's trial ended on 2024-09-08: the stand-in reports it expired. */
    @Test
    fun expiredTrialShowsItsStateWithoutTheTrialOffer() {
        loginAs("13800000001", "123456")
        val vip = launch(PayForVipActivity::class.java)
        waitFor("state") { vip.findViewById<TextView>(R.id.out_date).text.toString() == "试用过期" }
        assertNull(latestDialog())

        vip.findViewById<View>(R.id.identity).performClick()
        val identity = follow(nextStarted(), IdentityActivity::class.java)
        assertNotNull(identity.findViewById<ImageView>(R.id.iv_identity).drawable)
    }

    @Test
    fun orderingAPlanNeedsAChoiceAndSendsThePayLinkToWeChatAndOpensVipOncePaid() {
        val (vip, pay) = orderPlan()
        assertEquals("请家长进行支付(298.00)学豆", vip.findViewById<TextView>(R.id.to_pay).text.toString())
        val order = backend.lastCall("order/add")
        assertEquals("1001", order.param("orderTypeCode"))
        assertEquals("双英口语VIP会员-1年套餐", order.param("orderName"))
        assertEquals("¥298.00", pay.requireView().findViewById<TextView>(R.id.tv_pay_const).text.toString())

        ShareSDK.clearShared()
        pay.requireView().findViewById<View>(R.id.tv_pay_other).performClick()
        val shared = ShareSDK.getShared().single()
        assertEquals(Wechat.NAME, shared.platform)
        assertEquals(backend.baseUrl() + "pay?orderId=" + pay.orderId(), shared.params.url)
        assertEquals("订单金额 298.00 元", shared.params.text)

        assertTrue(backend.payOrder(pay.orderId()))
        val host = launch(AppCompatActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        waitFor("Mine") { host.findViewById<TextView>(R.id.tv_vip_title).text.toString() == "已开通" }
        val page = launch(PayForVipActivity::class.java)
        waitFor("VIP end date") { page.findViewById<TextView>(R.id.out_date).text.toString() == "${LocalDate.now().plusDays(365)}到期" }
    }

    @Test
    fun scanPayShowsBothCodesAndKeepsWaitingWhileUnpaid() {
        val (_, pay) = orderPlan()
        pay.requireView().findViewById<View>(R.id.tv_pay_scan).performClick()
        val orderId = pay.orderId()
        val screen = follow(nextStarted(), PayActivity::class.java)
        waitFor("WeChat code") { backend.lastCall("order/wxpay/pay/native") != null }
        assertEquals(orderId, backend.lastCall("order/wxpay/pay/native").param("orderId"))

        screen.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        waitFor("Alipay code") { backend.lastCall("order/alipay/native/pay") != null }
        val pages = screen.supportFragmentManager.fragments.mapNotNull { it.view }
        waitFor("codes shown") { pages.all { it.findViewById<ImageView>(R.id.iv_pay_code).drawable != null } }

        // a second poll comes only after the first reply left the screen open
        waitFor("order polled twice") { backend.calls().count { it.path == "order/single" } >= 2 }
        assertEquals(orderId, backend.lastCall("order/single").param("orderId"))
        assertFalse(screen.isFinishing)
    }

    /** A logged-in student picks the first plan on the VIP page and orders it; returns the page and the pay sheet. */
    private fun orderPlan(): Pair<PayForVipActivity, PayBottomDialogFragment> {
        loginAs("13800000001", "123456")
        val vip = launch(PayForVipActivity::class.java)
        val plans = vip.findViewById<RecyclerView>(R.id.menu_list)
        waitFor("plans") { plans.childCount > 0 }
        // At the default screen size the first plan shows whole, prices included.
        assertTrue(plans.getChildAt(0).bottom <= plans.height)
        vip.findViewById<View>(R.id.to_pay).performClick()
        assertEquals("请先选择套餐！", latestToast())
        assertNull(backend.lastCall("order/add"))

        plans.measure(0, 0); plans.layout(0, 0, 1080, 4000)
        plans.getChildAt(0).findViewById<View>(R.id.book_list).performClick()
        vip.findViewById<View>(R.id.to_pay).performClick()
        waitFor("pay sheet") { vip.supportFragmentManager.findFragmentByTag("dialog")?.view != null }
        return vip to vip.supportFragmentManager.findFragmentByTag("dialog") as PayBottomDialogFragment
    }

    /** The id of the order the pay sheet was opened for, as order/add returned it. */
    private fun PayBottomDialogFragment.orderId() = (requireArguments().getSerializable("info") as OrderBean.Data).orderId
}
