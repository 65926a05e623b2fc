/*
 * Callbacks the main screen gives its presenter for book data, update prompts, class state,
 * messages and video launch. Only showUpdateDialog and openVideoActivity have empty defaults; the
 * other six must be implemented.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.UpdateBean
import com.example.open_main.bean.VodInfo

interface MainView : BaseMvpView {
    fun showbookfourlist(datums: BookFourBean.Data)
    fun showUpdataDia(data: UpdateBean)
    fun showClassState(data: MyClassInfoBean)
    fun showClassStateAndReFresh(data: MyClassInfoBean)
    fun showMsg(msg: String)
    fun jumptoClassPage()
    fun showUpdateDialog(info: UpdateBean.Data,forceUpdate:Boolean)=Unit
    fun openVideoActivity(id:Int,vodInfo:VodInfo?)=Unit
}
