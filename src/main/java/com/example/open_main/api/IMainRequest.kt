/*
 * Declares the HTTP endpoints of the main module as a Retrofit service interface. Retrofit builds
 * the implementation at runtime, and each method maps to one path resolved against the Retrofit
 * base URL. Most methods return an RxJava 2 Observable, which an RxJava call adapter must turn
 * into a request; the two certificate downloads return Call<ResponseBody> instead. Arguments reach
 * the server in one of four ways: URL query (@Query, @QueryMap), form body (@Field under
 * @FormUrlEncoded), or a JSON body (@Body with a JSON Content-Type header). The interface holds no
 * state, and each call stands alone, so callers decide ordering and threading.
 */
package com.example.open_main.api

import com.example.common.bean.AreaListBean
import com.example.common.bean.HomeInfo
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.HttpTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.Response
import com.example.common.bean.ResponseList
import com.example.common.bean.ResultBean
import com.example.common.bean.WrongHttpTestPageBean
import com.example.open_main.bean.AllSearchBean
import com.example.open_main.bean.AreaOrderInfo
import com.example.open_main.bean.AssignDetailInfo
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.ClassMemberBean
import com.example.open_main.bean.CompleteTrainInfo
import com.example.open_main.bean.ContestPagerInfo
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_main.bean.DeleteWrongListBean
import com.example.open_main.bean.DownLoadTypeBean
import com.example.open_main.bean.ExamBean
import com.example.open_main.bean.ExamDetailInfo
import com.example.open_main.bean.ExamItemInfo
import com.example.open_main.bean.ExamMatchBean
import com.example.open_main.bean.ExamPagingInfo
import com.example.open_main.bean.ExamPassInfoBean
import com.example.open_main.bean.ExamPassListBean
import com.example.open_main.bean.ExamResultWrapper
import com.example.open_main.bean.ExamStageInfo
import com.example.open_main.bean.ExciseResultBean
import com.example.open_main.bean.ExerciseTypeBean
import com.example.open_main.bean.FeedbackBean
import com.example.open_main.bean.GetReadBean
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.GradeItemInfo
import com.example.open_main.bean.GrowRecordBean
import com.example.open_main.bean.HomeTabBean
import com.example.open_main.bean.HomeWorkSmallBean
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.bean.KeyWordBookBean
import com.example.open_main.bean.KeyWordTwoBean
import com.example.open_main.bean.ListenItemInfo
import com.example.open_main.bean.LogOutBean
import com.example.open_main.bean.MsgPagerInfo
import com.example.open_main.bean.MyCardItemInfo
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.NewUserBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.NotifyInfo
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.PaperDownLoadBean
import com.example.open_main.bean.PaperListenerInfo
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.bean.PaperTypeItemInfo
import com.example.open_main.bean.ParseItemInfo
import com.example.open_main.bean.PayTypeBean
import com.example.open_main.bean.RankListBean
import com.example.open_main.bean.RankResponse
import com.example.open_main.bean.ReMoveWrongKeyBean
import com.example.open_main.bean.RecordListBean
import com.example.open_main.bean.RecordNoteBean
import com.example.open_main.bean.ResItemInfo
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.ScoreFilterInfo
import com.example.open_main.bean.ScoreInfo
import com.example.open_main.bean.SelfBean
import com.example.open_main.bean.SelfRankBean
import com.example.open_main.bean.ServiceTipsBean
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.SmallQuestionBean
import com.example.open_main.bean.SmallQuestionInfo
import com.example.open_main.bean.StateTypeInfo
import com.example.open_main.bean.StudentShareBean
import com.example.open_main.bean.SubmitPaperBean
import com.example.open_main.bean.SysMsgInfo
import com.example.open_main.bean.TeachBean
import com.example.open_main.bean.TestInfoBean
import com.example.open_main.bean.TestVipBean
import com.example.open_main.bean.TopNumBean
import com.example.open_main.bean.TuiGuangBean
import com.example.open_main.bean.UnitItemInfo
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.UpdateBean
import com.example.open_main.bean.UserHomeAnalyseBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VideoItemInfo
import com.example.open_main.bean.VideoSubjectBean
import com.example.open_main.bean.WordTypeBean
import com.example.open_main.bean.WorkResultBean
import com.example.open_main.bean.WrongBigQuestionBean
import com.example.open_main.bean.WrongNumBean
import com.example.open_main.bean.WrongSmallQuestionBean
import com.example.open_main.bean.WrongWordInfo
import com.example.open_main.bean.YearCertificateInfo
import com.example.open_main.model.GradeInfo
import com.example.open_main.model.HomeWorkVipInfo
import com.example.open_main.model.WrongHomeQuestionsInfo
import com.example.open_main.model.WrongHomeWorkItemInfo
import com.example.open_main.model.WrongQuestionsItemInfo
import com.example.open_main.model.WrongTabItemInfo

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit proxies every method here, so each one needs an HTTP method annotation and a supported
 * return type. Kotlin default arguments are filled in by Kotlin callers before the proxy is
 * reached, so Retrofit always receives a concrete value for those parameters.
 */
interface IMainRequest {
    //获取个人信息
    @GET("user/stStudentAccount/findAccount")
    fun getuserInfo(): Observable<BaseUserInfoBean>

    /**
     * Same Kotlin name as the next method, but a different path with no parameters; both parse
     * into BannerBean, so callers choose the endpoint by which overload they call.
     */
    @GET("common/banner/findAllBanner")
    fun getbannerlist(): Observable<BannerBean>

    /**
     * The type string is sent as ?type=...; an empty string is still sent, as "type=".
     */
    @GET("common/banner/findByType")
    fun getbannerlist(
        @Query("type") type: String
    ): Observable<BannerBean>

    /**
     * Takes no arguments; the response is parsed into the shared AreaListBean from the common bean
     * package.
     */
    @GET("common/area/findAllList")
    fun getarealist(): Observable<AreaListBean>

    /**
     * 首页信息
     */
    @GET("common/index/content")
    fun getHomeInfo(
        @Query("client") client: Int = 1
    ): Observable<Response<HomeInfo>>

    /**
     * Parameterless GET; the converter maps the whole body straight into HomeTabBean rather than a
     * Response wrapper.
     */
    @GET("exercise/classificationOne/getHomeType")
    fun getHomeTab(): Observable<HomeTabBean>

    /**
     * 错题榜层级数据
     */
    @GET("exercise/testRecord/recordType")
    fun getExerciseRecordTypeListInfo(): Observable<Response<List<WrongTabItemInfo>>>

    /**
     * 错题榜小题查询
     */
    @GET("exercise/testRecord/queryBagUnitByType")
    fun getWrongSmallDetail(
        @Query("classificationThreeId") classificationThreeId: String,
        @Query("topicType") type: String
    ): Observable<WrongSmallQuestionBean>

    /**
     * 查询字音字形错题
     */
    @GET("exercise/testRecord/v2/tscs/queryBagForWords")
    fun getWrongSmallDetailListInfo(
        @Query("testQuestionOneId") testQuestionOneId: String,
        @Query("paperId") paperId: String?
    ): Observable<WrongWordInfo>

