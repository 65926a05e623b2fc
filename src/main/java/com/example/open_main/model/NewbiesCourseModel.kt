// Loads the beginner tutorials (common/userNewTutorial/findAllUserNewTutorialByStudent).
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.NewUserBean

class NewbiesCourseModel : BaseMvpModel<IMainRequest>() {
    fun getCourseList(myCallBack: MyCallBack<NewUserBean>) {
        getDateByFunction(myCallBack) {
            getNewUserTour()
        }
    }
}
