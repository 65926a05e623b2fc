/*
 * Hosts a PaperExerciseFragment in frame_container under a fixed title, with a back button that
 * closes the screen; open starts it from any Context.
 */
package com.example.open_main.modules.train_pager

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.modules.area_exercise.PaperExerciseFragment

class PagerTrainsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_trains
    }

    override fun initView() {
        // Set the status bar
        setDefaultStatusBar()
        val tv_title=findViewById<TextView>(R.id.titile)
        tv_title.text="报纸训练"
        // A new fragment replaces whatever frame_container holds each time initView runs.
        val fragment = PaperExerciseFragment.newInstance()
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frame_container, fragment)
        // commitAllowingStateLoss lets the commit proceed even after the activity state has been
        // saved, at the cost of the transaction possibly being lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
    }

    override fun destoryData() {
    }



    companion object{
        fun open(mContext: Context){
            // No extras are attached, since this screen reads no parameters.
            mContext.startActivity(Intent(mContext,PagerTrainsActivity::class.java))
        }
    }
}
