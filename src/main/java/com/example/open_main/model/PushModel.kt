// Uploads the Getui push client id of this device (user/msg/sendCidByStudent).
package com.example.open_main.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest

class PushModel : BaseMvpModel<IMainRequest>() {
    fun sendCidByStudent(cid: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            sendCidByStudent(cid)
        }
    }
}
