/*
 * Chooses one of two layouts from the "type" extra. Any type other than 15 hides ll_container and
 * puts a single ExerciseFragment into container. Type 15 instead shows a tab strip over a
 * ViewPager with three fixed titles served by AreaPageAdapter.
 */
package com.example.open_main.activity

import android.view.View
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.fragment.ExerciseFragment
import com.example.open_main.modules.competistene.AreaPageAdapter
import kotlinx.android.synthetic.main.activity_exercise_main.*

class ExerciseMainActivity: BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_exercise_main
    }

    override fun initView() {
        setDefaultStatusBar()
        // A missing intent or extra gives -1, which takes the single-fragment branch.
        val type = intent?.getIntExtra("type",-1) ?: -1
        if(type!=15){
            ll_container.visibility = View.GONE
            container.visibility = View.VISIBLE
            val fragment= ExerciseFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .show(fragment)
                .commit()
        }else{
            ll_container.visibility = View.VISIBLE
            container.visibility = View.GONE
            val tabs = ArrayList<String>()
            tabs.add("报纸训练")
            tabs.add("报纸听力")
            tabs.add("报纸答案")

            // The adapter is set before setViewPager, so the tab strip can read the pages when it
            // builds its titles.
            view_pager.adapter = AreaPageAdapter(tabs, supportFragmentManager)
            tab_layout.setViewPager(view_pager)
            // Bolds only the first tab's title. The safe call skips this if the paint is null.
            tab_layout.getTitleView(0).paint?.isFakeBoldText = true
        }

    }

    override fun initListener() {

        back_btn.setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {

    }
}
