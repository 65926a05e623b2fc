/*
 * Shows a competition detail passed in the intent, either as HTML in a WebView or as styled text
 * in a TextView, chosen by the "flag" extra. The title falls back to a fixed heading when the
 * "title" extra is missing or empty, and a blank detail shows the no-data view and stops. In
 * WebView mode, MyWebViewClient runs addImageClickListner after each page load. The injected
 * script attaches click handlers to images that call JavascriptInterface.openImage, registered as
 * "imagelistner", with a comma-joined list of image URLs and the clicked URL. openImage then opens
 * PicBrowseActivity at the clicked image.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.modules.picbrowse.PicBrowseActivity

class ExamInfoActivity:BaseActivity() {
    override fun getLayoutId() = R.layout.activity_exam_info
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initView() {
        if(intent.getStringExtra("title").isNullOrEmpty()){
            findViewById<TextView>(R.id.titile).text="大赛详情"
        }else{
            findViewById<TextView>(R.id.titile).text=intent.getStringExtra("title")
        }
       // Only 1 selects WebView rendering; any other value, including the default 0 when the extra
       // is absent, uses the TextView.
       val flag=intent.getIntExtra("flag",0)
        val examinationCompetitionDetail=intent.getStringExtra("examinationCompetitionDetail").orEmpty()
        // orEmpty turns a missing extra into an empty string, and isBlank also catches
        // whitespace-only text, so both cases end here.
        if(examinationCompetitionDetail.isBlank()){
            findViewById<View>(R.id.no_data_s).visibility=View.VISIBLE
            return
        }
        if(flag==1){
            findViewById<WebView>(R.id.text_content).visibility=View.VISIBLE
            findViewById<TextView>(R.id.exam_info_detail).visibility=View.GONE
            findViewById<WebView>(R.id.text_content).settings.useWideViewPort = true// 当加载的页面的viewport设置为device-width时，保证图片不会宽度超过webview
            findViewById<WebView>(R.id.text_content).settings.loadWithOverviewMode = true // 以概览模式加载，使网页适应webview宽度
            findViewById<WebView>(R.id.text_content).settings.javaScriptEnabled = true//设置支持javascript脚本
            findViewById<WebView>(R.id.text_content).settings.setSupportZoom(true) //是否可以缩放，默认true
            findViewById<WebView>(R.id.text_content).settings.cacheMode = WebSettings.LOAD_NO_CACHE;
            findViewById<WebView>(R.id.text_content).setWebViewClient(MyWebViewClient())
            // The name given here must match window.imagelistner in the script injected by
            // addImageClickListner.
            findViewById<WebView>(R.id.text_content).addJavascriptInterface(
                JavascriptInterface(),
                "imagelistner"
            )
            findViewById<WebView>(R.id.text_content).settings.defaultTextEncodingName="UTF -8"
            // With a null base URL and history URL, the HTML string is loaded directly as UTF-8
            // text.
            findViewById<WebView>(R.id.text_content).loadDataWithBaseURL(null, examinationCompetitionDetail, "text/html", "UTF-8", null)
        }else{
            findViewById<WebView>(R.id.text_content).visibility=View.GONE
            findViewById<TextView>(R.id.exam_info_detail).visibility=View.VISIBLE
            // In this mode the markup becomes styled text and no script runs, so image taps are
            // not wired up.
            findViewById<TextView>(R.id.exam_info_detail).text=Html.fromHtml(examinationCompetitionDetail)
        }

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {
    }

    //点击查看大图
    inner class MyWebViewClient: WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) { //页面加载完成
            super.onPageFinished(view, url)
            // Handlers can only be attached once the page's img elements exist, so the script is
            // injected each time a page finishes loading.
            addImageClickListner();
        }
    }

    private fun addImageClickListner() { // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在点击的时候调用本地接口传递url过去
        // Images whose src contains a filter entry, or whose width is 80 or less, get no handler.
        // Each accepted image's src is appended to imgUrl followed by a comma. imgUrl is read only
        // when a click happens, so every handler passes the full list collected by the loop.
        findViewById<WebView>(R.id.text_content).loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){" +
                "for(var j=0;j<filter.length;j++){" +
                "if(objs[i].src.indexOf(filter[j])>=0)" +
                " {isShow = false; break;}" +
                "}" +
                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(imgUrl,this.src);  " +
                "  }" +
                "}" +
                "}" +
                "})()")
    }

    inner class JavascriptInterface {
        @android.webkit.JavascriptInterface
        fun openImage(imageUrls: String?, currentImage: String?) {
            if(imageUrls.isNullOrBlank())return
            if(currentImage.isNullOrBlank())return
            val imageUrlList = arrayListOf<String>()
            // The trailing comma leaves an empty last piece, e.g. "a.png,b.png," splits into
            // a.png, b.png and "", and the blank check drops the "".
            imageUrls.split(",").forEach {
                if(it.isNotBlank()){
                    imageUrlList.add(it)
                }
            }
            // If the clicked URL is not in the list, browsing starts at the first image instead.
            var idx = imageUrlList.indexOf(currentImage)
            if(idx<0)
                idx = 0
            PicBrowseActivity.open(this@ExamInfoActivity, idx, imageUrlList)
        }
    }
}
