package com.example.open_main.adapter

// The category tabs of the micro-lesson list (VideoListFragment, MagicIndicator).
import com.example.open_main.bean.VideoTypeBean

class VideoListIndicatorAdapter : TitleTabAdapter<VideoTypeBean.Data>() {
    interface IndicatorSelectListener {
        fun onIndicatorSelect(index: Int)
    }

    @set:JvmName("replaceDataList")
    var mDataList: MutableList<VideoTypeBean.Data> = mutableListOf()
        set(value) {
            field = value
            setMDataList(value)
        }

    fun setOnIndicatorSelectListener(listener: IndicatorSelectListener) {
        onSelect = listener::onIndicatorSelect
    }

    override fun title(item: VideoTypeBean.Data) = item.name
}
