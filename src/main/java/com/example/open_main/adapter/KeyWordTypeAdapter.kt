package com.example.open_main.adapter

// The category tabs of the wrong-words screen (KeyWordActivity, MagicIndicator).
import com.example.open_main.bean.WrongBigQuestionBean

class KeyWordTypeAdapter : TitleTabAdapter<WrongBigQuestionBean.Data>() {
    interface IndicatorSelectListener {
        fun onIndicatorSelect(index: Int)
    }

    fun setOnIndicatorSelectListener(listener: IndicatorSelectListener) {
        onSelect = listener::onIndicatorSelect
    }

    override fun title(item: WrongBigQuestionBean.Data) = item.name
}