    /**
     * Both ids are non-null and always appended, for example examId=5 and stageDetailId=9 give
     * exam/v2/paper/group/list?examId=5&stageDetailId=9.
     */
    @GET("exam/v2/paper/group/list")
    fun getExamDetailListInfo(
        @Query("examId") examId: String,@Query("stageDetailId") stageDetailId: String
    ): Observable<Response<List<ExamDetailInfo>>>

    /**
     * Empty parameter list, so the URL is the bare path.
     */
    @GET("exam/v2/exam/list")
    fun getExamNewListInfo(
    ): Observable<Response<List<ExamItemInfo>>>

    /**
     * Mirrors getExamDetailListInfo with identical parameters and response type; only the path
     * moves from exam/v2 to exam/v4.
     */
    @GET("exam/v4/paper/group/list")
    fun getExamDetailListInfoForTea(
            @Query("examId") examId: String,@Query("stageDetailId") stageDetailId: String
    ): Observable<Response<List<ExamDetailInfo>>>

    /**
     * Same response type as getExamNewListInfo, but served from the exam/v4 path.
     */
    @GET("exam/v4/exam/list")
    fun getExamNewListInfoForTea(
    ): Observable<Response<List<ExamItemInfo>>>

    /**
     * The notice arrives wrapped in Response<NotifyInfo>; notifyRead further down takes an Int
     * noticeId for the same sysNotice group.
     */
    @GET("user/sysNotice/getNewNotice")
    fun getNotifyInfo(): Observable<Response<NotifyInfo>>

    /**
     * No query parameters, so the request is identical on every call.
     */
    @GET("common/app/getNewStu")
    fun getUpdateInfo(
    ): Observable<UpdateBean>

    /**
     * The token comes back as a plain String inside Response.
     */
    @GET("common/file/getUpToken")
    fun getUploadToken(): Observable<Response<String>>

    @POST("exercise/testRecord/deleteBag")
    @FormUrlEncoded
    fun deletePaperTwoList(
        @Field("testQuestionOneId") testQuestionOneId: String,
    ):Observable<DeleteWrongListBean>

    @POST("exercise/testRecord/deleteBagMain")
    fun deleteKeyWrongBagOneList(
        @QueryMap param: Map<String, @JvmSuppressWildcards Any>
    ):Observable<DeleteWrongListBean>

    /**
     * The two Long ids travel as decimal text in the form body, for example
     * classificationTwoId=12&classificationThreeId=34.
     */
    @POST("student_wrong_vocabulary/delete_wrong_bag")
    @FormUrlEncoded
    fun deleteWrongKeyWord(
        @Field("classificationTwoId")classificationTwoId:Long,
        @Field("classificationThreeId")classificationThreeId:Long
    ):Observable<ReMoveWrongKeyBean>

    /**
     * The leading slash resolves the path from the host root and drops any path segment in the
     * base URL. deleteKeyWrongQuestions uses the same path without the slash, and the two only
     * match when the base URL has no path.
     */
    @POST("/exercise/testRecord/v2/deleteBagQuestionOne")
    fun deleteKeyWrongBag(
        @QueryMap param: Map<String, @JvmSuppressWildcards Any>
    ):Observable<DeleteWrongListBean>

    /**
     * Unlike deleteKeyWrongBag, the ids are typed Int form fields rather than a free map, and the
     * result is parsed as Response<String>.
     */
    @POST("exercise/testRecord/v2/deleteBagQuestionOne")
    @FormUrlEncoded
    fun deleteKeyWrongQuestions(
        @Field("testQuestionOneId") testQuestionOneId: Int,
        @Field("testPaperId") testPaperId: Int
    ):Observable<Response<String>>

    /**
     * The Long question id and Int paper id are both sent as form fields.
     */
    @POST("exercise/testRecord/v2/deleteBagQuestionThree")
    @FormUrlEncoded
    fun deleteSmallWrongKeyWord(
        @Field("testQuestionThreeId")testQuestionThreeId:Long,
        @Field("testPaperId")testPaperId:Int
    ):Observable<ReMoveWrongKeyBean>
    /**
     * A Long id goes into the query string; no paging parameters are sent.
     */
    @GET("exercise/testRecord/queryBagUnit")
    fun getWrongBigQuestionList(
        @Query("classificationThreeId") classificationThreeId: Long
    ): Observable<WrongBigQuestionBean>

    /**
     * A POST with a single form field, parsed into the same KeyWordTwoBean as getPaperTwoList.
     */
    @POST("student_wrong_vocabulary/find_by_classification_two_id")
    @FormUrlEncoded
    fun getKeyWordTwoList(
        @Field("classificationTwoId") classificationTwoId: Long
    ): Observable<KeyWordTwoBean>

    /**
     * Paging values are Strings, so the caller formats them; for example pageIndex "1" and
     * pageSize "20" appear verbatim in the URL.
     */
    @GET("exercise/testRecord/queryPageBagNew")
    fun getKeyWordBookList(
        @Query("paperType") paperType: String,
        @Query("timeType") timeType: String,
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String
    ): Observable<KeyWordBookBean>

