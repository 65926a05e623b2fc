package com.example.open_main.adapter

// The tabs of the wrong-question bag (MagicIndicator).
import com.example.open_main.bean.Dautm

class ErrorProblemTypeAdapter : TitleTabAdapter<Dautm>() {
    interface IndicatorSelectListener {
        fun onIndicatorSelect(position: Int)
    }

    fun setOnIndicatorSelectListener(listener: IndicatorSelectListener) {
        onSelect = listener::onIndicatorSelect
    }

    override fun title(item: Dautm) = item.title
}
