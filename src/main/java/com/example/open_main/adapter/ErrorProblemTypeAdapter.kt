package com.example.open_main.adapter

// The tabs of the wrong-question bag (MagicIndicator); a tap selects the tab and tells the listener.
import android.content.Context
import com.example.open_main.bean.Dautm
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ErrorProblemTypeAdapter : CommonNavigatorAdapter() {
    private var mDataList: List<Dautm> = listOf()
    private var fragmentContainerHelper: FragmentContainerHelper? = null
    private var listener: IndicatorSelectListener? = null

    interface IndicatorSelectListener {
        fun onIndicatorSelect(position: Int)
    }

    fun setMDataList(list: List<Dautm>) {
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
        return SimplePagerTitleView(context).apply {
            text = mDataList[index].title
            setOnClickListener {
                fragmentContainerHelper?.handlePageSelected(index)
                listener?.onIndicatorSelect(index)
            }
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context)
}
