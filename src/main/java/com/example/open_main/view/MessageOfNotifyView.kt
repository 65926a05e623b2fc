package com.example.open_main.view

import com.blankj.utilcode.util.ToastUtils
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.SysMsgRecord

/**
 * Callbacks for the notification message list.
 */
interface MessageOfNotifyView : BaseMvpView {
    fun refresh()
    fun showList(list: List<SingleMessageListBean.MessageBean>)
    /**
     * No-op by default, so views that show no system messages need not override it.
     */
    fun sysMsgLoadSuccess(list: List<SysMsgRecord>)=Unit
    /** Shows the server's answer (such as "已加入班级") as a toast. */
    fun showMsg(msg: String?) = ToastUtils.showShort(msg)

}
