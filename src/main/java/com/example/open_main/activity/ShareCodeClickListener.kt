package com.example.open_main.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import cn.sharesdk.wechat.friends.Wechat
import com.example.common.util.ShareUtil
import com.example.main.R
import java.io.File
import java.io.FileOutputStream

/** Shares the promotion card to WeChat as a picture of the page, without the back and share buttons. */
internal class ShareCodeClickListener(private val activity: SpreadActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val hidden = listOf(activity.findViewById<View>(R.id.frame_back), view)
        hidden.forEach { it.visibility = View.INVISIBLE }
        val page = activity.window.decorView
        val bitmap = Bitmap.createBitmap(page.width.coerceAtLeast(1), page.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        page.draw(Canvas(bitmap))
        hidden.forEach { it.visibility = View.VISIBLE }
        val file = File(activity.cacheDir, "spread_code.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ShareUtil.shareImg(activity, Wechat.NAME, file.absolutePath)
    }
}
