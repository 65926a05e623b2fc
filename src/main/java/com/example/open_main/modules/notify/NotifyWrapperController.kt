/*
 * Receives the tapped notice, possibly null, from a notice dialog's action.
 */
package com.example.open_main.modules.notify

import com.example.open_main.bean.NotifyInfo

interface NotifyWrapperController {
    fun onNotifyClick(info: NotifyInfo?)
}
