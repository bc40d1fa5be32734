/*
 * Rewrites each request it intercepts before passing it down the chain. It adds role and device
 * headers, and adds Authorization and userId headers when a stored user record exists. It then
 * logs the result with the Authorization value masked. Nothing is cached, so a change to stored
 * user data or role takes effect on the next request.
 */
package com.ralraria.huiyun.refactor.module.http.interceptor

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.ralraria.huiyun.refactor.module.http.UserInfo

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.RequestBody

import okio.Buffer

class GlobalInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val builder = request.newBuilder()
        // Parsed afresh from SPUtils on every request; when it is null, neither Authorization nor
        // userId is added, but the other headers still are.
        val userInfo: UserInfo? = getUserInfo()
        userInfo?.let {
            // attendance endpoints authorize with a separate token
            val token = if (request.url.toString().contains("attendance")) {
                it.token1
            } else {
                it.token
            }
            builder.addHeader("Authorization", "Bearer $token")
            builder.addHeader("userId", it.id)
        }
        val role: String = SPUtils.getInstance().getString("sp_key_role")
        builder.addHeader("platform_type", role)
        builder.addHeader("system", "android") //系统类型
        builder.addHeader("uuid", DeviceUtils.getUniqueDeviceId()) //设备号
        builder.addHeader("version", AppUtils.getAppVersionName()) //app版本号
        builder.addHeader("Content-Type", "application/json;charset=utf-8")
        val newRequest = builder.build()

        // The body is copied into a buffer for logging, and the header dump is built without
        // Authorization, so the token shows only as *** here.
        LogUtils.i(
            "request url:${newRequest.url}\n\n" +
                    "request body:${newRequest.body?.let { getRequestBodyString(it) }}\n\n" +
                    "request Header Authorization:${newRequest.headers["Authorization"]?.let { "***" }}\n\n" +
                    "request Header:${newRequest.headers.newBuilder().removeAll("Authorization").build()}"
        )

        return chain.proceed(newRequest)
    }

    private fun getUserInfo(): UserInfo? {
        val json = SPUtils.getInstance().getString("sp_user_info")
        // A blank or missing entry counts as logged out and yields null rather than being handed
        // to Gson.
        return if (json.isNotBlank()) {
            GsonUtils.fromJson(json, UserInfo::class.java)
        } else null
    }

    @Throws(IOException::class)
    fun getRequestBodyString(requestBody: RequestBody): String {
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        return buffer.readUtf8()
    }
}
