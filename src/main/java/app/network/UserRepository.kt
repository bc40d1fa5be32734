/*
 * Wraps the account endpoints plus one local cache read. Login, register and password retrieval
 * hash the password with MD5 and lowercase the hex digest before sending it, so these methods
 * never pass the plain password to ApiService. The verification-code, device-unbind, sign-out and
 * feedback calls forward their arguments directly. Every network call passes through
 * RxUtil.applySchedulers(), while getCachedUserInfo reads the stored user JSON synchronously.
 */
package app.network

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.ralraria.huiyun.refactor.module.http.ApiService
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.IDRequestBody
import com.ralraria.huiyun.refactor.module.http.RegisterBody
import com.ralraria.huiyun.refactor.module.http.RetrieveBody
import com.ralraria.huiyun.refactor.module.http.SendVerifyCodeBody
import com.ralraria.huiyun.refactor.module.http.UserInfo
import com.ralraria.huiyun.refactor.module.http.VerifyCodeBody
import com.ralraria.huiyun.refactor.module.http.VerifyRegisterBody
import app.rx.RxUtil
import io.reactivex.Observable

class UserRepository(private val apiService: ApiService) {
    fun login(
        phone: String,
        pwd: String,
        captchaType: Int
    ): Observable<BaseResp<UserInfo?>> {
        // The hex digest is lowercased, so, for example, abc is sent as
        // 900150983cd24fb0d6963f7d28e17f72. register and retrievePassword hash the password in
        // exactly the same way.
        val encryptPassword = EncryptUtils.encryptMD5ToString(pwd).lowercase()
        return apiService.login(phone, encryptPassword, captchaType).compose(RxUtil.applySchedulers())
    }

    fun unbindDevice(id: String): Observable<BaseResp<Boolean>> {
        return apiService.unbindDevice(IDRequestBody(id)).compose(RxUtil.applySchedulers())
    }

    fun signOut(): Observable<BaseResp<Boolean>> {
        return apiService.signOut().compose(RxUtil.applySchedulers())
    }

    fun register(phone: String, pwd: String, captchaType: Int): Observable<BaseResp<Boolean>> {
        val encryptPassword = EncryptUtils.encryptMD5ToString(pwd).lowercase()
        return apiService.register(RegisterBody(phone, encryptPassword, captchaType)).compose(RxUtil.applySchedulers())
    }

    fun retrievePassword(phone: String, newPwd: String, code: String): Observable<BaseResp<String>> {
        val encryptPassword = EncryptUtils.encryptMD5ToString(newPwd).lowercase()
        return apiService.retrievePassword(RetrieveBody(phone = phone, newPassword = encryptPassword, code = code)).compose(RxUtil.applySchedulers())
    }

    fun getCachedUserInfo(): UserInfo? {
        val json = SPUtils.getInstance().getString("sp_user_info")
        // A missing key reads as an empty string, so this method returns null when nothing is
        // cached or only whitespace is stored. Otherwise the JSON is parsed into a UserInfo.
        if (json.isNotBlank()) {
            return GsonUtils.fromJson(json, UserInfo::class.java)
        }
        return null
    }

    fun verifyCode(phone: String, code: String): Observable<BaseResp<String>> {
        return apiService.verifyCode(VerifyCodeBody(phone = phone, code = code))
            .compose(RxUtil.applySchedulers())
    }

    fun sendVerifyCode(phone: String): Observable<BaseResp<String>> {
        return apiService.sendVerifyCode(SendVerifyCodeBody(phone)).compose(RxUtil.applySchedulers())
    }

    /**
     * Sends the phone together with captchaType, the same kind of value that register and login
     * pass.
     */
    fun verifyRegister(phone: String, captchaType: Int): Observable<BaseResp<Boolean>> {
        return apiService.verifyRegister(VerifyRegisterBody(phone, captchaType)).compose(RxUtil.applySchedulers())
    }

    fun feedback(): Observable<BaseResp<Boolean>> {
        return apiService.feedback().compose(RxUtil.applySchedulers())
    }
}
