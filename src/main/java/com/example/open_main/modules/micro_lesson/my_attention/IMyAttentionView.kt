/*
 * View contract for the attention list. The loading and error hooks get empty bodies, so an
 * implementer supplies only the load and item-refresh callbacks.
 */
package com.example.open_main.modules.micro_lesson.my_attention

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.MyAttentionItemInfo

interface IMyAttentionView:BaseMvpView {
    override fun hideLoding() {}
    fun myAttentionLoadSuccess(list: List<MyAttentionItemInfo>)
    fun refreshItem(position: Int, isAttention: Boolean)
    override fun showLoding(msg: String?) {}
    override fun showerr(err: String?) {}
}
