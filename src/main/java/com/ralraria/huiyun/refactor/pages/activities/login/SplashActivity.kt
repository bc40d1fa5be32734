/*
 * Decides at launch whether to sign in automatically. Once the screen is resumed it checks
 * UserVM's login flag and a stored password. It then either logs in with the saved phone, password
 * and role or opens LoginActivity. HomeActivity is opened from the loginState observer.
 */
package com.ralraria.huiyun.refactor.pages.activities.login

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity
import io.iotex.core.base.BaseActivity
import org.jetbrains.anko.startActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(R.layout.activity_splash) {
    private val userVM by lazy { ViewModelProvider(this, mVmFactory).get(UserVM::class.java) }

    override fun beforeInflate(bundle: Bundle?) {
        // Clears the window background before the layout is inflated.
        window.setBackgroundDrawable(null)
    }

    override fun initData(bundle: Bundle?) {
        // The check waits until the activity is resumed.
        lifecycleScope.launchWhenResumed {
            val password =
                SPUtils.getInstance().getString("sp_user_info_password")
            // Both the flag and a non-empty password are needed. The role is stored as a string
            // and converted to Int here.
            if (userVM.isLoggedIn && !password.isNullOrEmpty()) {
                userVM.login(
                    SPUtils.getInstance().getString("sp_phone_history"),
                    password,
                    SPUtils.getInstance().getString("sp_key_role").toInt()
                )
            } else {
                startActivity<LoginActivity>()
                this@SplashActivity.finish()
            }
        }

    }

    override fun initView(bundle: Bundle?) {

    }

    override fun registerObserver() {
        // Any value on loginState, whatever it holds, opens HomeActivity and closes this screen.
        userVM.loginState.observe(this) {
            startActivity<HomeActivity>()
            this@SplashActivity.finish()
        }
    }
}
