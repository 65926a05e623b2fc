package com.example.login.api

import com.example.common.bean.Response
import com.example.common.bean.ResponseList
import com.example.common.bean.ResultBean
import com.example.login.bean.PhoneCodeBean
import com.example.login.bean.RegistBean
import com.example.login.bean.TextContentBean
import com.example.login.bean.UserInfoBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The account endpoints used before a login: codes, login, register, password reset and the
 * agreement texts; and, once logged in (token header), binding another phone.
 */
interface IAccountRequest {
    @FormUrlEncoded
    @POST("sso/student/code/send")
    fun getcode(@Field("telephone") telephone: String): Observable<PhoneCodeBean>

    @FormUrlEncoded
    @POST("sso/student/login/password")
    fun loginbypwd(@Field("account") account: String, @Field("password") password: String): Observable<UserInfoBean>

    @FormUrlEncoded
    @POST("sso/student/login/code")
    fun loginbycode(@Field("telephone") telephone: String, @Field("code") code: String): Observable<UserInfoBean>

    @FormUrlEncoded
    @POST("sso/student/register")
    fun registaccount(
        @Field("telephone") telephone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): Observable<RegistBean>

    @FormUrlEncoded
    @POST("sso/student/password/code/send")
    fun getForgetPhone(@Field("telephone") telephone: String): Observable<ResultBean>

    @FormUrlEncoded
    @POST("sso/student/password/reset")
    fun resetpwd(
        @Field("telephone") telephone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): Observable<ResultBean>

    /** A code to a phone that is to replace the account's one; the phone must be free. */
    @FormUrlEncoded
    @POST("sso/student/telephone/code/send")
    fun getBindPhoneCode(@Field("telephone") telephone: String): Observable<PhoneCodeBean>

    /** Binds the phone to the logged-in account, with the code sent to that phone. */
    @FormUrlEncoded
    @POST("sso/student/telephone/update")
    fun updataphone(@Field("telephone") telephone: String, @Field("code") code: String): Observable<PhoneCodeBean>

    @GET("common/content/queryPage")
    fun getTextContent(@Query("title") title: String): Observable<Response<ResponseList<TextContentBean>>>
}
