package com.example.open_main.view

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

}
