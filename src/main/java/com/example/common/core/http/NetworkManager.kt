/*
 * Builds one shared OkHttp and Retrofit stack and hands out Retrofit service proxies by request
 * type. Every call passes through a logging interceptor whose logger also checks JSON lines for an
 * error code. On any non-200 code it shows a toast, and on 401 or 403 it also clears the stored
 * token and opens the login screen. Two more interceptors then add client and device headers and
 * replace the scheme, host and port with those of UrlConfig.baseUrl on each call, so a changed
 * base URL takes effect without rebuilding Retrofit. The stack is built once, in the constructor,
 * on the first call to instance().
 */
package com.example.common.core.http

import android.content.Intent
import android.os.Build
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.common.ITokenInvalid
import com.example.common.MyApplication
import com.example.common.bean.ResultBean
import com.example.common.config.UrlConfig
import com.example.common.util.PropertiesUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import io.objectbox.relation.ToOne
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkManager private constructor() {

    private var appRetrofit: Retrofit? = null
    private var baiduRetrofit: Retrofit? = null
    /**
     * Assigned at the start of init(), which the constructor runs, so setLevel can reach it on any
     * instance returned by instance().
     */
    private lateinit var interceptor: HttpLoggingInterceptor

    init {
        init()
    }

    /**
     * Serializes with a new default Gson rather than the one given to Retrofit, so the JsonBox and
     * ToOne adapters are not applied to this body; the charset in the media type makes OkHttp
     * encode the text as UTF-8.
     */
    fun getRequestBody(body: Any): RequestBody {
        val strEntity = Gson().toJson(body)
        return RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            strEntity
        )
    }

    /** A request body of the given JSON text and media type. */
    fun BuildRequestBody(json: String, mediaType: MediaType?): RequestBody =
        RequestBody.create(mediaType, json)

    /**
     * Text longer than 4000 characters is split into slices of at most 4000 characters, and each
     * slice is logged with its index and the value of chunkCount.
     */
    fun showLog(value: String) {
        if (value.length > 4000) {
            Log.e("======", "value.length = ${value.length}")
            // A 9000-character value gives chunkCount 2, so the loop runs for i = 0, 1 and 2 and
            // logs [0,4000), [4000,8000) and the last 1000 characters through substring(8000).
            val chunkCount: Int = value.length / 4000
            for (i in 0..chunkCount) {
                val max = 4000 * (i + 1)
                // The last slice takes the remainder with substring(start), so the end index never
                // passes value.length.
                if (max >= value.length) {
                    Log.e("OKHttp-----", "chunk ${i} of ${chunkCount}:${value.substring(4000 * i)}")
                } else {
                    Log.e(
                        "OKHttp-----",
                        "chunk ${i} of ${chunkCount}:${value.substring(4000 * i, max)}"
                    )

                }
            }
        } else {
            Log.e("OKHttp-----", value)
        }
    }

    /**
     * This changes the level on the one shared interceptor, so it affects every later call of
     * every service created from this instance; init() starts it at BODY.
     */
    fun setLevel(level: HttpLoggingInterceptor.Level) {
        interceptor.level(level)
    }

    private fun init() {
        interceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                try {
                    // 控制台输出拦截器响应结果当返回的数据包含code字段
                    if (message.contains("\"code\":")) {
                        // The logger receives each log line separately, so only a line holding the
                        // whole JSON body can parse here; a line that merely contains "code": but
                        // is not valid JSON throws a Gson exception, which the catch below
                        // handles.
                        val result = Gson().fromJson(message, ResultBean::class.java)
                        // 当返回码不等于200时弹网络提示框
                        if (result != null && result.code != 200) {
                            // A 401 toast appears only while a token is held, so calls made while
                            // logged out stay quiet; every other non-200 code always shows msg.
                            if (result.code != 401 || MyApplication.getoken().isNotBlank()) {
                                ToastUtils.showShort(result.msg)
                            }

                            // 当登录状态失效(403 token已过期、401未认证)时，将缓存的token置空，再跳转到登录页面
                            if (result.code == 403 || result.code == 401) {
                                // When the top screen implements ITokenInvalid, the handler stops
                                // here and keeps the token, and the early return also skips the
                                // debug print of this line.
                                if (ActivityUtils.getTopActivity() is ITokenInvalid) {
                                    return
                                }
                                val context = MyApplication.getContext()
                                // 移除token缓存值
                                MyApplication.clearToken()
                                SPUtils.getInstance().put("token", "")
                                val currentActivity = ActivityUtils.getTopActivity()
                                // The top activity is finished first, and the login route is
                                // started from the application context, which needs
                                // FLAG_ACTIVITY_NEW_TASK; finishAllActivitiesExceptNewest then
                                // closes every activity except the newest.
                                currentActivity?.finish()
                                // 界面跳转
                                ARouter.getInstance()
                                    .build("/login/LoginActivity")
                                    .withFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    ).navigation(context)
                                // 关闭除登录页外的其他界面
                                ActivityUtils.finishAllActivitiesExceptNewest()
                            }
                        }
                    }

                    // Outside release builds every line is still printed, whether or not it held an
                    // error code.
                    if (!PropertiesUtils.isRelease()) showLog(message)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    if (!PropertiesUtils.isRelease()) showLog(message)
                } catch (e: JsonParseException) {
                    // Gson's syntax errors are subclasses of JsonParseException, so a line that
                    // contained "code": but was not valid JSON still reaches the debug log here.
                    if (!PropertiesUtils.isRelease()) showLog(message)
                }
            }
        })
        // BODY makes the interceptor pass headers and full bodies to the logger, and the
        // error-code check above depends on seeing those bodies.
        interceptor.level(HttpLoggingInterceptor.Level.BODY)
        val headerInterceptor = HeaderInterceptor()
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before the header and base URL interceptors change it; logged requests
        // show the original URL without the added headers, while responses are logged after both
        // have run.
        val okHttpBuilder = OkHttpClient.Builder()
            // 连接超时
            .connectTimeout(15, TimeUnit.SECONDS)
            // 写入超时，请求将请求体内容发送给服务器时的超时时间
            .writeTimeout(15, TimeUnit.SECONDS)
            // 读取超时
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(headerInterceptor)
            .addInterceptor(BaseUrlInterceptor())
        // registerTypeHierarchyAdapter makes the JsonBox deserializer apply to JsonBox subclasses
        // too, while the ToOne adapter is registered for the exact ToOne type only.
        val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(JsonBox::class.java, JsonBoxDeserializer<Any>())
            .registerTypeAdapter(ToOne::class.java, ToOneSerializer())
            .create()
        // This value is read once as Retrofit's base URL; BaseUrlInterceptor later replaces only
        // the scheme, host and port on each call, so request paths still come from this first
        // value joined with each service's relative path.
        val baseUrl = UrlConfig.baseUrl
        // 获取retrofit实例对象
        appRetrofit = Retrofit.Builder()
                .client(
                    okHttpBuilder
                        .build()
                )
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    /**
     * REQUEST_TYPE_SDK_BD selects baiduRetrofit, and every other value, REQUEST_TYPE_DEFAULT
     * included, selects appRetrofit.
     */
    fun <T> create(requestType: Int, service: Class<T>): T {
        return when (requestType) {
            REQUEST_TYPE_SDK_BD -> {
                baiduRetrofit!!.create(service)
            }
            else -> {
                appRetrofit!!.create(service)
            }
        }
    }

    /**
     * 请求头拦截器
     */
    private class HeaderInterceptor : Interceptor {
        /**
         * header() replaces any header of the same name that the service already set, and
         * method(request.method, request.body) keeps the original verb and body on the rebuilt
         * request.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val headerKey = "terminalCode"
            val headerKeyValue = "1001"
            val headerName = "terminalName"
            val headerNameValue = "APP"
            val headerVersionKey = "appVersion"
            val token = "token"
            val sysVersionKey = "sysVersion"
            val deviceNameKey = "deviceName"
            val sysModelKey = "sysModel"
            // Calls whose URL contains this path get only the terminal, app version and token
            // headers; sysVersion, deviceName and sysModel are sent on all other calls.
            if (request.url.toString().contains("common/content/queryPage")) {
                val newRequest = request.newBuilder()
                    .header(headerKey, headerKeyValue)
                    .header(headerName, headerNameValue)
                    .header(headerVersionKey, getName(AppUtils.getAppVersionName()))
                    .header(token, MyApplication.getoken())
                    .method(request.method, request.body)
                    .build()
                return chain.proceed(newRequest)
            }
            val newRequest = request.newBuilder()
                .header(headerKey, headerKeyValue)
                .header(headerName, headerNameValue)
                .header(headerVersionKey, getName(AppUtils.getAppVersionName()))
                .header(sysVersionKey, getName(Build.VERSION.RELEASE))
                .header(deviceNameKey, getName(Build.BRAND))
                .header(sysModelKey, getName(Build.MODEL))
                .header(token, MyApplication.getoken())
                .method(request.method, request.body)
                .build()
            return chain.proceed(newRequest)
        }

        /**
         * Makes a value fit to use as a header: null or blank gives "", newlines are dropped, and
         * if any character falls outside printable ASCII the whole string is URL-encoded as UTF-8,
         * so "cafe" stays as it is while "café" becomes "caf%C3%A9".
         */
        @Throws(UnsupportedEncodingException::class)
        private fun getName(name: String?): String {
            if (name.isNullOrBlank()) {
                return ""
            }

            // 去除name名称中的换行符(避免设置request header的值时出错)
            var removeNewLineStr = name.replace("\n", "")
            // If the string is empty once newlines are removed, the loop never runs and "" is
            // returned.
            var value = ""
            // 检查当前字符是否为控制字符或不在可打印ASCII字符(32-126)范围内
            // 全部为可打印ASCII字符时不处理，反之对整个值进行URL编码
            for (i in 0 until removeNewLineStr.length) {
                val char = removeNewLineStr[i]
                if (char.code <= 31 || char.code >= 127) {
                    value = URLEncoder.encode(removeNewLineStr, "UTF-8")
                    break
                } else {
                    value = removeNewLineStr
                }
            }
            return value
        }
    }

    /**
     * 动态替换BaseUrl 拦截器
     */
    private class BaseUrlInterceptor : Interceptor {
        /**
         * Keeps the path, query and fragment of the original URL and takes only the scheme, host
         * and port from the current UrlConfig.baseUrl; toHttpUrl fills in the default port when
         * the base gives none, so an https base without a port yields port 443.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // 获取request
            val request = chain.request()
            // 从request中获取原有的HttpUrl实例oldHttpUrl
            val oldHttpUrl = request.url
            // 获取request的创建者builder
            val builder = request.newBuilder()
            // 从配置中获取当前的BaseUrl
            val baseUrl = UrlConfig.baseUrl.toHttpUrl()
            // 更换scheme、host和port
            val newUrl = oldHttpUrl.newBuilder()
                .scheme(baseUrl.scheme)
                .host(baseUrl.host)
                .port(baseUrl.port)
                .build()
            val newRequest = builder.url(newUrl).build()
            return chain.proceed(newRequest)
        }
    }

    /**
     * 根据包名判断当前应用
     */
    private fun checkIsStudent(): Boolean {
        // Returns true only when the package name matches this exact value.
        return MyApplication.getContext().packageName == "com.example.schoolapp"
    }

    companion object {
        // 网络请求根据不同类型处理不同url
        val REQUEST_TYPE_DEFAULT = 0

        val REQUEST_TYPE_SDK_BD: Int = 2

        private var instance: NetworkManager? = null

        /**
         * Creates the single instance on the first call, and that first call also builds the whole
         * client stack through the init block.
         */
        fun instance(): NetworkManager {
            if (instance == null) {
                instance = NetworkManager()
            }
            return instance as NetworkManager
        }

    }
}
