package com.ralraria.huiyun.refactor.module.http

import android.content.Intent

import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.h0_2
import com.blankj.utilcode.util.z_2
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
 * Base observer for BaseResp calls. Status 0 goes to onSuccess, 7 and 2003 force a fresh login,
 * and any other status goes to onFail.
 */
abstract class ErrorHandleSubscriber<T> : Observer<BaseResp<T>> {
    override fun onSubscribe(d: Disposable) {

    }

    /**
     * Known network and parse failures become a toast message. Any other error gives an empty
     * message, so no toast is shown.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        val message = when (e) {
            is UnknownHostException, is ConnectException ->
                h0_2.a()?.getString(R.string.msg_noNetConnect)
            is SocketTimeoutException -> h0_2.a()?.getString(R.string.msg_timeOutFailed)
            is HttpException -> convertStatusCode(e)
            is JsonParseException, is ParseException, is JSONException, is JsonIOException ->
                h0_2.a()?.getString(R.string.error_message_parse_error)
            else -> ""
        }
        // RxJava never calls onComplete after onError, so it is called here to make completion
        // logic run on failure too.
        onComplete()
        if (message.isNullOrBlank()) return
        showToast(message)
    }

    private fun convertStatusCode(e: HttpException): String {
        return when {
            e.code() == -2 -> {
                h0_2.a()?.getString(R.string.msg_networkUnavailable)!!
            }
            e.code() == 404 -> h0_2.a()?.getString(R.string.msg_notFoundHttp)!!
            e.code() == 403 -> h0_2.a()?.getString(R.string.msg_notFoundHttp)!!
            e.code() == 307 -> h0_2.a()?.getString(R.string.msg_temporaryRedirect)!!
            else -> {
                // Unmapped codes fall back to the HTTP status message. If that is blank, onError
                // shows no toast.
                e.message()
            }
        }
    }

    override fun onNext(t: BaseResp<T>) {
        when (t.status) {
            0 -> onSuccess(t)
            // Session rejected: clear the stored user and return to the login screen
            7, 2003 -> {
                UserManager.getInstance().clearSession(h0_2.a())
                z_2.b().h("sp_user_info", "")
                showToast(t.msg)
                // If a_2.b() is already a LoginActivity, no second login screen is started.
                if (a_2.b() != null
                    && a_2.b().javaClass.name != LoginActivity::class.java.name
                ) {
                    val intent = Intent(a_2.b(), LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    a_2.b().startActivity(intent)
                    a_2.b().finish()
                }
            }
            else -> {
                onFail(t)
                // Status -1 still reaches onFail, but shows no toast.
                if (t.status != -1) {
                    showToast(t.msg)
                }
            }
        }
    }

    override fun onComplete() {

    }

    abstract fun onSuccess(t: BaseResp<T>)

    /**
     * Optional hook. By default a failure only produces the toast from onNext.
     */
    open fun onFail(t: BaseResp<T>) {}
}
