/*
 * Routes each BaseResp<T> from an RxJava stream into success, failure or forced logout, and turns
 * stream errors into a toast. onNext checks the status: SUCCESS calls the subclass's onSuccess, 7
 * and 2003 wipe the stored session and reopen LoginActivity, and other values call onFail and show
 * the server message. onError picks a message by exception type, calls onComplete, then shows any
 * non-blank text.
 */
package com.ralraria.huiyun.refactor.module.http

import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.common.UserManager
import com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

import org.json.JSONException

import retrofit2.HttpException

import app.ui.showToast

/**
 * Subclasses must supply onSuccess, while onFail and onComplete are optional hooks.
 */
abstract class ErrorHandleSubscriber<T> : Observer<BaseResp<T>> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        val message = when (e) {
            is UnknownHostException, is ConnectException ->
                Utils.getApp()?.getString(R.string.msg_noNetConnect)
            is SocketTimeoutException -> Utils.getApp()?.getString(R.string.msg_timeOutFailed)
            is HttpException -> convertStatusCode(e)
            is JsonParseException, is ParseException, is JSONException, is JsonIOException ->
                Utils.getApp()?.getString(R.string.error_message_parse_error)
            else -> ""
        }
        // This runs before the toast, so an overriding onComplete also runs on errors, since
        // RxJava sends no onComplete after onError.
        onComplete()
        // Unmatched exceptions give an empty string, so they are only logged and show no toast.
        if (message.isNullOrBlank()) return
        showToast(message)
    }

    /**
     * Maps an HTTP error to text: code -2 and three BaseRespKt codes get string resources, and
     * other codes fall back to the exception's own message.
     */
    private fun convertStatusCode(e: HttpException): String {
        return when {
            e.code() == -2 -> {
                Utils.getApp()?.getString(R.string.msg_networkUnavailable)!!
            }
            e.code() == BaseRespKt.NOT_FOUND -> Utils.getApp()?.getString(R.string.msg_notFoundHttp)!!
            e.code() == BaseRespKt.REQUEST_REFUSED -> Utils.getApp()?.getString(R.string.msg_forbiddenHttp)!!
            e.code() == BaseRespKt.REQUEST_REDIRECTED -> Utils.getApp()?.getString(R.string.msg_temporaryRedirect)!!
            else -> {
                e.message()
            }
        }
    }

    override fun onNext(t: BaseResp<T>) {
        when (t.status) {
            BaseRespKt.SUCCESS -> onSuccess(t)
            // Session rejected: clear the stored user and return to the login screen
            7, 2003 -> {
                UserManager.getInstance().clearSession(Utils.getApp())
                // Also blanks the cached user info in shared preferences, besides clearSession.
                SPUtils.getInstance().put("sp_user_info", "")
                showToast(t.msg)
                // If ActivityUtils.getTopActivity() is already a LoginActivity, no second login
                // screen is started.
                if (ActivityUtils.getTopActivity() != null
                    && ActivityUtils.getTopActivity().javaClass.name != LoginActivity::class.java.name
                ) {
                    val intent = Intent(ActivityUtils.getTopActivity(), LoginActivity::class.java)
                    // NEW_TASK plus CLEAR_TASK empties the task, so Back cannot return to the
                    // rejected screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    ActivityUtils.getTopActivity().startActivity(intent)
                    ActivityUtils.getTopActivity().finish()
                }
            }
            else -> {
                onFail(t)
                // Status -1 still reaches onFail but shows no toast.
                if (t.status != -1) {
                    showToast(t.msg)
                }
            }
        }
    }

    override fun onComplete() {

    }

    abstract fun onSuccess(t: BaseResp<T>)

    open fun onFail(t: BaseResp<T>) {}
}
