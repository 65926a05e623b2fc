/*
 * Declares Retrofit calls for token refresh, message counts and lists, membership packages, VIP
 * payment data, order submission, feedback and image upload, each returned as an RxJava Observable
 * that sends its request on subscription.
 */
package com.example.open_main.api

import com.example.open_main.bean.FeedbackBean
import com.example.open_main.bean.MessageListBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.TestBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.bean.json.BaseJsonBean
import com.example.open_main.bean.json.MessageItemBean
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

interface ISettingsRequest {
    @GET("sso/student/refresh/token")
    fun refreshToken(): Observable<UserInfoBean>

    @GET("user/stStudentMsg/v2/findAllMsgCount")
    fun findAllMessage(): Observable<MessageListBean>

    @GET("user/suite/item")
    fun getAllVipList(
            @Query("useObject") useObject: String,
            @Query("isTrial") isTrial: String
    ): Observable<VipMenuBean>

    /**
     * The leading slash makes Retrofit resolve this path against the host root rather than the
     * base URL's path, and the Kotlin argument page is sent as the form field param.
     */
    @FormUrlEncoded
    @POST("/payForVip")
    fun getPayForVipData(@Field("param") page: Int): Observable<TestBean>

    @FormUrlEncoded
    @POST("my/type_messages_list")
    fun getMessageData(
            @Field("type") type: String
    ): Observable<BaseJsonBean<MessageItemBean>>

    /**
     * Same path, header and body handling as submitVipOrder in ILoginRequest.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("order/add")
    fun submitVipOrder(
            @Body route: RequestBody
    ): Observable<OrderBean>


    /**
     * Sends the feedback text and a url as two form fields.
     */
    @FormUrlEncoded
    @POST("user/feedback/studentInsert")
    fun commitFeedback(@Field("ideaContent") ideaContent: String, @Field("url") url: String):Observable<FeedbackBean>

    @Multipart
    @POST("exam/file/upload")
    fun unloadimg(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part,
    ): Observable<UploadBean>

}
