package com.example.app

import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.login.activity.LoginMainActivity
import com.example.login.activity.SplashActivity
import com.example.login.activity.TextActivity
import com.example.open_main.activity.FirstGuildActivity
import com.example.main.R
import com.igexin.sdk.PushManager
import com.mob.MobSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Privacy consent on first launch, the agreement texts and the first-run guide. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun agreeingStoresConsentAndOpensTheGuide() {
        launch(SplashActivity::class.java)
        val dialog = latestDialog()!!
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.content).text.contains("《隐私政策》"))

        dialog.findViewById<TextView>(R.id.tv_agree).performClick()

        assertEquals(1, SPUtils.getInstance().getInt("FIRST_LOGIN", 0))
        assertEquals(true, MobSDK.getPolicyGrantResult())
        assertTrue(PushManager.getInstance().isInitialized)
        val guide = follow(waitStarted(), FirstGuildActivity::class.java)
        guide.findViewById<TextView>(R.id.tv_start).performClick()
        follow(nextStarted(), LoginMainActivity::class.java)
    }

    @Test
    fun rejectingClosesAndAsksAgainNextLaunch() {
        val splash = launch(SplashActivity::class.java)
        latestDialog()!!.findViewById<TextView>(R.id.tv_reject).performClick()

        assertTrue(splash.isFinishing)
        assertEquals(false, MobSDK.getPolicyGrantResult())
        assertEquals(0, SPUtils.getInstance().getInt("FIRST_LOGIN", 0))
        assertNull(nextStarted())
        launch(SplashActivity::class.java)
        assertTrue(latestDialog()!!.isShowing)
    }

    @Test
    fun agreementLinkShowsTheTextFromTheServer() {
        launch(SplashActivity::class.java)
        val content = latestDialog()!!.findViewById<TextView>(R.id.content)
        val spans = (content.text as android.text.Spanned).getSpans(0, content.text.length, android.text.style.ClickableSpan::class.java)
        spans[1].onClick(content)

        val text = follow(nextStarted(), TextActivity::class.java)
        assertEquals("隐私政策", text.findViewById<TextView>(R.id.titile).text.toString())
        val web = shadowOf(text.findViewById<WebView>(R.id.text_content))
        waitFor("agreement text") { web.lastLoadDataWithBaseURL != null }
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("隐私政策"))
        assertEquals("隐私政策", backend.lastCall("common/content/queryPage").param("title"))
    }

    @Test
    fun consentedUserWithoutTokenGoesToLogin() {
        SPUtils.getInstance().put("FIRST_LOGIN", 1)
        val splash = launch(SplashActivity::class.java)

        assertTrue(splash.isFinishing)
        follow(nextStarted(), LoginMainActivity::class.java)
    }
}
