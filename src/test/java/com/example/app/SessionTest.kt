package com.example.app

import com.blankj.utilcode.util.SPUtils
import com.example.login.activity.LoginActivity
import com.example.login.activity.UserInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A reply saying the login has expired clears the token and opens the login. */
@RunWith(RobolectricTestRunner::class)
class SessionTest : AppTest() {

    @Test
    fun expiredTokenLeadsBackToLogin() {
        SPUtils.getInstance().put("token", "expired-token")
        val info = launch(UserInfoActivity::class.java)

        val next = waitStarted()
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertEquals("", SPUtils.getInstance().getString("token"))
        assertEquals("expired-token", backend.lastCall("student/find_by_token").token)
        assertTrue(info.isFinishing)
        assertEquals("登录已失效，请重新登录", latestToast())
    }
}
