/*
 * Passes fragment_fill_out_application to BaseFragment and leaves every overridden hook empty,
 * with onDestroyView only calling the base version.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.View
import com.ralraria.huiyun.R
import io.iotex.core.base.BaseFragment

class FillOutApplicationFragment : BaseFragment(R.layout.fragment_fill_out_application) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun registerObserver() {
    }
}
