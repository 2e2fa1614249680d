/*
 * Declares the chat backend's endpoints as Retrofit suspend calls and exposes one shared
 * implementation through the companion, so callers can write ScriptApi.login(...) directly. Every
 * parameter goes in the URL query, even on POST, and each response is wrapped in BaseResponse,
 * which callers unwrap with checkData. create() builds the implementation once, on first use of
 * the companion. Its OkHttp interceptor moves each request to the scheme, host and port that
 * Api.getRequestUrl returns at send time and adds the session token as a header, so a changed API
 * domain takes effect without rebuilding the client.
 */
package com.melnobex.qifo.net

import com.asjk.common.net.data.BaseResponse
import com.melnobex.qifo.model.ChatMessage
import com.melnobex.qifo.model.IntimacyStageBean
import com.melnobex.qifo.model.InviteBean
import com.melnobex.qifo.model.LoginBean
import com.melnobex.qifo.model.OrdersInfoBean
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.model.ScriptCountBean
import com.melnobex.qifo.model.ScriptUserInfoBean
import com.melnobex.qifo.model.UserInfoBean
import common.Api
import core.UserSession
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The API server's calls; every request goes to Api's current request URL with the user's token. */
interface ScriptApi {
    @GET("api/script/list")
    suspend fun fetchScriptList(@Query("tab") tab: String?, @Query("page") page: Int, @Query("limit") limit: Int): BaseResponse<List<ScriptBean>>

    @GET("api/script/detail")
    suspend fun fetchScriptDetail(@Query("script_id") scriptId: String?): BaseResponse<ScriptBean>

    @GET("api/script/like_list")
    suspend fun fetchLikeList(@Query("page") page: Int, @Query("limit") limit: Int): BaseResponse<List<ScriptBean>>

    @GET("api/script/chatted_list")
    suspend fun fetchChattedList(@Query("page") page: Int, @Query("limit") limit: Int): BaseResponse<List<ScriptBean>>

    /**
     * follow is sent as 1 to follow and 0 to unfollow; ScriptDetailActivity stores the returned
     * Int as the script's new follow flag.
     */
    @POST("api/script/follow")
    suspend fun postFollow(@Query("script_id") scriptId: String?, @Query("follow") follow: Int): BaseResponse<Int>

    @POST("api/user/login")
    suspend fun login(@Query("email") email: String, @Query("code") code: String): BaseResponse<LoginBean>

    @GET("api/user/info")
    suspend fun fetchUserInfo(): BaseResponse<UserInfoBean>

    @GET("api/user/scripts")
    suspend fun fetchMineScripts(): BaseResponse<List<ScriptBean>>

    @GET("api/user/script_count")
    suspend fun fetchScriptCount(): BaseResponse<ScriptCountBean>

    @GET("api/user/invite")
    suspend fun fetchInviteInfo(): BaseResponse<InviteBean>

    @POST("api/domain/failed")
    suspend fun commitFailedDomains(@Query("domains") domains: String): BaseResponse<Any>

    @GET("api/chat/role_contact")
    suspend fun fetchRoleContact(@Query("script_id") scriptId: String?): BaseResponse<IntimacyStageBean>

    @GET("api/chat/tips")
    suspend fun fetchScriptTips(@Query("msg") msg: String?): BaseResponse<List<String>>

    @GET("api/chat/list")
    suspend fun fetchMsgList(@Query("script_id") scriptId: String?, @Query("msg_id") msgId: String?, @Query("limit") limit: Int): BaseResponse<List<ChatMessage>>

    /** Removes the message [id] and every later one. */
    @POST("api/chat/op")
    suspend fun postMsgOp(@Query("script_id") scriptId: String?, @Query("msg_id") id: String?): BaseResponse<Any>

    @GET("api/chat/user_setting")
    suspend fun fetchScriptUserSetting(@Query("script_id") scriptId: String?): BaseResponse<ScriptUserInfoBean>

    @POST("api/chat/user_setting")
    suspend fun postScriptUserSetting(@Query("script_id") scriptId: String?, @Query("name") name: String?, @Query("gender") gender: String?): BaseResponse<Any>

    @POST("api/chat/rewrite")
    suspend fun rewriteMsg(@Query("msg_id") msgId: String?, @Query("msg") msg: String?): BaseResponse<Any>

    @POST("api/chat/send")
    suspend fun sendChatMsg(
        @Query("script_id") scriptId: String?,
        @Query("model_code") modelCode: String?,
        @Query("msg") msg: String?,
        @Query("user_input") userInput: Boolean?,
        @Query("limit") limit: Int
    ): BaseResponse<ChatMessage>

    @POST("api/chat/refresh")
    suspend fun refreshScriptData(@Query("script_id") scriptId: String?, @Query("limit") limit: Int): BaseResponse<Any>

    @GET("api/order/unpaid")
    suspend fun fetchUnPayInfo(@Query("is_new") isNew: Boolean): BaseResponse<OrdersInfoBean>

    @POST("api/user/update")
    suspend fun updateUserInfo(@Query("nick") nick: String?, @Query("sign") sign: String?): BaseResponse<UserInfoBean>

    /**
     * Interface delegation: the companion forwards every call to the instance that create()
     * returns, which is built when the companion is first touched.
     */
    companion object : ScriptApi by create()
}

private fun create(): ScriptApi {
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val base = Api.getRequestUrl().toHttpUrl()
        // Only scheme, host and port are replaced; the path and query stay as Retrofit built them
        // against the base URL read at creation. Example: if the current URL's host has changed
        // since creation, a request built for the old host goes to the new host with the same
        // path.
        val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        // The token is read on each request, so signing in or out applies at once; with no session
        // token the header value is empty.
        chain.proceed(chain.request().newBuilder().url(url).header("token", UserSession.token.orEmpty()).build())
    }.build()
    // Retrofit needs a base URL at build time, but the interceptor replaces its scheme, host and
    // port on every call, so only its path carries through.
    return Retrofit.Builder().baseUrl(Api.getRequestUrl()).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build().create(ScriptApi::class.java)
}
