package com.example.open_main.model

import com.example.common.bean.Response
import com.example.common.bean.ResponseList
import com.example.common.bean.UploadResponse
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ILoginRequest
import com.example.open_main.bean.AttentionInfo
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.HaggleItemInfo
import com.example.open_main.bean.LookRecordItemInfo
import com.example.open_main.bean.MyAttentionItemInfo
import com.example.open_main.bean.MyDouItemInfo
import com.example.open_main.bean.MyDouNumInfo
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoCatalogPreviewItemInfo
import com.example.open_main.bean.VideoDetailBean
import com.example.open_main.bean.VideoAuthInfo
import com.example.open_main.bean.VideoCatalogItemInfo
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.bean.VideoLessonItemInfo
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The video model's members used by the practice screens: exam log and record uploads (multipart
 * "file" + "description") and the textbook search.
 */
class VideoDetailModel : BaseMvpModel<ILoginRequest>() {

    /** 上传考试日志文件 */
    fun startUploadLog(file: File, myCallBack: MyCallBack<UploadResponse>) {
        getDateByFunction(myCallBack) { startUploadLog(description(), filePart(file)) }
    }

    /** 上传考试作答记录文件 */
    fun startUploadExamRecord(file: File, myCallBack: MyCallBack<UploadResponse>) {
        getDateByFunction(myCallBack) { startUploadExamRecord(description(), filePart(file)) }
    }

    /** 搜索教材 */
    fun searchBook(content: String, page: Int, myCallBack: MyCallBack<ResponseList<BookListBean.Book>>) {
        callRequest(myCallBack) { searchBook(content, page) }
    }

    fun getAuthInfo(tutorialId: String, myCallBack: MyCallBack<VideoAuthInfo>) {
        callRequest(myCallBack) { getAuthInfo(tutorialId) }
    }

    fun getAuthInfoByAuthId(createUser: String, myCallBack: MyCallBack<VideoAuthInfo>) {
        callRequest(myCallBack) { getAuthInfoByAuthId(createUser) }
    }

    fun attentionUser(followerId: String, myCallBack: MyCallBack<AttentionInfo>) {
        callRequest(myCallBack) { attentionUser(followerId) }
    }

    fun getAuthVideoListInfo(
        createUser: String, gradeId: String?, materialId: String?, hotId: String?, page: Int,
        tutorialName: String?, myCallBack: MyCallBack<ResponseList<RecommendItemInfo>>
    ) {
        callRequest(myCallBack) {
            getAuthVideoListInfo(createUser, gradeId ?: "", materialId ?: "", hotId ?: "", page, tutorialName = tutorialName)
        }
    }

    fun getRelationVideo(subjectId: String, page: Int, myCallBack: MyCallBack<ResponseList<RecommendItemInfo>>) {
        callRequest(myCallBack) { getRelationVideo(subjectId, page) }
    }

    fun loadVideoCatalogListInfo(tutorialId: String, myCallBack: MyCallBack<VideoCatalogItemInfo?>) {
        @Suppress("UNCHECKED_CAST")
        callRequest(myCallBack) { loadVideoCatalogListV2Info(tutorialId) as Observable<Response<VideoCatalogItemInfo?>> }
    }

    fun getVideoList(tutorialId: String, isSync: String, pid: String, myCallBack: MyCallBack<VideoDetailListBean>) {
        getDateByFunction(myCallBack) { getVideoList(tutorialId, isSync, pid) }
    }

    /** 上报观看进度（秒） */
    fun startBuried(periodId: String, progress: Long, myCallBack: MyCallBack<String>) {
        callRequest(myCallBack) { startBuried(periodId, progress) }
    }

    fun checkQuity(info: VideoLessonItemInfo, myCallBack: MyCallBack<Int>) {
        callRequest(myCallBack) { checkQuick(info.tutorialId, info.id) }
    }

    /** 我的积分 */
    fun getMyDouNum(myCallBack: MyCallBack<MyDouNumInfo>) {
        callRequest(myCallBack) { getMyDouNum() }
    }

    /** 积分获取记录 */
    fun getMyDouIn(page: Int, myCallBack: MyCallBack<ResponseList<MyDouItemInfo>>) {
        callRequest(myCallBack) { getMyDouIn(page) }
    }

    /** 积分使用记录 */
    fun getMyDouOut(page: Int, myCallBack: MyCallBack<ResponseList<MyDouItemInfo>>) {
        callRequest(myCallBack) { getMyDouOut(page) }
    }

    fun getVideoDetail(id: String, myCallBack: MyCallBack<VideoDetailBean>) {
        getDateByFunction(myCallBack) { getVideoDetail(id) }
    }

    fun loadVideoCatalogUnitListInfo(tutorialId: String, recordId: String, myCallBack: MyCallBack<VideoCatalogItemInfo>) {
        callRequest(myCallBack) { loadVideoCatalogUnitListV2Info(tutorialId, recordId) }
    }

    fun loadVideoCatalogForPreview(bargainId: String, myCallBack: MyCallBack<VideoCatalogPreviewItemInfo>) {
        callRequest(myCallBack) { loadVideoCatalogForPreview(bargainId) }
    }

    fun getUnitPrice(ids: String, myCallBack: MyCallBack<UnitPriceBean.Data>) {
        callRequest(myCallBack) { getUnitPrice(ids) }
    }

    fun getLessonPrice(ids: String, recordId: String, myCallBack: MyCallBack<UnitPriceBean.Data>) {
        callRequest(myCallBack) { getLessonPrice(ids, recordId) }
    }

    /** 砍价活动列表 */
    fun getHaggleListInfo(page: Int, myCallBack: MyCallBack<ResponseList<HaggleItemInfo>>) {
        callRequest(myCallBack) { getHaggleListInfo(page) }
    }

    /** 我的砍价记录，status 1 砍价中 2 已完成 */
    fun getMyHaggleListInfo(status: Int, page: Int, myCallBack: MyCallBack<ResponseList<HaggleItemInfo>>) {
        callRequest(myCallBack) { getMyHaggleListInfo(page, status) }
    }

    fun createHaggle(id: Int, myCallBack: MyCallBack<HaggleItemInfo>) {
        callRequest(myCallBack) { createHaggle(id) }
    }

    fun deleteMyHaggleRecord(id: Int, myCallBack: MyCallBack<String>) {
        callRequest(myCallBack) { deleteMyHaggleRecord(id) }
    }

    /** 我的关注 */
    fun getMyAttentionListInfo(page: Int, myCallBack: MyCallBack<ResponseList<MyAttentionItemInfo>>) {
        callRequest(myCallBack) { getMyAttentionListInfo(page) }
    }

    /** 观看记录 */
    fun getLookRecordListInfo(myCallBack: MyCallBack<ResponseList<LookRecordItemInfo>>) {
        callRequest(myCallBack) { getRecordListInfo() }
    }

    fun deleteLookRecord(tutorialIds: String, myCallBack: MyCallBack<String>) {
        callRequest(myCallBack) { deleteLookRecord(tutorialIds) }
    }

    /** 解锁记录 */
    fun getBuyRecordListInfo(page: Int, myCallBack: MyCallBack<ResponseList<RecommendItemInfo>>) {
        callRequest(myCallBack) { getBuyRecordListInfo(page) }
    }

    private fun description(): RequestBody =
        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "This is a description")

    private fun filePart(file: File): MultipartBody.Part = MultipartBody.Part.createFormData(
        "file", file.name, RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
    )
}
