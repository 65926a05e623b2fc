// What the message centre shows: each message type's unread count.
package com.example.open_main.view

import com.example.common.core.BaseMvpView

interface MessageHomePageView : BaseMvpView {
    fun showNoRead(msgType: Int, noRead: Int)
}
