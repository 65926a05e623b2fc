/*
 * Declares, with Retrofit annotations, the HTTP calls for the student profile, area, school, grade
 * and class lookups, exam sign-up and admission data, file uploads, points records, follows, video
 * tutorials with their catalogs, prices and comments, bargain deals, and order payment. A Retrofit
 * instance built elsewhere turns the interface into an implementation, and each method returns an
 * RxJava Observable that sends the request when subscribed and emits the parsed body. Paths carry
 * no leading slash, so they resolve against that instance's base URL. Some results come wrapped in
 * the generic Response or ResponseList envelopes and others are parsed straight into a dedicated
 * bean, so callers unwrap them differently.
 */
package com.example.open_main.api

import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.bean.Response
import com.example.common.bean.ResponseList
import com.example.common.bean.ResultBean
import com.example.common.bean.UploadResponse
import com.example.open_main.bean.AdardCertificateInfo
import com.example.open_main.bean.AdmissionPreInfo
import com.example.open_main.bean.AttentionInfo
import com.example.open_main.bean.BackInfoBean
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.ExamUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.HaggleItemInfo
import com.example.open_main.bean.HttpVideoListBean
import com.example.open_main.bean.LookRecordItemInfo
import com.example.open_main.bean.MyAttentionItemInfo
import com.example.open_main.bean.MyDouItemInfo
import com.example.open_main.bean.MyDouNumInfo
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.OrderInfo
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.bean.SchoolBean
import com.example.open_main.bean.SignUpBean
import com.example.open_main.bean.SubjectItemInfo
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoAuthInfo
import com.example.open_main.bean.VideoCatalogItemInfo
import com.example.open_main.bean.VideoCatalogPreviewItemInfo
import com.example.open_main.bean.VideoCommentBean
import com.example.open_main.bean.VideoDetailBean
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.bean.VideoHistoryBean
import com.example.open_main.bean.VideoSubjectBean
import com.example.open_main.bean.VideoTypeBean
import com.example.open_main.bean.VideoUnitItemInfo
import com.example.open_main.bean.WeChatPayInfo
import com.example.open_main.bean.json.UploadBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ILoginRequest {
    @POST("student/find_by_token")
    fun getuserInfo(): Observable<BaseUserInfoBean>

    /**
     * The follower id travels as a form field in the request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("vod/auth/followed")
    fun attentionUser(@Field("followerId") followerId: String): Observable<Response<AttentionInfo>>

    /**
     * The payment calls and queryOrderInfo all key on the same orderId query value; weChatPay
     * yields a structured WeChatPayInfo while aliPay yields only a string payload.
     */
    @GET("order/wxpay/pay/native")
    fun weChatPay(
        @Query("orderId") orderId: String,
    ): Observable<Response<WeChatPayInfo>>

    @GET("order/single")
    fun queryOrderInfo(
        @Query("orderId") orderId: String,
    ): Observable<Response<OrderInfo>>

    @GET("order/alipay/native/pay")
    fun aliPay(
        @Query("orderId") orderId: String,
    ): Observable<Response<String>>

    @GET("common/area/findAllList")
    fun getarealist(): Observable<AreaListBean>

    /**
     * The Kotlin argument provinceId is sent under the query name areaId, and gradePeriod narrows
     * the result on top of it.
     */
    @GET("common/school/findSchoolByAreaId")
    fun getSchoolList(
        @Query("gradePeriod") gradePeriod: Int,
        @Query("areaId") provinceId: Int,
    ): Observable<SchoolBean>

    /**
     * Uses the same path as getSchoolList but sends only areaId, with no gradePeriod filter.
     */
    @GET("common/school/findSchoolByAreaId")
    fun getSchoolListForTea(
        @Query("areaId") provinceId: Int,
    ): Observable<SchoolBean>

    @POST("student/upd_save_student")
    fun saveuserinfo(@QueryMap param: MutableMap<String, String>): Observable<BackInfoBean>

    @GET("common/grade/findAllGrade")
    fun getGradeAndClassList(
        @Query("stageType") stageType: Int,
    ): Observable<GradeListBean>

    @GET("common/classes/findAllClasses")
    fun getClassList(): Observable<ClassListBean>

    @FormUrlEncoded
    @POST("exam/examStudent/apply")
    fun buyExam(
        @Field("stageDetailId") stageDetailId: String,
    ): Observable<SignUpBean>

    @GET("exam/examStudent/queryStudent")
    fun getExaminationDetail(
        @Query("studentId") studentId: String,
        @Query("examId") examId: String,
    ): Observable<ExamUserInfoBean>

    /**
     * Same query-map pattern as saveuserinfo: the whole map becomes URL parameters, and the result
     * is the same BackInfoBean shape.
     */
    @POST("exam/examStudent/insert")
    fun saveMatchStudent(
        @QueryMap param: MutableMap<String, String>,
    ): Observable<BackInfoBean>

    @POST("exam/examStudent/update")
    fun updateMatchStudent(@QueryMap param: MutableMap<String, String>): Observable<BackInfoBean>

    @GET("exam/v2/student/preInfo")
    fun getPreInfo(): Observable<Response<AdmissionPreInfo>>

    /**
     * The Data type inside Response is nullable, so a successful envelope may still carry no exam
     * record and callers must handle null.
     */
    @GET("exam/v2/student/detail")
    fun getExaminationNewDetail(
        @Query("examId") examId: String,
        @Query("stageDetailId") stageDetailId: String,
    ): Observable<Response<ExamUserInfoBean.Data?>>

    /**
     * The v4 counterpart of getExaminationNewDetail, with the same arguments and result type.
     */
    @GET("exam/v4/student/detail")
    fun getExaminationNewDetailForTea(
        @Query("examId") examId: String,
        @Query("stageDetailId") stageDetailId: String,
    ): Observable<Response<ExamUserInfoBean.Data?>>

    /**
     * Posts the map as URL parameters to the v2 join path; commitUserInfoForTea sends the same
     * shape to the v4 path.
     */
    @POST("exam/v2/student/join")
    fun commitUserInfo(@QueryMap param: MutableMap<String, String>): Observable<Response<ExamUserInfoBean.Data?>>

    @POST("exam/v4/student/join")
    fun commitUserInfoForTea(@QueryMap param: MutableMap<String, String>): Observable<Response<ExamUserInfoBean.Data?>>

    /**
     * Multipart request: description goes as a part named description, while the file part brings
     * its own name and filename from how the MultipartBody.Part was built.
     */
    @Multipart
    @POST("exam/file/upload")
    fun unloadimg(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part,
    ): Observable<UploadBean>

    /**
     * A Kotlin caller that omits pageSize sends 30, so searchBook("x", 2) asks for the second page
     * of up to 30 books.
     */
    @GET("exercise/classificationTwo/search")
    fun searchBook(
        @Query("q") q: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = 30,
    ): Observable<Response<ResponseList<BookListBean.Book>>>

    @GET("exercise/const/getEditionAll")
    fun getTeachEditionListNew(): Observable<GradeListBean>

    @GET("exercise/const/getGradeElse")
    fun getGradeForPaper(): Observable<GradeListBean>

    @GET("exercise/const/getGrade")
    fun getGradeListElseForPaper(): Observable<GradeListBean>

    /**
     * Each map in the list is one loosely typed row of string keys and values rather than a bean.
     */
    @GET("exam/v2/win/year/list")
    fun loadYearListInfo(): Observable<Response<List<Map<String, String>>>>

    @GET("exam/v2/win/gold/list")
    fun loadAwardListInfo(@Query("joinYear") joinYear: String): Observable<Response<List<AdardCertificateInfo>>>

    /**
     * The Kotlin argument examDetailId is sent as the form field stageDetailId, alongside avatar
     * and examId.
     */
    @FormUrlEncoded
    @POST("exam/v2/student/update/avatar")
    fun updateAvatar(@Field("avatar") avatar: String,@Field("examId") examId: Int,@Field("stageDetailId")examDetailId:Int): Observable<Response<String>>

    /**
     * Same multipart shape as unloadimg, but it posts to the common upload path and parses an
     * UploadResponse instead of an UploadBean.
     */
    @Multipart
    @POST("common/file/uploadShort/cert/capture")
    fun uploadImage(@Part("description") description: RequestBody,
                    @Part file: MultipartBody.Part): Observable<UploadResponse>
    @GET("common/subject/findAllSubject")
    fun getAllSubject(): Observable<Response<List<SubjectItemInfo>>>

    @GET("user/account/score/balance")
    fun getMyDouNum():Observable<Response<MyDouNumInfo>>

    /**
     * The income and spending records (this and getMyDouOut) page the same way, with pageSize
     * defaulting to 30.
     */
    @GET("user/account/score/record/in")
    fun getMyDouIn(@Query("pageIndex") pageIndex: Int,@Query("pageSize") pageSize: Int = 30):Observable<Response<ResponseList<MyDouItemInfo>>>

    @GET("user/account/score/record/out")
    fun getMyDouOut(@Query("pageIndex") pageIndex: Int,@Query("pageSize") pageSize: Int = 30):Observable<Response<ResponseList<MyDouItemInfo>>>

    @GET("vod/followed/owner")
    fun getMyAttentionListInfo(@Query("pageIndex") pageIndex: Int,@Query("pageSize") pageSize: Int = 30):Observable<Response<ResponseList<MyAttentionItemInfo>>>

    @GET("vod/tutorial/purchased")
    fun getBuyRecordListInfo(@Query("pageIndex") pageIndex: Int,@Query("pageSize") pageSize: Int = 30):Observable<Response<ResponseList<RecommendItemInfo>>>

    /**
     * Both paging arguments have defaults, so getRecordListInfo() with no arguments requests page
     * 1 with up to 99 entries.
     */
    @GET("vod/browse/list")
    fun getRecordListInfo(@Query("pageIndex") pageIndex: Int=1,@Query("pageSize") pageSize: Int = 99):Observable<Response<ResponseList<LookRecordItemInfo>>>

    /**
     * Several query names differ from the Kotlin names: materialId is sent as editionId and hotId
     * as sorted. tutorialName defaults to null, and Retrofit leaves null query values out of the
     * URL, so the name filter is sent only when a value is given.
     */
    @GET("vod/tutorial/creator/video")
    fun getAuthVideoListInfo(@Query("createUser") createUser: String,
                             @Query("gradeId") gradeId: String,
                             @Query("editionId") materialId: String,
                             @Query("sorted") hotId: String,
                             @Query("pageIndex") pageIndex: Int,
                             @Query("pageSize") pageSize: Int = 30,
                             @Query("tutorialName") tutorialName: String? = null):Observable<Response<ResponseList<RecommendItemInfo>>>

    @GET("vod/tutorial/relation/video")
    fun getRelationVideo(@Query("subjectId") subjectId: String,
                         @Query("pageIndex") pageIndex: Int,
                         @Query("pageSize") pageSize: Int = 30):Observable<Response<ResponseList<RecommendItemInfo>>>

    /**
     * The Kotlin argument browseIds is sent as the single form field tutorialIds.
     */
    @FormUrlEncoded
    @POST("vod/browse/remove")
    fun deleteLookRecord(@Field("tutorialIds") browseIds: String):Observable<Response<String>>

    @GET("vod/auth/info")
    fun getAuthInfo(@Query("tutorialId") tutorialId: String):Observable<Response<VideoAuthInfo>>

    @GET("vod/auth/profile")
    fun getAuthInfoByAuthId(@Query("createUser") createUser: String):Observable<Response<VideoAuthInfo>>

    @GET("vod/bargain/act/detail")
    fun loadVideoCatalogForPreview(@Query("bargainId") bargainId: String):Observable<Response<VideoCatalogPreviewItemInfo>>

    @GET("vod/catalog/detail/list")
    fun loadVideoCatalogListInfo(@Query("tutorialId") tutorialId: String):Observable<Response<ResponseList<VideoUnitItemInfo>>>

    /**
     * Unlike the v1 catalog call, this returns one VideoCatalogItemInfo rather than a
     * ResponseList, and pages default to 1 and 100.
     */
    @GET("vod/catalog/v2/detail/list")
    fun loadVideoCatalogListV2Info(@Query("tutorialId") tutorialId: String,@Query("pageIndex") pageIndex: Int=1,@Query("pageSize") pageSize: Int=100):Observable<Response<VideoCatalogItemInfo>>

    /**
     * Hits the same v2 path as loadVideoCatalogListV2Info, adding barginRecordId to the query.
     */
    @GET("vod/catalog/v2/detail/list")
    fun loadVideoCatalogUnitListV2Info(@Query("tutorialId") tutorialId: String,@Query("barginRecordId") barginRecordId: String,@Query("pageIndex") pageIndex: Int=1,@Query("pageSize") pageSize: Int=100):Observable<Response<VideoCatalogItemInfo>>

    /**
     * Both ids go as form fields, and the server's answer comes back as an Int inside the Response
     * envelope.
     */
    @FormUrlEncoded
    @POST("vod/catalog/trial/check/qty")
    fun checkQuick(@Field("tutorialId") tutorialId: Int,@Field("periodId") periodId:Int):Observable<Response<Int>>

    /**
     * joinStatus defaults to null and is then dropped from the query, so the filter applies only
     * when a status is passed.
     */
    @GET("vod/bargain/list")
    fun getHaggleListInfo(@Query("pageIndex") pageIndex: Int,@Query("pageSize") pageSize: Int = 30,
                          @Query("joinStatus") joinStatus: Int? = null
    ):Observable<Response<ResponseList<HaggleItemInfo>>>

    /**
     * status is nullable but has no default, so every call must pass it explicitly; passing null
     * drops it from the URL.
     */
    @GET("vod/bargain/my/list")
    fun getMyHaggleListInfo(@Query("pageIndex") pageIndex: Int, @Query("status") status:Int?,
                          @Query("pageSize") pageSize: Int = 30):Observable<Response<ResponseList<HaggleItemInfo>>>

    /**
     * All period ids travel together as one periodIds string; getLessonPrice adds recordId on the
     * bargain path and parses the same UnitPriceBean.Data.
     */
    @GET("vod/catalog/dynamicPrice")
    fun getUnitPrice(@Query("periodIds") ids: String):Observable<Response<UnitPriceBean.Data>>

    @GET("vod/catalog/bargain/dynamicPrice")
    fun getLessonPrice(@Query("periodIds") ids: String,@Query("recordId") recordId: String):Observable<Response<UnitPriceBean.Data>>

    @GET("vod/cat/tsd")
    fun getHistoryTypeList(): Observable<VideoHistoryBean>

    @GET("vod/cat/list")
    fun getVideoTypeList(): Observable<VideoTypeBean>

    /**
     * Same path as getAllSubject, but the body is parsed into VideoSubjectBean instead of a
     * Response list of SubjectItemInfo.
     */
    @GET("common/subject/findAllSubject")
    fun getVideoSubjectList(): Observable<VideoSubjectBean>

    @GET("vod/catalog/list")
    fun getVideoList(
        @Query("tutorialId") tutorialId: String,
        @Query("isSync") isSync: String,
        @Query("pid") pid: String
    ): Observable<VideoDetailListBean>

    /**
     * The Kotlin argument pid is sent under the query name id.
     */
    @GET("vod/tutorial/detail")
    fun getVideoDetail(
        @Query("id") pid: String
    ): Observable<VideoDetailBean>

    @GET("vod/comment/list")
    fun getVideoComment(
        @Query("tutorialId") tutorialId: String
    ): Observable<VideoCommentBean>

    @FormUrlEncoded
    @POST("vod/comment/save")
    fun sendComment(
        @Field("content") content: String,
        @Field("tutorialId") tutorialId: String
    ): Observable<ResultBean>

    /**
     * All twelve arguments, paging values included, are non-null Strings, so every call sends
     * every key, with an empty string sent as an empty value. Both the id and the display name are
     * sent for category, subject, edition, grade and city.
     */
    @GET("vod/tutorial/list")
    fun getWeiKeiList(
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String,
        @Query("categoryId") categoryId: String,
        @Query("subjectId") subjectId: String,
        @Query("editionId") editionId: String,
        @Query("gradeId") gradeId: String,

        @Query("categoryName") categoryName: String,
        @Query("subjectName") subjectName: String,
        @Query("editionName") editionName: String,
        @Query("gradeName") gradeName: String,

        @Query("cityId") cityId: String,
        @Query("cityName") cityName: String
    ): Observable<HttpVideoListBean>



    /**
     * The play position is sent as a Long form field together with periodId.
     */
    @FormUrlEncoded
    @POST("vod/browse/buried")
    fun startBuried(
        @Field("periodId") periodId: String,
        @Field("progress") progress: Long
    ): Observable<Response<String>>

    /**
     * The header declares a JSON content type and the RequestBody is sent as the caller built it;
     * ISettingsRequest declares the same call to the same path.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("order/add")
    fun submitVipOrder(
        @Body route: RequestBody
    ): Observable<OrderBean>

    /**
     * The bargain id is sent as an integer form field, and the joined bargain comes back in the
     * envelope.
     */
    @FormUrlEncoded
    @POST("vod/bargain/join")
    fun createHaggle(@Field("id") id: Int): Observable<Response<HaggleItemInfo>>

    @FormUrlEncoded
    @POST("vod/bargain/remove")
    fun deleteMyHaggleRecord(@Field("id") id: Int): Observable<Response<String>>

    /**
     * This and startUploadExamRecord share the multipart shape of uploadImage and differ only in
     * the upload subpath.
     */
    @Multipart
    @POST("common/file/uploadShort/log/exam")
    fun startUploadLog(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part,
    ): Observable<UploadResponse>

    @Multipart
    @POST("common/file/uploadShort/log/examRecord")
    fun startUploadExamRecord(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part,
    ): Observable<UploadResponse>


    /**
     * All five values, including examId and number, are sent as string form fields.
     */
    @FormUrlEncoded
    @POST("exam/v2/capture/save")
    fun savePic(@Field("photo") photo: String,@Field("examId") examId: String,@Field("stageId") stageId: String,@Field("examPaperId") examPaperId: String,@Field("number") number: String):Observable<Response<String>>
}
