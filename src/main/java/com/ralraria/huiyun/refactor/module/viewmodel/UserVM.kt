/*
 * Runs the account flows: registration, login, password reset, SMS verification, account
 * cancellation, device unbinding and feedback. Each one subscribes to a repository call and posts
 * its outcome to a LiveData flag. userInfo starts from the repository's cached copy and changes
 * only when a login succeeds or logout runs. isLoggedIn and getCurrentSchoolId both read it. Most
 * flows post true to their own flag on success and true to the shared syncState from onComplete.
 * Login uses a nested subscriber that stores the returned user and the password before it reports
 * success.
 */
package com.ralraria.huiyun.refactor.module.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.GsonUtils
import com.ralraria.huiyun.common.MyApplication
import com.ralraria.huiyun.refactor.module.http.BaseResp
import com.ralraria.huiyun.refactor.module.http.ErrorHandleSubscriber
import com.ralraria.huiyun.refactor.module.http.UserInfo
import io.iotex.core.base.BaseViewModel
import app.network.UserRepository

/**
 * All remote calls go through the injected repository, and every subscription is handed to
 * addDisposable when subscribed.
 */
class UserVM(private val mUserRepo: UserRepository) : BaseViewModel() {

    /** 登录成功状态 */
    val loginState = MutableLiveData<Boolean>()

    /** 验证码发送成功状态 */
    val smsState = MutableLiveData<Boolean>()

    /** 验证码校验成功状态 */
    val verifyCodeState = MutableLiveData<Boolean>()

    /** 注册成功状态 */
    val registerState = MutableLiveData<Boolean>()

    /** 手机号注册校验结果 */
    val verifyRegisterState = MutableLiveData<Boolean>()

    /** 通用消息提示 */
    val phoneMessage = MutableLiveData<String>()

    /** 密码重置成功状态 */
    val resetState = MutableLiveData<Boolean>()

    /** 未使用 */
    val unusedState = MutableLiveData<Boolean>()

    /** 注销账号结果 */
    val cancelAccountState = MutableLiveData<Boolean>()

    /** 反馈提交结果 */
    val feedbackState = MutableLiveData<Boolean>()

    /** 解绑手机结果 */
    val unbindState = MutableLiveData<Boolean>()

    /** 数据同步完成状态 */
    val syncState = MutableLiveData<Boolean>()

    /**
     * Read once at construction. The private setter limits writes to this class and its nested
     * LoginSubscriber, which can reach it because nested classes see the outer class's private
     * members.
     */
    var userInfo: UserInfo? = mUserRepo.getCachedUserInfo()
        private set

    /** 角色不为 5 时返回的学校ID */
    var fallbackSchoolId: String = ""

    /**
     * Computed on each read, so it turns false right after logout sets userInfo to null.
     */
    val isLoggedIn: Boolean get() = userInfo != null

    /**
     * Posts a fixed true on success without looking at the body's boolean.
     */
    fun register(phone: String, pwd: String, roleId: Int) {
        mUserRepo.register(phone, pwd, roleId)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    registerState.postValue(true)
                }

                override fun onComplete() {
                    syncState.postValue(true)
                }
            })
    }

    /**
     * The plain password goes to LoginSubscriber so that it can be saved only after the server
     * answers with success.
     */
    fun login(phone: String, pwd: String, code: Int) {
        mUserRepo.login(phone, pwd, code)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(LoginSubscriber(pwd, this))
    }

    /**
     * Maps to the repository's retrievePassword call. A success posts true to resetState and
     * completion posts true to syncState.
     */
    fun resetPassword(phone: String, newPwd: String, code: String) {
        mUserRepo.retrievePassword(phone, newPwd, code)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<String>() {
                override fun onSuccess(t: BaseResp<String>) {
                    resetState.postValue(true)
                }

                override fun onComplete() {
                    syncState.postValue(true)
                }
            })
    }

    fun sendVerificationCode(phone: String) {
        mUserRepo.sendVerifyCode(phone)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<String>() {
                override fun onSuccess(t: BaseResp<String>) {
                    smsState.postValue(true)
                }

                override fun onComplete() {
                    syncState.postValue(true)
                }
            })
    }

    /**
     * Posts the server's boolean. userInfo is left as it is here; only logout clears it.
     */
    fun cancelAccount() {
        mUserRepo.signOut()
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    cancelAccountState.postValue(t.data)
                }
            })
    }

    fun unbindDevice(id: String) {
        mUserRepo.unbindDevice(id)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    unbindState.postValue(true)
                }

                override fun onComplete() {
                    syncState.postValue(true)
                }
            })
    }

    /**
     * Only a successful check sets verifyCodeState, so observers never receive false from this
     * method.
     */
    fun verifyCode(phone: String, code: String) {
        mUserRepo.verifyCode(phone, code)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<String>() {
                override fun onSuccess(t: BaseResp<String>) {
                    verifyCodeState.postValue(true)
                }

                override fun onComplete() {
                    syncState.postValue(true)
                }
            })
    }

    /**
     * On failure the server message is posted to phoneMessage before the false flag, so a screen
     * reacting to false can show that message.
     */
    fun verifyRegister(phone: String, type: Int) {
        mUserRepo.verifyRegister(phone, type)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    verifyRegisterState.postValue(true)
                }

                override fun onFail(t: BaseResp<Boolean>) {
                    phoneMessage.postValue(t.msg)
                    verifyRegisterState.postValue(false)
                }
            })
    }

    /** 提交反馈 */
    fun submitFeedback() {
        // Sends no arguments and posts the body's boolean to feedbackState.
        mUserRepo.feedback()
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : ErrorHandleSubscriber<Boolean>() {
                override fun onSuccess(t: BaseResp<Boolean>) {
                    feedbackState.postValue(t.data)
                }
            })
    }

    /** 获取当前学校ID */
    fun getCurrentSchoolId(): String {
        // Example: roleId 5 with schoolId null gives an empty string through orEmpty. Any other
        // roleId, or no userInfo at all (null never equals 5), returns fallbackSchoolId, which is
        // empty until a caller assigns it.
        return if (userInfo?.roleId?.toInt() == 5) userInfo?.schoolId.orEmpty()
        else fallbackSchoolId
    }

    /** 登出：清除用户信息 */
    fun logout() {
        userInfo = null
        // Overwrites the same "sp_user_info" entry that LoginSubscriber fills with the user JSON.
        // The repository is not called.
        SPUtils.getInstance().put("sp_user_info", "")
    }

    /**
     * Holds the password and a reference to the owning view model so it can update the view
     * model's state when the response arrives.
     */
    private class LoginSubscriber(
        private val password: String,
        private val vm: UserVM,
    ) : ErrorHandleSubscriber<UserInfo?>() {

        override fun onSuccess(t: BaseResp<UserInfo?>) {
            val resp = t.data
            // saveUserInfo and savePassword run even when the body is null. Only a non-null user
            // is written to storage and to userInfo.
            MyApplication.getInstance().saveUserInfo(resp)
            MyApplication.getInstance().savePassword(password)
            if (resp != null) {
                SPUtils.getInstance().put("sp_user_info", GsonUtils.toJson(resp))
                vm.userInfo = resp

            }
            // Posted in both cases, so loginState true does not guarantee that isLoggedIn is true.
            vm.loginState.postValue(true)
        }

        override fun onComplete() {
            // Signals the end of login on the same syncState the other flows use.
            vm.syncState.postValue(true)
        }
    }
}
