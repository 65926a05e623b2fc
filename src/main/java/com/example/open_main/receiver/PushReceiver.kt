// Gets the broadcasts GeTuiIntentService sends for a push (action com.syjy.student.push, extras
// "type" and, for 103, "bean") and tells the open screens through EventBus: 101 (comment) and 104
// (study report) refresh the message badges and homework, 103 shows the class invitation, 105
// renews the token, 108 sends the student back to login.
package com.example.open_main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.example.common.util.Event
import org.greenrobot.eventbus.EventBus

class PushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getIntExtra("type", -1)) {
            101 -> EventBus.getDefault().post(Event.RefreshMessageList())
            103 -> EventBus.getDefault().post(Event.ShowInviteClass(intent.getStringExtra("bean") ?: return))
            104 -> EventBus.getDefault().post(Event.ReFreshHomeWork())
            105 -> EventBus.getDefault().post(Event.RefreshToken())
            108 -> EventBus.getDefault().post(Event.JumpToLogin("登录已失效，请重新登录"))
        }
    }
}
