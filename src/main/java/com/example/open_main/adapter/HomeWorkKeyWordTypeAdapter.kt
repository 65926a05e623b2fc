package com.example.open_main.adapter

// The topic-type tabs of a word homework (MagicIndicator).
import com.example.open_main.bean.WordTypeBean

class HomeWorkKeyWordTypeAdapter : TitleTabAdapter<WordTypeBean.Data>() {
    interface IndicatorSelectListener {
        fun onIndicatorSelect(index: Int)
    }

    fun setOnIndicatorSelectListener(listener: IndicatorSelectListener) {
        onSelect = listener::onIndicatorSelect
    }

    override fun title(item: WordTypeBean.Data) = item.name
}
