/*
 * Hosts two WrongQuestionsFragment instances, for exercises at position 0 and homework at position
 * 1, in one container and switches between them from two header buttons. Each switch restyles the
 * header, adds the chosen fragment the first time, then shows it and hides the other in a single
 * transaction. Fragments are looked up by tag before new ones are created, so instances the
 * FragmentManager restores are reused.
 */
package com.example.open_main.modules.wrong_questions

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.example.common.core.BaseActivity
import com.example.main.R

class WrongQuestionActivity : BaseActivity() {
    companion object {
        /**
         * Starts this screen from any Context; no extras are passed.
         */
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, WrongQuestionActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wrong_questions
    }

    /**
     * Looking up the tag first reuses a fragment restored after recreation instead of adding a
     * second copy to the container; the tag must match the one used in showFragment.
     */
    private val wrongExerciseFragment by lazy {
        supportFragmentManager.findFragmentByTag("wrong_exercise") as? WrongQuestionsFragment
            ?: WrongQuestionsFragment.newInstance(0)
    }
    private val wrongWorkFragment by lazy {
        supportFragmentManager.findFragmentByTag("wrong_work") as? WrongQuestionsFragment
            ?: WrongQuestionsFragment.newInstance(1)
    }

    override fun destoryData() {
    }

    /**
     * Exercises are selected first, which adds that fragment to the container.
     */
    override fun initView() {
        setTranslateStatusBar()
        showFragment(0)
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.frame_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_wrong_exercise).setOnClickListener {
            showFragment(0)
        }
        findViewById<LinearLayout>(R.id.ll_wrong_home_work).setOnClickListener {
            showFragment(1)
        }
    }

    /**
     * Position 0 selects exercises and 1 selects homework; any other value changes no views and
     * commits an empty transaction.
     */
    private fun showFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        when (position) {
            0 -> {
                findViewById<LinearLayout>(R.id.ll_wrong_exercise).setBackgroundResource(R.drawable.shape_wrong_checked)
                findViewById<LinearLayout>(R.id.ll_wrong_home_work).setBackgroundResource(R.drawable.shape_wrong_no_checked)
                findViewById<ImageView>(R.id.iv_wrong_exercise).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_wrong_work).visibility = View.GONE
                // Adding only when not yet added keeps repeated taps from attaching the same
                // fragment twice.
                if (!wrongExerciseFragment.isAdded) {
                    transaction.add(R.id.frame_container, wrongExerciseFragment, "wrong_exercise")
                }
                // Referencing the other fragment here forces its lazy creation even if it has
                // never been shown.
                transaction.show(wrongExerciseFragment).hide(wrongWorkFragment)
            }
            1 -> {
                findViewById<LinearLayout>(R.id.ll_wrong_exercise).setBackgroundResource(R.drawable.shape_wrong_no_checked)
                findViewById<LinearLayout>(R.id.ll_wrong_home_work).setBackgroundResource(R.drawable.shape_wrong_checked)
                findViewById<ImageView>(R.id.iv_wrong_exercise).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_wrong_work).visibility = View.VISIBLE
                if (!wrongWorkFragment.isAdded) {
                    transaction.add(R.id.frame_container, wrongWorkFragment, "wrong_work")
                }
                transaction.show(wrongWorkFragment).hide(wrongExerciseFragment)
            }
        }
        // Unlike commit, this does not throw when called after the activity saved its state, but
        // such a switch may be lost on restore.
        transaction.commitAllowingStateLoss()
    }
}
