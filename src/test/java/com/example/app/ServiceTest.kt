package com.example.app

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R
import com.example.open_main.activity.CustomerServiceAgentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Customer service: the common questions, and an answer to a typed one. */
@RunWith(RobolectricTestRunner::class)
class ServiceTest : AppTest() {

    @Test
    fun typedQuestionGetsTheMatchingAnswer() {
        val service = launch(CustomerServiceAgentActivity::class.java)
        val list = service.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("common questions") { (list.adapter?.itemCount ?: 0) > 0 }
        val before = list.adapter!!.itemCount

        val input = service.findViewById<EditText>(R.id.user_input)
        input.setText("忘记密码了")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)

        waitFor("question") { backend.lastCall("user/msg/single") != null }
        assertTrue("忘记密码了" in backend.lastCall("user/msg/single").params.values)
        waitFor("answer") { list.adapter!!.itemCount >= before + 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertTrue(texts(list).any { "获取验证码" in it })
    }
}
