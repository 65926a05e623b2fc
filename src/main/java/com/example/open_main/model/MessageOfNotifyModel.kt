/*
 * Wraps the notification and message requests for presenters. Each argument is forwarded to the
 * matching IMainRequest call through getDateByFunction or callRequest, together with the caller's
 * callback, and nothing is stored between calls.
 */
package com.example.open_main.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.MsgPagerInfo
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.SysMsgInfo

class MessageOfNotifyModel : BaseMvpModel<IMainRequest>() {

    fun getNotifyList(msgType: Int, myCallBack: MyCallBack<SingleMessageListBean>) {
        getDateByFunction(myCallBack) {
            // The method names differ: msgType is passed to getAllMsg.
            getAllMsg(msgType)
        }
    }

    fun joinOrRejectClass(id: String, isJoin: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            joinOrRejectClass(id, isJoin)
        }
    }


    /**
     * status is nullable and is forwarded as it is, null included, with the page index.
     */
    fun getAreaMsgListInfo(status: Int?, pageIndex: Int, callBack: MyCallBack<MsgPagerInfo>) {
        callRequest(callBack) {
            getAreaMsgListInfo(status, pageIndex)
        }
    }

    /**
     * The callback gets a plain String rather than a bean.
     */
    fun areaMsgRead(id: String, myCallBack: MyCallBack<String>) {
        callRequest(myCallBack) {
            areaMsgRead(id)
        }
    }

    fun getSystemListMsg(page: Int, callBack: MyCallBack<SysMsgInfo>) {
        callRequest(callBack) {
            getSysMsgListInfo(page)
        }
    }

}
