// 地区专练 (Home icon 15, notice 1050): tab 0 the area practice books (type 18 from the intent,
// with the area filter), tab 1 the area assignments teachers pushed; "position" picks the tab.
package com.example.open_main.modules.area_exercise

import android.widget.ImageView
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.fragment.ExerciseFragment
import com.example.open_main.modules.msgarea.MsgAreaFragment

class AreaExerciseActivity : BaseActivity() {
    private val exerciseFragment by lazy { ExerciseFragment() }
    private val msgAreaFragment by lazy { MsgAreaFragment.newInstance(0) }

    override fun getLayoutId(): Int = R.layout.activity_area_exercise

    override fun initView() {
        setDefaultStatusBar()
        val position = intent?.getIntExtra("position", 0) ?: 0
        findViewById<RadioGroup>(R.id.radio_group_area)
            .check(if (position == 1) R.id.radio_area_msg else R.id.radio_area_practice)
        showFragment(position)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<RadioGroup>(R.id.radio_group_area).setOnCheckedChangeListener { _, checkedId ->
            showFragment(if (checkedId == R.id.radio_area_msg) 1 else 0)
        }
    }

    private fun showFragment(position: Int) {
        val show: Fragment = if (position == 1) msgAreaFragment else exerciseFragment
        val hide: Fragment = if (position == 1) exerciseFragment else msgAreaFragment
        val transaction = supportFragmentManager.beginTransaction()
        if (!show.isAdded) transaction.add(R.id.frame_container, show)
        if (hide.isAdded) transaction.hide(hide)
        transaction.show(show).commitAllowingStateLoss()
    }

    override fun destoryData() {}
}
