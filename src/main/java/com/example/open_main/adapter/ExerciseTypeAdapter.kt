package com.example.open_main.adapter

// Titles of the practice type tabs (MagicIndicator): grey, dark when selected, a blue line below.
import android.content.Context
import android.graphics.Color
import com.example.open_main.bean.Dautm
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ExerciseTypeAdapter : TitleTabAdapter<Dautm>() {
    interface IndicatorSelectListener {
        fun onIndicatorSelect(index: Int)
    }

    fun setOnIndicatorSelectListener(listener: IndicatorSelectListener) {
        onSelect = listener::onIndicatorSelect
    }

    override fun title(item: Dautm) = item.name

    override fun titleView(context: Context) = ColorTransitionPagerTitleView(context).apply {
        normalColor = Color.parseColor("#666666")
        selectedColor = Color.parseColor("#333333")
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        indicator.setColors(Color.parseColor("#44A6FF"))
        return indicator
    }
}
