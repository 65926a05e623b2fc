/*
 * Connects MessageOfNotifyView to MessageOfNotifyModel for answering class join requests, loading
 * notice lists by message type, and paging system messages. Code-200 replies drive the view in the
 * join and notice calls. Only the system-message loader reports failures, by sending the view an
 * empty list.
 */
package com.example.open_main.presenter

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.Event
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.SysMsgInfo
import com.example.open_main.model.MessageOfNotifyModel
import com.example.open_main.view.MessageOfNotifyView
import org.greenrobot.eventbus.EventBus

class MessageOfNotifyPresent : BaseMvpPresenter<MessageOfNotifyView>() {

    private var mymodel = MessageOfNotifyModel()

    /**
     * Besides showing the message, this refreshes the view and posts Event.ShowClassPage.
     * joinOrRejectClass below sends the same request but only shows the message.
     */
    fun alowOrreject(msgId: String, changeStatus: Int) {
        mymodel.joinOrRejectClass(msgId, changeStatus.toString(),
            object : MyCallBack<ResultBean>() {
                override fun success(data: ResultBean?) {
                    if (data != null && data.code == 200) {
                        mvpView?.showerr(data.msg)
                        mvpView?.refresh()
                        EventBus.getDefault().post(Event.ShowClassPage())
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    fun getNotifyMessage(msgType: Int) {
        mymodel.getNotifyList(msgType, object : MyCallBack<SingleMessageListBean>() {
            override fun success(data: SingleMessageListBean?) {
                if (data != null && data.code == 200) {
                    // The list is read two levels down, as data.data.data.
                    mvpView?.showList(data.data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getSysMsgListInfo(page : Int) {
        mymodel.getSystemListMsg(page, object : MyCallBack<SysMsgInfo>(){
            override fun success(data: SysMsgInfo?) {
                // A null reply, pages or records all become an empty list, the same value the fail
                // path sends.
                val dataSubList = data?.pages?.records ?: arrayListOf()
                mvpView?.sysMsgLoadSuccess(dataSubList)
            }

            override fun fail(e: ApiException) {
                mvpView?.sysMsgLoadSuccess(arrayListOf())
            }

        })
    }

    /**
     * isJoin is forwarded as given, whereas alowOrreject converts an Int status to a string.
     */
    fun joinOrRejectClass(id: String, isJoin: String) {
         mymodel.joinOrRejectClass(id, isJoin, object : MyCallBack<ResultBean>() {
             override fun success(data: ResultBean?) {
                 if (data != null && data.code == 200) {
                     mvpView?.showMsg(data.msg)
                 }
             }

             override fun fail(e: ApiException) {
             }
         })
    }
}
