/*
 * Click listener that shares the student data's title, link, text and image to the Wechat platform
 * through ShareUtil, passing the configured share URL as the logo, then closes its dialog.
 */
package com.example.open_main.modules.promote

import android.app.Dialog
import android.view.View

import cn.sharesdk.wechat.friends.Wechat

import com.example.common.util.ShareUtil
import com.example.open_main.bean.StudentShareBean
import com.example.open_main.config.UrlConfig

class StudentPopShareListener(private val data: StudentShareBean.Data, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val logo = UrlConfig.shareUrl
        ShareUtil.showShare(Wechat.NAME, data.title, data.url, data.shareText, data.imgUrl, logo)
        dialog.dismiss()
    }
}
