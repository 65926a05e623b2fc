package com.example.common.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.example.common.MyApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where the app keeps the files it makes.
 */
object FileUtils {

    /**
     * A new, not yet existing file for an image the app writes (e.g. a compressed avatar before it
     * is uploaded), in the app's own pictures folder; each call gives another name.
     */
    @JvmStatic
    fun getImageFile(): File {
        val context = MyApplication.context
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "images")
        if (!dir.exists()) dir.mkdirs()
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        var file = File(dir, "IMG_$stamp.png")
        var n = 1
        while (file.exists()) {
            file = File(dir, "IMG_${stamp}_${n++}.png")
        }
        return file
    }

    /** The bytes the bitmap's pixels take in memory. */
    @JvmStatic
    fun getBitmapSize(bitmap: Bitmap): Int = bitmap.allocationByteCount

    /** The folder downloaded exam papers go to, made on first use. */
    @JvmStatic
    fun getNewPaperDownLoadDir(): String {
        val dir = File(MyApplication.context.getExternalFilesDir(null) ?: MyApplication.context.filesDir, "papers")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /** The folder the older paper download list keeps its files in, with a trailing "/"; made on first use. */
    @JvmStatic
    fun getPaperDownLoadDir(): String = appDir("paper_download").absolutePath + "/"

    /** Deletes the file at the path, if there is one. */
    @JvmStatic
    fun deleteFile(path: String): Boolean = File(path).delete()

    /** The folder recordings go to, with a trailing "/" so a file name can follow; made on first use. */
    @JvmStatic
    fun getRecordDir(): String = appDir("records").absolutePath + "/"

    /** Whether a file exists at the path. */
    @JvmStatic
    fun checkFile(path: String): Boolean = File(path).exists()

    /** The folder question audio and images of a paper are downloaded to, made on first use. */
    @JvmStatic
    fun getDownLoadAudioDir(context: Context): File = appDir("audio", context)

    /** The folder downloaded paper answers go to, made on first use. */
    @JvmStatic
    fun getPaperAnswerDownLoadDir(): String = appDir("paper_answers").absolutePath

    /** The folder downloaded contest documents (admission tickets, certificates) go to, made on first use. */
    @JvmStatic
    fun getDownloadDir(): String = appDir("documents").absolutePath

    /** The folder the downloaded health-certificate form goes to, made on first use. */
    @JvmStatic
    fun getHealthDir(): String = appDir("health").absolutePath

    /** The folder other downloads go to, made on first use. */
    @JvmStatic
    fun getParentFile(context: Context): File = appDir("download", context)

    private fun appDir(name: String, context: Context = MyApplication.context): File {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
