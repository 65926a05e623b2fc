/*
 * Receives pushes from the GeTui SDK and turns each transparent message into a local notification.
 * The payload bytes become a string, which createNotify parses as MessagePushBean JSON. The
 * message type decides which activity the notification opens and whether a broadcast goes to
 * PushReceiver. The client id the SDK assigns is saved in SPUtils. Notifications are posted on one
 * channel under a fixed id, so a new push replaces the one still shown.
 */
package com.example.open_main.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.example.open_main.activity.MainActivity
import com.example.open_main.activity.MessageOfClassActivity
import com.example.open_main.activity.MessageOfNotifyActivity
import com.example.open_main.activity.MessageOfSystemActivity
import com.example.open_main.bean.MessagePushBean
import com.example.open_main.receiver.PushReceiver
import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.orhanobut.logger.Logger

class GeTuiIntentService:GTIntentService() {
    override fun onReceiveMessageData(p0: Context?, msg: GTTransmitMessage?) {
        if (msg != null) {
            Log.d(TAG, "onReceiveMessageData -> " + "appid = " + msg.appid
                    + "\ntaskid = " + msg.taskId
                    + "\nmessageid = " + msg.messageId
                    + "\npkg = " + msg.pkgName
                    + "\ncid = " + msg.clientId
                    + "\nplayload = " + String(msg.payload)
            )
            // Kotlin's String(ByteArray) decodes the payload as UTF-8, the same way the log line
            // above does.
            val payload= msg.payload
             val pushContent=String( payload)
             createNotify(pushContent)

            Logger.d(" pushContent = $pushContent")
        }
    }

    override fun onNotificationMessageArrived(p0: Context?, p1: GTNotificationMessage?) {
        Log.e(TAG, "onMessage -> p1 = $p1")

    }

    override fun onReceiveClientId(p0: Context?, p1: String?) {
        val spUtils = SPUtils.getInstance()
        // Overwrites any earlier id under the same key, so the stored value is the latest one the
        // SDK reported.
        spUtils.put("GET_TUI_ID", p1!!)
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + p1)

    }
    fun createNotify(contentJson:String){
        // Gson throws on malformed JSON and nothing here catches it, so a bad payload ends this
        // call before any notification is built.
        val messagePushBean = Gson().fromJson(contentJson, MessagePushBean::class.java)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id and name share one string, the same one passed to setChannelId below.
            // On API 26+ a notification posted to a channel that was never created is not shown,
            // so this must run first. Re-creating an existing channel keeps the importance the
            // user has set.
            val channel= NotificationChannel("班级消息","班级消息",NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.setShowBadge(true)
            channel.lockscreenVisibility= Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(channel)

        }
        val intent = Intent()
        // Types 101 and 104 pick an activity and broadcast; 103 also does both and attaches the
        // bean. Type 102 only picks an activity. Types 105 and 108 only broadcast and leave the
        // intent without a target class, as does any other type.
        when(messagePushBean.type){
            101->{//评语提醒
                intent.setClass(this, MessageOfNotifyActivity::class.java)
                sendBroadCast(101)
            }
            102->{//系统消息
                intent.setClass(this, MessageOfSystemActivity::class.java)
            }
            103->{//班级作业提醒
                intent.setClass(this, MessageOfClassActivity::class.java)
                // Only this type passes the bean along, so PushReceiver gets it as JSON under
                // "bean".
                sendBroadCast(103,messagePushBean)

            }
            104->{//学情报告
                intent.setClass(this, MainActivity::class.java)
                intent.putExtra("isPush",true)
                intent.putExtra("pushType",104)
                sendBroadCast(104)
            }
            105->{
                sendBroadCast(105)
            }
            108->{
                sendBroadCast(108)
            }
        }
        // On Android 12 and later (API 31+), a PendingIntent must be created with either
        // FLAG_IMMUTABLE or FLAG_MUTABLE.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val notification:Notification? = Notification.Builder(this)
                    .apply { if (Build.VERSION.SDK_INT >= 26) setChannelId("班级消息") }
                    .setTicker(contentJson)
                    .setContentText(messagePushBean.context)
                    .setContentTitle(messagePushBean.title)
                    .setColor(Color.parseColor("#999999"))
                    .setLargeIcon(BitmapFactory.decodeResource(
                            this.resources, com.example.main.R.mipmap.ic_launcher))
                    .setSmallIcon(com.example.main.R.drawable.notification_icon)
                    .setContentIntent(pendingIntent)
                    .build()
        // Auto-cancel removes the notification once the user taps it.
        notification!!.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        // Fixed id 1, so each new push replaces the previous notification instead of stacking.
        notificationManager.notify(1, notification)
    }

    override fun onNotificationMessageClicked(p0: Context?, p1: GTNotificationMessage?) {

    }

    override fun onReceiveServicePid(p0: Context?, p1: Int) {

    }

    override fun onReceiveOnlineState(p0: Context?, p1: Boolean) {

    }

    override fun onReceiveCommandResult(p0: Context?, p1: GTCmdMessage?) {

    }
    private fun sendBroadCast(type:Int,vararg  messagePushBean:MessagePushBean){
        val intent = Intent("com.syjy.student.push")
        // FLAG_RECEIVER_INCLUDE_BACKGROUND (hidden API)
        intent.addFlags(0x01000000)
        // Naming the receiver class makes the broadcast explicit, so it is delivered to
        // PushReceiver directly rather than matched by action.
        intent.component=ComponentName(getApplicationContext(), PushReceiver::class.java!!.getName())
        intent.putExtra("type",type)
        // The vararg makes the bean optional. Only its first element is serialised, and calls
        // without a bean send just the type.
        if (messagePushBean.isNotEmpty()){
            val toJson = Gson().toJson(messagePushBean[0])
            intent.putExtra("bean",toJson)
        }
        sendBroadcast(intent)
    }
}
