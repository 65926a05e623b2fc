package com.example.app

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.example.main.R
import com.example.open_main.activity.SpreadActivity
import com.example.open_main.config.UrlConfig
import com.example.open_main.modules.my_card.MyCardActivity
import com.example.open_main.modules.promote.PromoteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.example.open_main.modules.my_dou.MyDouActivity
import com.google.android.material.tabs.TabLayout

/** Points and coupons, and inviting friends. */
@RunWith(RobolectricTestRunner::class)
class PointsTest : AppTest() {

    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun couponsAreTheStudentsOwn() {
        loginAs("13800000001", "123456")
        val cards = launch(MyCardActivity::class.java)
        val list = cards.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("coupons") { (list.adapter?.itemCount ?: 0) == 2 }
        assertTrue(texts(list.laidOut()).containsAll(listOf("VIP会员立减券", "有效期至 2026-12-31")))
    }

    @Test
    fun inviteSharesTheStudentsLinkToWeChat() {
        loginAs("13800000001", "123456")
        val promote = launch(PromoteActivity::class.java)
        waitFor("invitation") { promote.findViewById<TextView>(R.id.tv_promote_title).text.isNotEmpty() }
        assertEquals("李明邀请你一起练习英语，注册即送积分", promote.findViewById<TextView>(R.id.tv_promote_text).text.toString())

        ShareSDK.clearShared()
        promote.findViewById<View>(R.id.tv_invite).performClick()
        val sheet = latestDialog()!!
        sheet.findViewById<View>(R.id.ll_wechat).performClick()
        val shared = ShareSDK.getShared().single()
        assertEquals(Wechat.NAME, shared.platform)
        assertEquals(backend.baseUrl() + "invite?code=S1001", shared.params.titleUrl)
        assertEquals(UrlConfig.shareUrl, shared.params.url)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun promotionCardShowsTheStudentAndSharesItsPicture() {
        loginAs("13800000002", "654321")
        val spread = launch(SpreadActivity::class.java)
        waitFor("card") { spread.findViewById<TextView>(R.id.tips).text.toString() == "我的推广码 S1002" }
        assertEquals("13800000002", spread.findViewById<TextView>(R.id.user_name).text.toString())

        ShareSDK.clearShared()
        spread.findViewById<View>(R.id.share_code).performClick()
        val shared = ShareSDK.getShared().single()
        assertEquals(Wechat.NAME, shared.platform)
        assertTrue(shared.params.imagePath.endsWith("spread_code.png"))
        assertEquals(View.VISIBLE, spread.findViewById<View>(R.id.share_code).visibility)
    }

    @Test
    fun pointsShowTheBalanceAndWhatWasEarnedAndSpent() {
        loginAs("13800000001", "123456")
        val dou = launch(MyDouActivity::class.java)
        waitFor("balance") { dou.findViewById<TextView>(R.id.tv_dou_num).text.toString() == "150" }
        val page = dou.findViewById<View>(R.id.view_pager)
        waitFor("earned") { texts(page).contains("邀请好友注册") }
        assertEquals("1", backend.lastCall("user/account/score/record/in").param("pageIndex"))

        dou.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("spent") { texts(page).contains("兑换微课") }
        assertTrue(texts(page).contains("-30"))
    }
}
