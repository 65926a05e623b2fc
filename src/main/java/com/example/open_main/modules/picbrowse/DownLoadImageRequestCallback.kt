package com.example.open_main.modules.picbrowse

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.permissionx.guolindev.callback.RequestCallback

/**
 * After the storage permission is answered: fetches the picture and hands it to the browser to
 * save into the album, or says the permission is missing.
 */
class DownLoadImageRequestCallback(private val activity: PicBrowseActivity, private val urlPath: String) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (!allGranted) {
            Toast.makeText(activity, "没有存储权限，无法保存图片", Toast.LENGTH_SHORT).show()
            return
        }
        Glide.with(activity).asBitmap().load(urlPath).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                activity.saveToAlbum(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                Toast.makeText(activity, "图片下载失败", Toast.LENGTH_SHORT).show()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
