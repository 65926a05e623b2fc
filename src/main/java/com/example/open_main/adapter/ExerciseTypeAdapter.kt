// Titles of the practice type tabs (MagicIndicator); a tap selects the tab and tells the listener.
package com.example.open_main.adapter

import android.content.Context
import android.graphics.Color
import com.example.open_main.bean.Dautm
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ExerciseTypeAdapter : CommonNavigatorAdapter() {
    private var mDataList: MutableList<Dautm> = mutableListOf()
    private var fragmentContainerHelper: FragmentContainerHelper? = null
    private var listener: IndicatorSelectListener? = null

    interface IndicatorSelectListener {
        fun onIndicatorSelect(index: Int)
    }

    fun setMDataList(list: MutableList<Dautm>) {
        mDataList = list
        notifyDataSetChanged()
    }

    fun setFragmentContainerHelper(helper: FragmentContainerHelper) {
        fragmentContainerHelper = helper
    }

    fun setOnIndicatorSelectListener(listener: IndicatorSelectListener) {
        this.listener = listener
    }

    override fun getCount(): Int = mDataList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = ColorTransitionPagerTitleView(context)
        titleView.normalColor = Color.parseColor("#666666")
        titleView.selectedColor = Color.parseColor("#333333")
        titleView.text = mDataList[index].name
        titleView.setOnClickListener {
            fragmentContainerHelper?.handlePageSelected(index)
            listener?.onIndicatorSelect(index)
        }
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        indicator.setColors(Color.parseColor("#44A6FF"))
        return indicator
    }
}
