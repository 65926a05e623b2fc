/*
 * Shows a text page whose title comes from the launching intent and whose body is HTML rendered in
 * a WebView. During view setup the activity attaches itself to a TextContentPresent and requests
 * content keyed by that same title. The HTML reaches the screen through the TextContentView
 * callback showText. Loading, error and cleanup callbacks do nothing, so only a successful result
 * changes the screen.
 */
package com.example.login.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.login.R
import com.example.login.presenter.TextContentPresent
import com.example.login.view.TextContentView

class TextActivity : BaseActivity(), TextContentView {
    private lateinit var textContentPresent: TextContentPresent
    override fun getLayoutId(): Int {
        return R.layout.activity_text
    }
     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setDefaultStatusBar()
     }
    override fun initView() {
        // A missing "title" extra falls back to an empty string, both here and in the content
        // request below.
        findViewById<TextView>(R.id.titile)?.apply {
            text = intent.getStringExtra("title") ?: ""
        }


        textContentPresent = TextContentPresent()
        // The view must be attached before getTextContent, so this activity is in place to receive
        // the callbacks.
        textContentPresent.attachView(this)
        textContentPresent.getTextContent(intent.getStringExtra("title") ?: "")
    }

    override fun initListener() {
        super.initListener()
        // The back button closes only this activity and returns to whichever screen launched it.
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {

    }

    override fun destoryData() {

    }

    override fun showerr(err: String) {

    }
    override fun showText(contentText: String) {
        // Each call looks the WebView up again by id and configures it on every showText call,
        // before loading.
        findViewById<WebView>(R.id.text_content).setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // LOAD_NO_CACHE skips the WebView cache, so resources referenced by the HTML are fetched
        // anew each time.
        findViewById<WebView>(R.id.text_content).settings.cacheMode=WebSettings.LOAD_NO_CACHE


        findViewById<WebView>(R.id.text_content).settings.defaultTextEncodingName="UTF -8"
        // 加载
        findViewById<WebView>(R.id.text_content).loadDataWithBaseURL(
            null, contentText, "text/html; charset=UTF-8",
            "UTF-8", null
        )
    }


}
