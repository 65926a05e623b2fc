/*
 * Screen that shows the activity_code layout and prints its launching Intent during setup. Callers
 * start it through the companion's open helper.
 */
package com.example.login.activity

import android.content.Context
import android.content.Intent

import com.example.common.core.BaseActivity
import com.example.login.R

class BrowseActivity : BaseActivity() {

    companion object {
        /**
         * Adds no extras, so initView prints a bare Intent.
         */
        fun open(mContext: Context) {
            val intent = Intent(mContext, BrowseActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_code

    override fun destoryData() {
    }

    override fun initView() {
        println("value = $intent")
    }
}