    /**
     * Paging is sent as Int form fields named page and pageSize, not pageIndex, and the response
     * type is shared with getKeyWordBookList.
     */
    @POST("student_wrong_bag/test_paper_list")
    @FormUrlEncoded
    fun getTestPaPerList(
        @Field("dateType") dateType: String,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<KeyWordBookBean>

    /**
     * The single Long id goes into the form body.
     */
    @POST("student_wrong_bag/paper_type")
    @FormUrlEncoded
    fun getPaperTwoList(
        @Field("classificationFourId")classificationFourId: Long
    ): Observable<KeyWordTwoBean>

    /**
     * Parameterless; the parsed type is ExerciseTypeBean.
     */
    @GET("exercise/classificationOne/getPracticeType")
    fun getexerciseType(
    ): Observable<ExerciseTypeBean>

    /**
     * Parameterless; the whole body becomes UserHomeAnalyseBean.
     */
    @GET("exercise/testRecord/queryTestAnalyse")
    fun getUserTestAnalyse(
    ): Observable<UserHomeAnalyseBean>

    /**
     * All eight parameters are non-null Strings, so every key is always sent, and an empty value
     * shows up as "key=". sertchbooklist hits the same path with a smaller set of keys.
     */
    @GET("exercise/classificationTwo/findPage")
    fun getbooklist(
        @Query("teachingEditionId") teachingEditionId:String,
        @Query("gradeId") gradeId:String,
        @Query("typeId") typeId:String,
        @Query("filtrateId") filtrateId:String,
        @Query("pageIndex") pageIndex:String,
        @Query("pageSize") pageSize:String,
        @Query("cityId") cityId:String,
        @Query("showDate") showDate:String
    ): Observable<BookListBean>

    @GET("/exercise/classificationTwo/pages")
    fun getNewBookList(
        @Query("teachingEditionId") teachingEditionId:String,
        @Query("gradeId") gradeId:String,
        @Query("typeId") typeId:String,
        @Query("filtrateId") filtrateId:String,
        @Query("pageIndex") pageIndex:String,
        @Query("pageSize") pageSize:String,
        @Query("cityId") cityId:String,
        @Query("showDate") showDate:String,
        @Query("contestType") contestType:String?,
        @Query("semesterId") semesterId:String?
    ): Observable<BookListBean>

    /**
     * The Long studentId is sent as decimal text in the query.
     */
    @GET("exam/exam/queryPage")
    fun getexamlist(
        @Query("studentId") studentId:Long
    ): Observable<ExamBean>

    /**
     * Query keys are appended in declaration order: pageIndex, classificationThreeId, pageSize.
     */
    @GET("exercise/classificationFour/queryPage")
    fun getfourpagelist(
        @Query("pageIndex") pageIndex:String,
        @Query("classificationThreeId") classificationThreeId:String,
        @Query("pageSize") pageSize:String
    ): Observable<BookFourBean>

    /**
     * isOpen and isOpenTo default to "1", so a Kotlin call that passes only the first three
     * arguments still sends isOpen=1&isOpenTo=1.
     */
    @GET("/exercise/classificationThree/queryPage")
    fun getthreepagelist(
        @Query("pageIndex") pageIndex:String,
        @Query("classificationTwoId") classificationTwoId:String,
        @Query("pageSize") pageSize:String,
        @Query("isOpen") isOpen:String = "1",
        @Query("isOpenTo") isOpenTo:String = "1"
    ): Observable<BookThreeBean>

    /**
     * Same defaults as getthreepagelist plus a required semesterId.
     * loadContestListenerPagerListInfo calls this path without the leading slash and with
     * different defaults.
     */
    @GET("/exercise/classificationThree/pages")
    fun getNewThreepagelist(
        @Query("pageIndex") pageIndex:String,
        @Query("classificationTwoId") classificationTwoId:String,
        @Query("pageSize") pageSize:String,
        @Query("semesterId") semesterId:String,
        @Query("isOpen") isOpen:String = "1",
        @Query("isOpenTo") isOpenTo:String = "1"
    ): Observable<BookThreeBean>

    /**
     * Reuses getbooklist's path and BookListBean but sends only typeId, textbookName, pageIndex
     * and pageSize.
     */
    @GET("exercise/classificationTwo/findPage")
    fun sertchbooklist(
        @Query("typeId") typeId:String,
        @Query("textbookName") textbookName:String,
        @Query("pageIndex") pageIndex:String,
        @Query("pageSize") pageSize:String
    ): Observable<BookListBean>

    /**
     * Kotlin names differ from the wire names. typeId is sent as type, textbookName as q, and
     * pageIndex as startPage, so searchAllList("2", "abc", "1", "10") requests
     * ?type=2&q=abc&startPage=1&pageSize=10.
     */
    @GET("exercise/classificationTwo/search")
    fun searchAllList(
        @Query("type") typeId:String,
        @Query("q") textbookName:String,
        @Query("startPage") pageIndex:String,
        @Query("pageSize") pageSize:String
    ): Observable<AllSearchBean>

    /**
     * One-argument overload of getPayType; it sends only id.
     */
    @GET("exercise/classificationTwo/buyBook")
    fun getPayType(
        @Query("id") id:String
    ): Observable<PayTypeBean>

    /**
     * Same path and result as the one-argument overload, plus an ids key.
     */
    @GET("exercise/classificationTwo/buyBook")
    fun getPayType(
        @Query("id") id:String,
        @Query("ids") ids:String
    ): Observable<PayTypeBean>

    //获取年级列表
    @GET("exercise/const/getGradeElse")
    fun getGradeListInfo(): Observable<Response<List<GradeItemInfo>>>

    /**
     * 获取考试list列表
     */
    @GET("exam/examStudent/queryPage")
    fun examPassList(
        @Query("stageDetailId") stageDetailId: String,
        @Query("examStatus") examStatus: String,
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String
    ): Observable<ExamPassListBean>

    /**
     * 每个考试的具体信息
     */
    @GET("exam/examStudent/queryState")
    fun examSingleInfo(
        @Query("stageDetailId") stageDetailId: String
    ): Observable<ExamPassInfoBean>

    /**
     * The assignId is sent in a form body, and the answer is parsed as Response<HomeWorkVipInfo>.
     */
    @POST("task/assignStudent/checkRight")
    @FormUrlEncoded
    fun checkCanWork(
        @Field("assignId") assignId: String
    ):Observable<Response<HomeWorkVipInfo>>

    /**
     * Marks an item by id through a form POST; the server reply is read as Response<String>.
     */
    @POST("task/student/area/assignments/read")
    @FormUrlEncoded
    fun areaMsgRead(
        @Field("id") id: String
    ):Observable<Response<String>>


    /**
     * A single examId query; the stage data comes back as one ExamStageInfo, not a list.
     */
    @GET("exam/v2/stage/list")
    fun getExamStageListInfo(
            @Query("examId") examId: String
    ): Observable<Response<ExamStageInfo>>

    /**
     * 教师端连考
     */
    @GET("exam/v4/stage/list")
    fun getExamStageListInfoForTea(
            @Query("examId") examId: String
    ): Observable<Response<ExamStageInfo>>

    /**
     * No parameters; the result is a list of ScoreFilterInfo.
     */
    @GET("exam/v2/stage/has/list")
    fun queryFilterListInfo(
    ): Observable<Response<List<ScoreFilterInfo>>>

    /**
     * Leading slash, so it resolves from the host root; both ids are Int here, while most exam
     * calls take Strings.
     */
    @GET("/exam/v2/student/score")
    fun queryScoreInfo(
            @Query("stageDetailId") stageDetailId: Int,
            @Query("examId") examId: Int
    ): Observable<Response<ScoreInfo>>

    /**
     * 考试试卷的全部内容
     */
    @GET("exam/testQuestionThree/findByPaperId")
    fun examPaperContent(
        @Query("id") id: String
    ): Observable<HttpTestPageBean>

    /**
     * 获取我的班级的相关信息
     */
    @GET(" user/stTClasses/findMyClasses")
    fun getMyClassInfo(
    ): Observable<MyClassInfoBean>

    /**
     * The result type is the nested BookListBean.Data inside Response, not the top-level
     * BookListBean that getbooklist returns.
     */
    @GET("exercise/classificationTwo/readClass/queryPage")
    fun loadKeWaiReadTypeListInfo(
            @Query("stageType") stageType: Int
    ): Observable<Response<BookListBean.Data>>

    /**
     * Only classificationTwoId is required. Calling it with "7" sends
     * ?classificationTwoId=7&pageIndex=0&pageSize=1000&semesterId=4&isOpen=2&isOpenTo=2, so paging
     * starts at 0 and the isOpen defaults differ from getNewThreepagelist.
     */
    @GET("exercise/classificationThree/pages")
    fun loadContestListenerPagerListInfo(
            @Query("classificationTwoId")  classificationTwoId: String,
            @Query("pageIndex")  pageIndex: Int=0,
            @Query("pageSize")  pageSize: Int=1000,
            @Query("semesterId")  semesterId: Int=4,
            @Query("isOpen")  isOpen: Int=2,
            @Query("isOpenTo")  isOpenTo: Int=2
    ): Observable<Response<ResponseList<CompleteTrainInfo>>>
    /**
     * Same parameters as getPagerDetailInfo under exam/v4. The Kotlin examPaperId is sent as id.
     */
    @GET("exam/v4/paper/ready")
    fun getPagerDetailInfoForTea(
            @Query("id") examPaperId: String,
            @Query("stageDetailId") stageDetailId: String,
            @Query("testPaperId") testPaperId: String
    ): Observable<Response<TestInfoBean.Data>>
    /**
     * examPaperId goes over the wire as id, next to stageDetailId and testPaperId, and the result
     * is TestInfoBean.Data inside Response.
     */
    @GET("exam/v2/paper/ready")
    fun getPagerDetailInfo(
            @Query("id") examPaperId: String,
            @Query("stageDetailId") stageDetailId: String,
            @Query("testPaperId") testPaperId: String
    ): Observable<Response<TestInfoBean.Data>>
    /**
     * 获取每日口语/单词内部列表信息
     */
    @GET("exercise/testQuestionOne/read/daily/queryPage")
    fun loadEnglishListInfo(
            @Query("testPaperId") testPaperId: Int,
            @Query("pageIndex")  pageIndex: Int,
            @Query("pageSize")  pageSize: Int=10
    ): Observable<Response<BigQuestionBean.Data>>

    /**
     * Same shape as loadEnglishListInfo on a different path; pageSize defaults to 10.
     */
    @GET("exercise/testQuestionOne/read/queryPage")
    fun loadReadListInfo(
            @Query("testPaperId") testPaperId: Int,
            @Query("pageIndex")  pageIndex: Int,
            @Query("pageSize")  pageSize: Int=10
    ): Observable<Response<BigQuestionBean.Data>>

    /**
     * 获取每日口语/单词类型
     */
    @GET("exercise/classificationTwo/readClass/daily/queryPage")
    fun loadEnglishTypeListInfo(
            @Query("stageType") stageType: Int
    ): Observable<Response<BookListBean.Data>>

    /**
     * 获取竞赛列表信息
     */
    @GET("exercise/classificationTwo/pages")
    fun loadContestPagerListInfo(
        @Query("typeId")  typeId: Int = 20,
        @Query("pageIndex")  pageIndex: Int = 1,
        @Query("pageSize")  pageSize: Int = 30
    ): Observable<Response<ResponseList<ContestPagerInfo>>>

    //听力试卷内容
    @GET("subject/comp/listen/paper/list")
    fun loadPaperListInfo(): Observable<Response<List<PaperListenerInfo>>>

    //试卷音频下的分类列表
    @GET("subject/resource/cate")
    fun loadPaperListInfos(@Query("resType") resType: Int): Observable<Response<List<ResItemInfo>>>

    /**
     * pageSize defaults to 30. getPaperListeneList uses this same path with cateId sent as pid and
     * a different argument order, so both build the same query for the same values.
     */
    @GET("subject/resource/cate/2")
    fun loadListenerListInfo(
            @Query("resType") resType: Int,
            @Query("pid") pid: Int,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int = 30
    ): Observable<Response<ResponseList<ResItemInfo>>>


    /**
     * current is sent as pageIndex and size as pageSize, defaulting to 300.
     * loadRaceListenerListInfo and loadPaperAnswerListInfo share this path with a default of 30.
     */
    @GET("subject/resource/item/list")
    fun loadPaperListenerListInfo(
            @Query("typeId") typeId: Int,
            @Query("pageIndex") current: Int,
            @Query("pageSize") size: Int = 300
    ): Observable<Response<ResponseList<ListenItemInfo>>>

    /**
     * 下载试卷选项接口
     */
    @GET("exam/down/selOpt")
    fun getDownLoadTypeList(): Observable<DownLoadTypeBean>
    /**
     * All seven Strings are required and always sent, unlike getPaperListInfo on the same path,
     * whose filters are nullable.
     */
    @GET("exam/down/all")
    fun getExamDownAll(
            @Query("pageIndex")  pageIndex:String,
            @Query("pageSize")  pageSize:String,
            @Query("subjectId")  subjectId:String,
            @Query("periodId")  periodId:String,
            @Query("gradeId")  gradeId:String,
            @Query("provinceId")  provinceId:String,
            @Query("cityId")  cityId:String
    ): Observable<PaperDownLoadBean>

    /**
     * Null filters are omitted. For example subjectId=3, isFree=1, pageIndex=1 with the rest null
     * gives exam/down/all?subjectId=3&isFree=1&pageIndex=1&pageSize=30.
     */
    @GET("exam/down/all")
    fun getPaperListInfo(
            @Query("subjectId") subjectId: Int?,
            @Query("gradeId") gradeId: Int?,
            @Query("periodId") periodId: Int?,
            @Query("isFree") isFree: Int?,
            @Query("cityId") cityId: String?,
            @Query("paperName") paperName: String?,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int = 30
    ): Observable<Response<ResponseList<PaperSubItemInfo>>>

    /**
     * The Int id selects one paper, whose detail comes back as Response<PaperSubItemInfo>.
     */
    @GET("exam/down/detail")
    fun getPaperDetailInfo(
            @Query("id") id: Int
    ): Observable<Response<PaperSubItemInfo>>

    /**
     * The element type is the nested ExamPassListBean.PassList, wrapped in Response.
     */
    @GET("exam/v2/student/promotion")
    fun getPassListInfo(
            @Query("stageDetailId") stageDetailId: String
    ): Observable<Response<List<ExamPassListBean.PassList>>>


    @GET("exam/v2/win/cert")
    fun loadAwardCertificate(
            @Query("id") id: Int
    ): Call<ResponseBody>


    /**
     * 入学证明
     */
    @GET("exam/v2/student/off")
    fun loadAdmissionInfo(

    ): Call<ResponseBody>

    /**
     * 获奖证书上的学期信息
     */
    @GET("exam/v2/cert/list")
    fun getYearCertificateInfo(
    ): Observable<Response<YearCertificateInfo>>
    /**
     * Identical request shape to loadPaperListenerListInfo, except that pageSize defaults to 30.
     */
    @GET("subject/resource/item/list")
    fun loadRaceListenerListInfo(
            @Query("typeId") typeId: Int,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int = 30
    ): Observable<Response<ResponseList<ListenItemInfo>>>
    /**
     * groupId is sent as typeId and size as pageSize, and pageIndex defaults to 1, so calling it
     * with only a group id fetches the first page of 30.
     */
    @GET("subject/resource/item/list")
    fun loadPaperAnswerListInfo(
            @Query("typeId") groupId: Int,
            @Query("pageIndex") pageIndex: Int=1,
            @Query("pageSize") size: Int = 30
    ): Observable<Response<ResponseList<ListenItemInfo>>>

    /**
     * 列表 学生收藏的所有错题
     */
    @GET("exercise/testRecord/v2/tscs/queryPageBagNew")
    fun getWrongQuestionsWithListenListInfo(
            @Query("timeType") timeType: Int?,
            @Query("classiOneId") classiOneId: Int,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int = 30
    ): Observable<Response<ResponseList<WrongQuestionsItemInfo>>>

    /**
     * 列表 学生收藏的所有错题
     */
    @GET("exercise/testRecord/v2/paper/queryPageBagNew")
    fun loadWrongQuestionExerciseOther(
            @Query("classiOneId") classiOneId: Int,
            @Query("timeType") timeType: Int?,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int = 30
    ): Observable<Response<ResponseList<WrongQuestionsItemInfo>>>
    /**
     * 获取字词句段篇列表
     */
    @GET("subject/resource/cate/2")
    fun getPaperListeneList(
            @Query("pid") cateId: Int,
            @Query("resType") resType: Int,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int = 30
    ): Observable<Response<ResponseList<ResItemInfo>>>
    /**
     * Both paging values have defaults, so a no-argument call requests pageIndex=1&pageSize=50.
     */
    @GET("vod/catalog/rec")
    fun getHomeVideoListInfo(
            @Query("pageIndex") pageIndex: Int = 1,
            @Query("pageSize") pageSize: Int = 50
    ): Observable<Response<ResponseList<VideoItemInfo>>>

    /**
     * 获取推荐列表
     */
    @GET("vod/catalog/more")
    fun getHomeRecommendVideoListInfo(
            @Query("pageIndex") pageIndex: Int,
            @Query("gradeId") gradeId: String,
            @Query("subjectId") subjectId: String,
            @Query("pageSize") pageSize: Int =20
    ): Observable<Response<ResponseList<VideoItemInfo>>>
    /**
     * 列表 获取年级
     */
    @GET("common/grade/findAllGrade")
    fun loadGradeListInfo(
    ): Observable<Response<List<GradeInfo>>>

    /**
     * Parameterless; the body is parsed into VideoSubjectBean.
     */
    @GET("common/subject/findAllSubject")
    fun getSubjectList(
    ): Observable<VideoSubjectBean>

    /**
     * 我的书包内获取口语和单词显示
     */
    @GET("exercise/classificationTwo/readClass/stageTypes")
    fun getStateTypeListInfo():Observable<Response<List<StateTypeInfo>>>
    //修改 nickname
    @GET("user/stStudent/changeName")
    fun changeName(
        @Query("name")name:String
    ):Observable<ResultBean>
    //修改年级
    @POST("user/stStudentAccount/changeGrade")
    @FormUrlEncoded
    fun updateUserGrade(
        @Field("gradeId")gradeId:String
    ):Observable<Response<String>>

    /**
     * A GET that sends the Int id and reads a Response<String> reply.
     */
    @GET("exam/down/times")
    fun updateDownLoadTimes(
        @Query("id")id:Int
    ):Observable<Response<String>>

    /**
     * 服务返回的信息
     */
    @GET("user/msg/list/flags")
    fun getSysMsgListInfo(
        @Query("current")current:Int,@Query("msgType") msgType:Int=2,
        @Query("size")size:Int=30
    ):Observable<Response<SysMsgInfo>>

    /**
     * No parameters; StudentShareBean is parsed directly, with no Response wrapper.
     */
    @GET("user/student/share")
    fun getStudentShare():Observable<StudentShareBean>
    /**
     * 提交信息返回的提示消息
     */
    @GET("user/msg/single")
    fun getReplyTips(@Query("msgType") msgType:String,@Query("msgTitle") msgTitle:String):Observable<ServiceTipsBean>


    /**
     * 提交信息返回的提示消息
     */
    @GET("user/msg/list")
    fun getServiceTips(@Query("msgType") msgType:String):Observable<ServiceTipsBean>

    /**
     * 获取子信息列表
     */
    @GET("task/student/area/assignments/list")
    fun getAreaMsgListInfo(
        @Query("finishStatus") finishStatus:Int?,@Query("pageIndex") pageIndex:Int,
        @Query("pageSize") pageSize:Int=10,@Query("type") type:Int=4
    ):Observable<Response<MsgPagerInfo>>
    /**
     * The Kotlin parameter ids is sent under the key periodIds.
     */
    @GET("vod/catalog/dynamicPrice")
    fun getUnitPrice(
            @Query("periodIds")ids:String
    ):Observable<UnitPriceBean>

    @FormUrlEncoded
    @POST("exercise/classificationThree/order/calcAmount")
    fun getAlonePrice(
            @Field("ids")id:String
    ):Observable<Response<String>>
    /**
     * 获取当前的引擎
     */
    @GET("user/stStudentAccount/getEngine")
    fun getCurrentEngine():Observable<CurrentEngineBean>
    /**
     * No parameters; the count is carried inside NotReadTagBean.
     */
    @GET("user/stStudentMsg/v2/findAllMsgNoReadCount")
    fun getNotReadCount(
    ):Observable<NotReadTagBean>
    /**
     * Overloaded with the next method. This one calls the v2 path with three Strings, and the
     * four-String overload calls the unversioned path with dateType.
     */
    @GET("task/assignStudent/v2/queryPageByStudent")
    fun getHomeWorkList(
            @Query("state")state: String,
            @Query("pageIndex")pageIndex: String,
            @Query("pageSize")pageSize: String
    ):Observable<HttpHomeWorkBean>

    /**
     * Same result type as the three-argument overload, but it adds dateType and drops v2 from the
     * path; findAllCompleteHomeWork also uses this path, sending only paging.
     */
    @GET("task/assignStudent/queryPageByStudent")
    fun getHomeWorkList(
            @Query("state")state: String,
            @Query("pageIndex")pageIndex: String,
            @Query("pageSize")pageSize: String,
            @Query("dateType")dateType: String
    ):Observable<HttpHomeWorkBean>

    /**
     * 修改密码
     */
    @POST("user/stStudentAccount/changePassword")
    @FormUrlEncoded
    fun changePwd(
        @Field("oldPassword") oldPassword:String,
        @Field("newPassword") newPassword:String,
        @Field("newPasswordAgain") newPasswordAgain:String
    ):Observable<ResultBean>

    /**
     * Despite the get prefix, this is a form POST; the three fields go in the body, and pictures
     * is a single String.
     */
    @POST("student/feedback")
    @FormUrlEncoded
    fun getFeedback(
            @Field("userType") userType:Int,
            @Field("content") content:String,
            @Field("pictures") pictures:String
    ):Observable<FeedbackBean>

    /**
     * getFiltrate also parses into TeachBean, from a different path.
     */
    @GET("exercise/const/getEditionAll")
    fun getteachedit(
    ):Observable<TeachBean>
    /**
     * Parameterless; the result type is shared with getteachedit and getPaperType.
     */
    @GET("exercise/const/getFiltrate")
    fun getFiltrate(
    ):Observable<TeachBean>
    /**
     * 获取具体的视频信息
     */
    @FormUrlEncoded
    @POST("vod/share/code/parse")
    fun getVodInfo(
            @Field("code") code: String
    ): Observable<Response<ParseItemInfo>>

    //获取课本类型
    @GET("exercise/const/getSemester")
    fun getPaperType(
    ):Observable<TeachBean>

    /**
     * Same path as getPaperType, but the declared type Response<List<PaperTypeItemInfo>> decides
     * how the body is converted, so the two parse the same reply differently.
     */
    @GET("exercise/const/getSemester")
    fun getPaperCategoryListInfo(
    ):Observable<Response<List<PaperTypeItemInfo>>>
    //创建订单
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("order/add")
    fun submitOrder(
        @Body route: RequestBody
    ):Observable<OrderBean>

    //创建订单（订单对象由Gson转成JSON）
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("order/add")
    fun submitOrder(
        @Body route: RequestVipBean
    ):Observable<OrderBean>

    //获取年级
    @GET("exercise/const/getGradeElse")
    fun getgradelist(
    ):Observable<GradeBean>
    /**
     * The id goes as a query value and the result is HomeWorkSmallBean, the same type
     * getHomeWorkJieXiSmallDetail returns.
     */
    @GET("task/assignSubject/queryWordQuestAll")
    fun getHomeWorkSmallDetail(
        @Query("id") id: String
    ): Observable<HomeWorkSmallBean>

    /**
     * ids and state are both form fields; ids is one String, so any list must be joined by the
     * caller.
     */
    @POST("task/assignStudent/delete")
    @FormUrlEncoded
    fun deleteHomeWorkList(
        @Field("ids") ids: String,
        @Field("state") state: String
    ):Observable<ResultBean>

    /**
     * Reads TestInfoBean for one id, unlike the exam variants, which return TestInfoBean.Data
     * inside Response.
     */
    @GET("task/assignSubject/queryDialogReady")
    fun getHomeWorkDetail(
        @Query("id") id: String
    ): Observable<TestInfoBean>

    /**
     * Takes the same id query as getHomeWorkDetail, on a different path, parsed into
     * HttpTestPageBean.
     */
    @GET("task/assignSubject/queryDialogQuest")
    fun homeWorkManMachinePaperContent(
        @Query("id") id: String
    ): Observable<HttpTestPageBean>
    /**
     * The Kotlin testQuestionThreeId is sent as id.
     */
    @GET("task/assignSubject/queryWordType")
    fun getHomeWorkWordType(
        @Query("id") testQuestionThreeId: String
    ): Observable<WordTypeBean>

    /**
     * Keyed by assignClassesId rather than id, with the same result type as
     * getHomeWorkSmallDetail.
     */
    @GET("task/assignRecord/wordQuery")
    fun getHomeWorkJieXiSmallDetail(
        @Query("assignClassesId") assignClassesId: String
    ): Observable<HomeWorkSmallBean>

    /**
     * Keyed by assignClassesId; parsed into WordTypeBean like getHomeWorkWordType.
     */
    @GET("task/assignRecord/wordTopicType")
    fun getHomeWorkWordRecordType(
        @Query("assignClassesId") assignClassesId: String
    ): Observable<WordTypeBean>
    /**
     * Same id query and result type as homeWorkManMachinePaperContent, on the queryTestQuest path.
     */
    @GET("task/assignSubject/queryTestQuest")
    fun homeWorkTestPaperContent(
        @Query("id") id: String
    ): Observable<HttpTestPageBean>
    /**
     * The result is HttpExciseTestPageBean, the type also used by the testPaper content calls.
     */
    @GET("task/assignRecord/testQuery")
    fun getHomeWorkAnalysis(
        @Query("assignClassesId") assignClassesId: String
    ): Observable<HttpExciseTestPageBean>

    @POST("exam/v4/record/save/written")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun commitExamPagerForTea(
        @Body route: RequestBody
    ):Observable<Response<String>>

    /**
     * Same JSON contract as commitExamPagerForTea, but posted to the exam/v2 path.
     */
    @POST("exam/v2/record/save/written")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun commitExamPager(
        @Body route: RequestBody
    ):Observable<Response<String>>

    /**
     * Both values travel as form fields in the POST body.
     */
    @POST("task/stTaskAssignStudent/intoClasses")
    @FormUrlEncoded
    fun joinToClass(
        @Field("classesNo") classesNo: String,
        @Field("teacherMobile") teacherMobile: String
    ):Observable<ResultBean>

    /**
     * A parameterless GET, parsed into ResultBean.
     */
    @GET("user/stStudent/outClasses")
    fun exitClass(
    ):Observable<ResultBean>
    /**
     * Parameterless; the result is parsed into MyClassInfoBean, the same type getMyClassInfo
     * returns.
     */
    @GET("user/stTClasses/findMyClasses")
    fun getMyClass():Observable<MyClassInfoBean>

    /**
     * Overloaded with the next method; this one identifies the target by the String form field
     * msgId.
     */
    @POST(" user/tClasses/joinClasses")
    @FormUrlEncoded
    fun joinOrRejectClass(
        @Field("msgId") id:String,
        @Field("isJoin") isJoin:String
    ):Observable<ResultBean>

    /**
     * Same path as the msgId overload, but it sends a Long classesId field instead.
     */
    @POST(" user/tClasses/joinClasses")
    @FormUrlEncoded
    fun joinOrRejectClass(
        @Field("classesId") classesId:Long,
        @Field("isJoin") isJoin:String
    ):Observable<ResultBean>

    /**
     * The caller builds the RequestBody; the header makes it go out as JSON.
     */
    @POST("task/assignRecord/batchInsert")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun saveHomeWorkTestPaper(
        @Body route: RequestBody
    ):Observable<ResultBean>

    /**
     * No parameters; a list of MyCardItemInfo inside Response.
     */
    @GET("user/coupon/list")
    fun getMyCardList():Observable<Response<List<MyCardItemInfo>>>

    /**
     * One assignId query, returning a single WrongHomeQuestionsInfo rather than a list.
     */
    @GET("task/student/assignments/errBag/record")
    fun loadWrongHomeWorkListInfo(
            @Query("assignId") assignId: String
    ): Observable<Response<WrongHomeQuestionsInfo>>

    /**
     * A null timeType drops that key, while type and pageIndex are always sent and pageSize
     * defaults to 30.
     */
    @GET("task/student/assignments/errBag/queryPage")
    fun loadWrongQuestionHomeWork(
            @Query("type") type: Int,
            @Query("timeType") timeType: Int?,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int = 30
    ): Observable<Response<ResponseList<WrongHomeWorkItemInfo>>>

    /**
     * A single String id query, parsed into the common WrongHttpTestPageBean.
     */
    @GET("exercise/testRecord/queryBag")
    fun wrongTestPaperContent(
        @Query("testQuestionOneId") testQuestionOneId: String
    ): Observable<WrongHttpTestPageBean>

    /**
     * Parameterless; it shares RecordListBean with getUnitTestList.
     */
    @GET("exercise/testRecord/queryByMachine")
    fun getManMachineList(
    ): Observable<RecordListBean>

    /**
     * Same result type as getManMachineList, from the queryByPaper path.
     */
    @GET("exercise/testRecord/queryByPaper")
    fun getUnitTestList(
    ): Observable<RecordListBean>

    /**
     * The assignId is sent as a query value; the result arrives as Response<AssignDetailInfo>.
     */
    @GET("task/assignRecord/getAssignUnitsInfo")
    fun getAssignDetail(
            @Query("assignId") assignId: String
    ): Observable<Response<AssignDetailInfo>>
    /**
     * Shares the path and ExciseResultBean with getExciseResult, but sends paperId and number
     * instead of classificationFourId.
     */
    @GET("exercise/testRecord/getAchievement")
    fun getExamScore(
        @Query("paperId") paperId: String,
        @Query("number") number: String
    ): Observable<ExciseResultBean>

    /**
     * Sends only classificationFourId to the getAchievement path.
     */
    @GET("exercise/testRecord/getAchievement")
    fun getExciseResult(
        @Query("classificationFourId") classificationFourId: String
    ): Observable<ExciseResultBean>

    @GET("exercise/testRecord/getTop")
    fun getRankPageList(
        @QueryMap param: Map<String, String>
    ): Observable<RankListBean>

    /**
     * Both paging values are Strings, passed through as written.
     */
    @GET("exercise/testRecord/getAllTop")
    fun getAllTopNum(
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String
    ): Observable<TopNumBean>

    /**
     * A POST with neither fields nor body.
     */
    @POST("student_test_paper/wrong_questions_number")
    fun getWrongNum(): Observable<WrongNumBean>

    /**
     * 批量保存做题记录
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("exercise/testRecord/batchInsert")
    fun saveTestPaper(
        @Body route: RequestBody
    ): Observable<SaveTestPaperBean>



    /**
     * 获取推广信息
     */
    @GET("user/student/generalize")
    fun getTuiGuang(
    ): Observable<TuiGuangBean>
    /**
     * The Int msgType is the only query value.
     */
    @GET("user/stStudentMsg/v2/findAllNoticeMsg")
    fun getAllMsg(
            @Query("msgType") msgType:Int
    ): Observable<SingleMessageListBean>

    /**
     * A GET that sends the engine as an Int and returns the same CurrentEngineBean as
     * getCurrentEngine.
     */
    @GET("user/stStudentAccount/changeEngine")
    fun setCurrentEngine(
        @Query("engine") engine: Int
    ): Observable<CurrentEngineBean>


    /**
     * Both ids are Strings in the form body.
     */
    @FormUrlEncoded
    @POST("task/student/assignments/errBag/deleteQuestionOne")
    fun deleteWrongHomeWorkOne(
        @Field("assignId") assignId: String,
        @Field("testQuestionOneId")  testQuestionOneId: String
    ): Observable<Response<String>>


    /**
     * The Kotlin threeId is sent as testQuestionThreeId.
     */
    @FormUrlEncoded
    @POST("task/student/assignments/errBag/deleteQuestionThree")
    fun removeHomeWorkKey(
        @Field("assignId") assignId: String,
        @Field("testQuestionThreeId")  threeId: String
    ): Observable<Response<String>>

    @GET("exercise/testRecord/ready")
    fun getExerciseDetail(
       @QueryMap param: Map<String, @JvmSuppressWildcards Any>
    ): Observable<TestInfoBean>

    /**
     * The Kotlin testPaperId is sent under the key stageDetailId.
     */
    @GET("exam/examStudent/findIllustrate")
    fun getTestDetail(
        @Query("stageDetailId") testPaperId: String
    ): Observable<TestInfoBean>

    /**
     * Overloaded. A null testPaperId leaves the key out, so the request is then the bare path.
     */
    @GET("exercise/testQuestionOne/queryPage")
    fun getBigQuestion(
        @Query("testPaperId") testPaperId: String?
    ): Observable<BigQuestionBean>

    /**
     * Adds String paging to the same path as the one-argument overload.
     */
    @GET("exercise/testQuestionOne/queryPage")
    fun getBigQuestion(
        @Query("testPaperId") testPaperId: String?,
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String
    ): Observable<BigQuestionBean>

    /**
     * A single String id query; the answer is parsed into SmallQuestionBean.
     */
    @GET("exercise/testQuestionThree/queryPage")
    fun getSmallQuestion(
        @Query("testQuestionOneId") testQuestionOneId: String
    ): Observable<SmallQuestionBean>

    /**
     * The id is sent as a query value; the body becomes GetReadBean.
     */
    @GET("exercise/testQuestionOne/getRead")
    fun getRead(
        @Query("id") id: String
    ): Observable<GetReadBean>

    /**
     * The caller supplies the raw JSON RequestBody; the header fixes its media type.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("exam/eval")
    fun saveExamPaper(
        @Body route: RequestBody
    ): Observable<SubmitPaperBean>
    /**
     * Sends the Int noticeId to setRead via GET.
     */
    @GET("user/sysNotice/setRead")
    fun notifyRead(
        @Query("noticeId")noticeId:Int
    ):Observable<Response<String>>
    /**
     * changeStatus is an Int, while msgId is a String.
     */
    @GET("user/teTeacherMsg/changeClassesMsgApplication")
    fun okOrReject(
        @Query("msgId")msgId:String,
        @Query("changeStatus")changeStatus:Int
    ):Observable<ResultBean>

    /**
     * The Kotlin examinationId is sent as examId.
     */
    @GET("exam/examStageDetail/queryPage")
    fun getMatchList(
        @Query("examId")examinationId:String,
        @Query("studentId")studentId:String
    ):Observable<ExamMatchBean>
    /**
     * One assignClassesId query, parsed into WorkResultBean.
     */
    @GET("task/assignRecord/getAnalyse")
    fun taskHomeWorkInfo(
        @Query("assignClassesId")assignClassesId:String
    ):Observable<WorkResultBean>
    /**
     * Returns the same Response<List<WrongTabItemInfo>> shape as getExerciseRecordTypeListInfo.
     */
    @GET("task/assignRecord/assignmentsType")
    fun getHomeWorkRecordTypeListInfo(
    ):Observable<Response<List<WrongTabItemInfo>>>
    /**
     * Same path as the four-argument getHomeWorkList, but it sends only pageIndex and pageSize.
     */
    @GET("task/assignStudent/queryPageByStudent")
    fun findAllCompleteHomeWork(
        @Query("pageIndex")pageIndex:String,
        @Query("pageSize")pageSize:String
    ):Observable<HttpHomeWorkBean>


    /**
     * Parameterless; the body is parsed into ClassMemberBean.
     */
    @GET("user/stTClasses/findAllClassesPerson")
    fun getClassMemberList(
    ):Observable<ClassMemberBean>
    /**
     * The id and loginState Strings are posted as form fields.
     */
    @FormUrlEncoded
    @POST("user/student/sendLoginState")
    fun webLogin(
        @Field("id")id:String,
        @Field("loginState")loginState:String
    ):Observable<ResultBean>

    /**
     * The one cid String is posted as a form field.
     */
    @FormUrlEncoded
    @POST("user/msg/sendCidByStudent")
    fun sendCidByStudent(
        @Field("cid")cid:String
    ):Observable<ResultBean>

    /**
     * A POST whose values ride in the URL query; the Kotlin studentId is sent as id.
     */
    @POST("user/suite/trial/student")
    fun openTestVip(
        @Query("id")studentId:String,
        @Query("useObject")useObject:String
    ):Observable<TestVipBean>

    /**
     * The Kotlin id is sent as testPaperId.
     */
    @GET("exercise/v2/paper/get")
    fun testPaperContent(
        @Query("testPaperId") id: String
    ): Observable<HttpExciseTestPageBean>

    /**
     * Here the id is sent under its own name, unlike testPaperContent.
     */
    @GET("exercise/testQuestionOne/paper/content")
    fun testPaperNewContent(
        @Query("id") id: String
    ): Observable<HttpExciseTestPageBean>

    /**
     * The Kotlin id goes out as testPaperId; the result is HttpTestPageBean.
     */
    @GET("exercise/v2/paper/one")
    fun manMachinePaperContent(
        @Query("testPaperId") id: String
    ): Observable<HttpTestPageBean>

    /**
     * Parameterless; it returns the same element type as getContentTypes.
     */
    @GET("exercise/common/semesterTypes")
    fun getUnitListInfo(
    ): Observable<Response<List<UnitItemInfo>>>

    /**
     * Leading slash, so it resolves from the host root rather than below any base URL path.
     */
    @GET("/exercise/common/contestTypes")
    fun getContentTypes(
    ): Observable<Response<List<UnitItemInfo>>>
    /**
     * Both ids are required and always sent.
     */
    @GET("exam/v2/paper/list")
    fun getExamPagingListInfo(
        @Query("examId") examId: String,
        @Query("stageDetailId") stageDetailId: String
    ): Observable<Response<List<ExamPagingInfo>>>

    /**
     * The Kotlin examPaperId is sent as groupId.
     */
    @GET("exam/v2/record/list/group")
    fun getExamResultListInfo(
        @Query("examId") examId: String,
        @Query("stageDetailId") stageDetailId: String,
            @Query("groupId") examPaperId: String
    ): Observable<Response<ExamResultWrapper>>
    /**
     * Same parameters and wire names as getExamResultListInfo, under exam/v4.
     */
    @GET("exam/v4/record/list/group")
    fun getExamResultListInfoForTea(
            @Query("examId") examId: String,
            @Query("stageDetailId") stageDetailId: String,
            @Query("groupId") examPaperId: String
    ): Observable<Response<ExamResultWrapper>>
    /**
     * The Kotlin pagerId is sent as testPaperId.
     */
    @GET("exam/v2/paper/get")
    fun getExamPagerListInfo(
        @Query("testPaperId") pagerId: String
    ): Observable<Response<HttpTestPageBean.Data>>
    /**
     * The v4 twin of getExamPagerListInfo.
     */
    @GET("exam/v4/paper/get")
    fun getExamPagerListInfoForTea(
            @Query("testPaperId") pagerId: String
    ): Observable<Response<HttpTestPageBean.Data>>
    /**
     * Same query key as getExamPagerListInfo, but a list of QuestionListBean comes back.
     */
    @GET("exam/v2/paper/one")
    fun getPagerListInfo(
        @Query("testPaperId") pagerId: String
    ): Observable<Response<List<QuestionListBean>>>
    /**
     * The v4 twin of getPagerListInfo.
     */
    @GET("exam/v4/paper/one")
    fun getPagerListInfoForTea(
            @Query("testPaperId") pagerId: String
    ): Observable<Response<List<QuestionListBean>>>

    /**
     * One testPaperId query, answered as Response<AreaOrderInfo>.
     */
    @GET("exercise/classificationThree/testpaper/canview")
    fun loadAreaOrderInfo(
            @Query("testPaperId") testPaperId: String
    ): Observable<Response<AreaOrderInfo>>

    /**
     * pageSize defaults to 30, so getRankListInfo("8", 1) requests
     * ?paperId=8&pageIndex=1&pageSize=30.
     */
    @GET("exercise/ranking/exercise")
    fun getRankListInfo(
            @Query("paperId") paperId:String,@Query("pageIndex") pageIndex:Int,
            @Query("pageSize") pageSize:Int=30
    ): Observable<RankResponse>
    /**
     * Same RankResponse and default page size as getRankListInfo, without a paperId.
     */
    @GET("exercise/ranking/main")
    fun getTotalRankInfo(
            @Query("pageIndex")pageIndex:Int,
            @Query("pageSize")pageSize:Int=30
    ): Observable<RankResponse>

    /**
     * Parameterless; parsed into SelfBean.
     */
    @GET("exercise/testRecord/getAllTopNum")
    fun getSelfTopNum(): Observable<SelfBean>

    /**
     * String-to-String query map; no wildcard suppression is needed.
     */
    @GET("exercise/testRecord/getTopNum")
    fun getSelfRank(
            @QueryMap param: Map<String,String>
    ): Observable<SelfRankBean>

    /**
     * Parsed into SmallQuestionInfo rather than the SmallQuestionBean used by getSmallQuestion.
     */
    @GET("exercise/testQuestionThree/read/content")
    fun getSmallQuestionListInfo(
        @Query("testQuestionOneId")testQuestionOneId:String
    ):Observable<SmallQuestionInfo>

    /**
     * The Kotlin testPaperId is sent as classificationFourId and page as pageIndex.
     */
    @GET("exercise/testRecord/getAchievementList")
    fun recordNoteList(
        @Query("classificationFourId") testPaperId: String,
        @Query("pageIndex") page: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<RecordNoteBean>

    /**
     * A POST whose two Strings go in the URL query, not a form body.
     */
    @POST("sso/student/cancel")
    fun logOffConfirm(
        @Query("cancelReason") cancelReason: String,
        @Query("cancelStatement") cancelStatement: String
    ): Observable<ResultBean>

    /**
     * A POST with no arguments, parsed into LogOutBean.
     */
    @POST("sso/student/logout")
    fun logout(): Observable<LogOutBean>

    /**
     * A parameterless GET whose body is parsed into UserInfoBean.
     */
    @GET("sso/student/refresh/token")
    fun refreshToken(): Observable<UserInfoBean>

    /**
     * Parameterless; the body becomes NewUserBean.
     */
    @GET("common/userNewTutorial/findAllUserNewTutorialByStudent")
    fun getNewUserTour(): Observable<NewUserBean>

    /**
     * 成长记录
     */
    @GET("task/assignRecord/queryLearn")
    fun getGrowRecord(
        @Query("startTime")startTime:String
    ):Observable<GrowRecordBean>

    /**
     * All four ids are Strings sent as query values; the result is the nested
     * HttpExciseTestPageBean.Data inside Response.
     */
    @GET("exam/v2/paper/analysis")
    fun getPaperAnalysis(
            @Query("testPaperId")testPaperId:String,
            @Query("examPaperId")examPaperId:String,
            @Query("stageDetailId")stageDetailId:String,
            @Query("number")number:String
    ):Observable<Response<HttpExciseTestPageBean.Data>>
    /**
     * Unlike getPaperAnalysis, this parses the whole body into HttpExciseTestPageBean, with no
     * Response wrapper.
     */
    @GET("exercise/testQuestionOne/getAnalyse")
    fun getTestAnalysis(
            @Query("classificationFourId")classificationFourId:String,
            @Query("number")number:String,
            @Query("paperId")paperId:String
    ):Observable<HttpExciseTestPageBean>
}
