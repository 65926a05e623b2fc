package com.example.open_main.adapter

// The topic-type tabs of a word homework (MagicIndicator); a tap selects the tab and tells the listener.
import android.content.Context
import com.example.open_main.bean.WordTypeBean
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class HomeWorkKeyWordTypeAdapter : CommonNavigatorAdapter() {
    private var mDataList: List<WordTypeBean.Data> = listOf()
    private var fragmentContainerHelper: FragmentContainerHelper? = null
    private var listener: IndicatorSelectListener? = null

    interface IndicatorSelectListener {
        fun onIndicatorSelect(index: Int)
    }

    fun setMDataList(list: List<WordTypeBean.Data>) {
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
            text = mDataList[index].name
            setOnClickListener {
                fragmentContainerHelper?.handlePageSelected(index)
                listener?.onIndicatorSelect(index)
            }
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context)
}
