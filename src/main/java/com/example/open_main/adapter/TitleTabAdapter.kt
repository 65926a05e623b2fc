package com.example.open_main.adapter

// Base of the title tabs (MagicIndicator) that the practice, wrong-question and word screens use:
// one title a tab; a tap selects the tab and tells the listener.
import android.content.Context
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

abstract class TitleTabAdapter<T> : CommonNavigatorAdapter() {
    private var mDataList: List<T> = listOf()
    private var fragmentContainerHelper: FragmentContainerHelper? = null
    protected var onSelect: ((Int) -> Unit)? = null

    protected abstract fun title(item: T): String?

    protected open fun titleView(context: Context): SimplePagerTitleView = SimplePagerTitleView(context)

    fun setMDataList(list: List<T>) {
        mDataList = list
        notifyDataSetChanged()
    }

    fun setFragmentContainerHelper(helper: FragmentContainerHelper) {
        fragmentContainerHelper = helper
    }

    override fun getCount(): Int = mDataList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return titleView(context).apply {
            text = title(mDataList[index])
            setOnClickListener {
                fragmentContainerHelper?.handlePageSelected(index)
                onSelect?.invoke(index)
            }
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context)
}
