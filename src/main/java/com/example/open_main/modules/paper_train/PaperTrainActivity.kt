/*
 * Shows the newspaper training screen: it sets the title text, places an ExerciseFragment in the
 * frame container, and wires the back button to close the activity.
 */
package com.example.open_main.modules.paper_train

import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.fragment.ExerciseFragment

class PaperTrainActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_paper_train

    }

    override fun initView() {
        setDefaultStatusBar()
        val titleTv = findViewById<TextView>(R.id.titile)
        titleTv.text="报纸训练"
        val exerciseFragment = ExerciseFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_container, exerciseFragment)
        // commitAllowingStateLoss does not throw if the state is already saved, but the
        // replacement can then be lost when the activity is restored.
        transaction.commitAllowingStateLoss()



    }


    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {

    }
}
