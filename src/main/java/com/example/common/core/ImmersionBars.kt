package com.example.common.core

import android.app.Activity
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/** The status-bar builder of a screen (BaseActivity / BaseFragment). */
fun getImmersionBar(activity: Activity): ImmersionBar? = ImmersionBar.with(activity)

fun getImmersionBar(fragment: Fragment): ImmersionBar? = ImmersionBar.with(fragment)
