package com.example.open_main.modules.picbrowse

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import com.blankj.utilcode.util.ImageUtils
import com.example.common.MyApplication
import com.example.common.util.FileUtils
import io.reactivex.functions.Function
import java.io.File

/**
 * Writes a picture into the app's pictures folder as PNG and lets the media scanner add it to the
 * album; gives the written file.
 */
class SaveToAlbumMapper : Function<Bitmap, File> {
    override fun apply(bitmap: Bitmap): File {
        val file = FileUtils.getImageFile()
        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) throw IllegalStateException("保存失败")
        MediaScannerConnection.scanFile(MyApplication.context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
        return file
    }
}
