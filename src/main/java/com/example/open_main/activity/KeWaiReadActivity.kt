/*
 * Hosts two tab fragments that share one container and switches between them with a radio group. A
 * fragment is built lazily the first time it is shown, using the flag and testPaperId values read
 * from the intent. The first tab comes from the intent's "school" extra, or from the stored grade
 * id when that extra is missing. showFragment keeps the radio selection, the bold label and the
 * visible fragment in step with each other.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.common.core.BaseActivity
import com.example.common.helper.SharePreferencesHelper
import com.example.main.R
import com.example.open_main.modules.kewairead.KeWaiReadPresenter
import com.example.open_main.modules.kewairead.KeiWaiReadTabFragment
import com.example.open_main.view.IKeWaiReadView

/**
 * 功能：课外阅读
 */
class KeWaiReadActivity : BaseActivity(), IKeWaiReadView {
    private val presenter by lazy { KeWaiReadPresenter() }

    /**
     * Read from intent extras in initView; it must be set before either fragment is first
     * accessed, since the lazy builders capture its value at that moment.
     */
    private var flag = 0

    private var testPaperId = 0

    /**
     * Built on first access with level 2; the same instance is then reused for every later show or
     * hide.
     */
    private val middleFragment: Fragment by lazy {
        KeiWaiReadTabFragment.newInstance(2, flag, testPaperId)
    }

    private val highFragment: Fragment by lazy {
        KeiWaiReadTabFragment.newInstance(3, flag, testPaperId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ke_wai_read
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initView() {
        presenter.attachView(this)
        flag = intent?.extras?.getInt("flag", 0) ?: 0
        val titleTextView = findViewById<TextView>(R.id.titile)
        titleTextView.text = "每日英语"
        // Defaults to -1 when the extra is missing; 0 selects the middle tab, any positive value
        // selects the high tab.
        val school = if (intent!=null&&intent.extras!=null) intent.extras!!.getInt("school",-1) else -1
         // Read before showFragment below, so the lazily created fragments receive this id rather
         // than 0.
         testPaperId = intent?.extras?.getInt("testPaperId", 0) ?: 0
        if (school >= 0) {
            showFragment(school)
            findViewById<RadioGroup>(R.id.radio_group).check(if (school == 0) R.id.radio_middle else R.id.radio_high)
        }else {
            // Falls back to the stored grade when no non-negative "school" extra was passed.
            showFragment(getGradePosition())
            findViewById<RadioGroup>(R.id.radio_group).check(if (getGradePosition()==0) R.id.radio_middle else R.id.radio_high)
        }

    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }

        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, view ->
            when (view) {
                // Checked ids map to the indices that showFragment understands.
                R.id.radio_middle -> showFragment(0)
                R.id.radio_high -> showFragment(1)
                else -> showFragment(-1)
            }
        }
    }


    // region 切换Fragment
    private fun showFragment(index: Int) {
        val transaction = supportFragmentManager!!.beginTransaction()
        // Only indices 0 and 1 change anything; any other index commits an empty transaction.
        when (index) {
            0 -> {
                // The isAdded guard keeps the fragment from being added a second time when the
                // user switches back and forth.
                if (!middleFragment.isAdded)
                    transaction.add(R.id.frame_container_tab, middleFragment)
                transaction.show(middleFragment).hide(highFragment)
                findViewById<RadioButton>(R.id.radio_middle).paint?.isFakeBoldText =
                    true
                findViewById<RadioButton>(R.id.radio_high).paint?.isFakeBoldText =
                    false
            }
            1 -> {
                if (!highFragment.isAdded)
                    transaction.add(R.id.frame_container_tab, highFragment)
                transaction.show(highFragment).hide(middleFragment)
                findViewById<RadioButton>(R.id.radio_middle).paint?.isFakeBoldText =
                    false
                findViewById<RadioButton>(R.id.radio_high).paint?.isFakeBoldText =
                    true
            }
            else -> {

            }
        }
        // Commits even if the activity state has already been saved, so the change can be lost
        // when the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    // endregion


    // region 获取年级,0为初中,1为高中
    private fun getGradePosition(): Int {
        val gradeId = SharePreferencesHelper.getGradeId()
        var gradeTemp = 0
        try {
            // A grade id that is not numeric leaves gradeTemp at 0.
            gradeTemp = gradeId.toInt()
        } catch (_: Exception) {

        }
        // For example, grade "11" gives 1 (high) and "7" gives 0 (middle).
        return if (gradeTemp >= 10) 1 else 0
    }
    // endregion

    override fun destoryData() {

    }

}
