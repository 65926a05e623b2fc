/*
 * Wraps ShareSDK sharing. showShare fills an OnekeyShare panel with title, text, image and link.
 * shareImg and shareFileToWeiXin instead build ShareParams and send them straight to one platform
 * with a listener attached.
 */
package com.example.common.util

import android.app.Activity
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import com.mob.MobSDK

object ShareUtil {
    fun showShare(platform: String?, title: String, titleUrl: String, shareText: String, imgUrl: String, url: String, vararg isNative: Boolean) {
        val oks = OnekeyShare()
        if (platform != null) {
            oks.setPlatform(platform)
        }
        oks.setTitle(title)
        oks.setTitleUrl(titleUrl)
        oks.setText(shareText)
        // Only whether any value was passed matters, so showShare(..., false) still treats imgUrl
        // as a local path.
        if (isNative.isNotEmpty()) {
            // imagePath是图片的本地路径
            oks.setImagePath(imgUrl)
        } else {
            // imageUrl是图片的网络路径
            oks.setImageUrl(imgUrl)
        }
        oks.setDisappearShareToast(true)
        oks.setUrl(url)
        oks.show(MobSDK.getContext())
    }

    /**
     * Title, title link and text are fixed; only the platform and the local image path come from
     * the caller.
     */
    fun shareImg(activity: Activity, platform: String?, imgUrl: String) {
        val sp = Platform.ShareParams()
        sp.setTitle("测试")
        sp.setTitleUrl("http://test-h5.app.example/")
        sp.setText("测试分享的内容")
        sp.setActivity(activity)
        sp.setImagePath(imgUrl)
        sp.setShareType(Platform.SHARE_IMAGE)
        val platform = ShareSDK.getPlatform(platform)
        platform.setPlatformActionListener(ShareImgListener())
        platform.share(sp)
    }

    fun shareFileToWeiXin(title: String, shareText: String, filePath: String, activity: Activity) {
        val sp = Platform.ShareParams()
        // The title gets the file extension appended. For example, "Report" with "/sdcard/a.pdf"
        // gives "Report.pdf".
        sp.setTitle(title + getName(filePath))
        sp.setText(shareText)
        sp.setActivity(activity)
        sp.setFilePath(filePath)
        sp.setShareType(Platform.SHARE_FILE)
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        platform.setPlatformActionListener(ShareFileToWeiXinListener(activity))
        platform.share(sp)
    }

    /**
     * Returns the text from the last dot onward, dot included. When the path has no dot, it
     * returns an empty string.
     */
    private fun getName(filePath: String): String {
        val i = filePath.lastIndexOf(".")
        return if (filePath.length > i && i >= 0) {
            filePath.substring(i)
        } else ""
    }
}
