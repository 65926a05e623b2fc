// Click listener of a list row that knows its row's item; getId gives that item's position.
package com.example.open_main.customview

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class ConvertClickListener(private val adapter: BaseQuickAdapter<*, *>, val data: Any?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        _click(v)
    }

    abstract fun _click(v: View?)

    fun getId(item: Any?): Int = adapter.data.indexOf(item)
}
