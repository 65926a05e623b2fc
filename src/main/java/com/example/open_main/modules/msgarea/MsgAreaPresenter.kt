// Loads the teacher-pushed area assignments and marks one read when it is opened.
package com.example.open_main.modules.msgarea

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.MsgPagerInfo
import com.example.open_main.model.MessageOfNotifyModel

class MsgAreaPresenter : BaseMvpPresenter<IMsgAreaView>() {
    private val model = MessageOfNotifyModel()

    /** position 0 lists every assignment; otherwise it is the finishStatus asked for. */
    fun getNotifyMessage(position: Int, page: Int) {
        model.getAreaMsgListInfo(if (position == 0) null else position, page, object : MyCallBack<MsgPagerInfo>() {
            override fun success(data: MsgPagerInfo?) {
                mvpView?.dataLoadSuccess(data?.list ?: listOf())
            }

            override fun fail(e: ApiException) {
                mvpView?.dataLoadSuccess(listOf())
            }
        })
    }

    fun checkMsgStatus(position: Int, id: String?) {
        model.areaMsgRead(id ?: "", object : MyCallBack<String>() {
            override fun success(data: String?) {
                mvpView?.refreshItem()
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
