/*
 * Holds one paper's listing data and passes it between Android components as a Parcelable. The
 * secondary constructor and writeToParcel handle the same fifteen fields in the same order, so any
 * field change must be made in both. The download helpers build a file name from paperName plus
 * the extension of paperAddr. getTask and getFile both use that name in
 * FileUtils.getNewPaperDownLoadDir(), so they point at the same local file.
 */
package com.example.open_main.bean

import android.os.Parcel
import android.os.Parcelable
import com.example.common.util.FileUtils
import com.liulishuo.okdownload.DownloadTask
import java.io.File

/**
 * 试卷列表
 */
data class PaperSubItemInfo(
    val id: Int,
    val periodId: Int,
    val periodName: String?,
    val subjectId: Int,
    val subjectName: String?,
    val gradeId: Int,
    val gradeName: String?,
    val paperName: String?,
    val paperAddr: String?,
    val price: Double,
    val isFree: Int,
    val downloadTimes: Int,
    val images: String?,
    val createTime: String?,

    val isPaid: Int
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. Any mismatch would shift values into the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    /**
     * 返回创建时间和下载次数
     */
    fun getTime(): String {

        return "$createTime  ${downloadTimes}次下载"
    }

    /**预览图片，切割成图片列表*/
    fun getListImage(): List<String> {
        // A null, empty or whitespace-only images value gives an empty list.
        return if (images.isNullOrBlank()) {
            ArrayList()
        } else {
            // Values are pipe-separated: "a.jpg|b.jpg" gives ["a.jpg", "b.jpg"].
            images.split("|")
        }
    }

    fun getFileName() = "${paperName ?: ""}${getSuffixName()}"

    /**
     * 获取任务
     */
    fun getTask(): DownloadTask {
        // setPassIfAlreadyCompleted(true) lets a file that has already finished be reported
        // complete without downloading it again. Progress callbacks come at most every 16 ms.
        return DownloadTask.Builder(
            paperAddr ?: "",
            File(FileUtils.getNewPaperDownLoadDir())
        ).setFilename(getFileName())
            .setMinIntervalMillisCallbackProcess(16)
            .setPassIfAlreadyCompleted(true)
            .build()
    }

    fun getFile(): File? {
        return File(FileUtils.getNewPaperDownLoadDir(), getFileName())

    }

    /***根据试卷下载的地址，获取试卷格式后缀（含点），例如".pdf",".zip",".jpg"*/
    fun getSuffixName(): String {
        val lastIndex = (paperAddr ?: "").lastIndexOf(".")
        return if (lastIndex >= 0 && (paperAddr ?: "").length > lastIndex) {
            (paperAddr ?: "").substring(lastIndex)
        } else {
            ""
        }

    }

    /**
     * Only the value 1 counts as free, and the same rule applies to isPaid in getIspaided.
     */
    fun isFreed() = isFree == 1

    fun getIspaided() = isPaid == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(periodId)
        parcel.writeString(periodName)
        parcel.writeInt(subjectId)
        parcel.writeString(subjectName)
        parcel.writeInt(gradeId)
        parcel.writeString(gradeName)
        parcel.writeString(paperName)
        parcel.writeString(paperAddr)
        parcel.writeDouble(price)
        parcel.writeInt(isFree)
        parcel.writeInt(downloadTimes)
        parcel.writeString(images)
        parcel.writeString(createTime)
        parcel.writeInt(isPaid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field Android needs to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PaperSubItemInfo> {
        override fun createFromParcel(parcel: Parcel): PaperSubItemInfo {
            return PaperSubItemInfo(parcel)
        }

        override fun newArray(size: Int): Array<PaperSubItemInfo?> {
            return arrayOfNulls(size)
        }
    }
}
