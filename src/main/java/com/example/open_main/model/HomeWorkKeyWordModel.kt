package com.example.open_main.model

// Requests of the word / follow-read homework (HomeWorkKeyWordPresent): its topic types and words,
// and for the analysis the answered types and words.
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.HomeWorkSmallBean
import com.example.open_main.bean.WordTypeBean

class HomeWorkKeyWordModel : BaseMvpModel<IMainRequest>() {

    /** GET task/assignSubject/queryWordType?id */
    fun getHomeWorkWordType(id: String, myCallBack: MyCallBack<WordTypeBean>) {
        getDateByFunction(myCallBack) { getHomeWorkWordType(id) }
    }

    /** GET task/assignSubject/queryWordQuestAll?id */
    fun getHomeWorkSmallDetail(id: String, myCallBack: MyCallBack<HomeWorkSmallBean>) {
        getDateByFunction(myCallBack) { getHomeWorkSmallDetail(id) }
    }

    /** GET task/assignRecord/wordTopicType?assignClassesId */
    fun getHomeWorkWordRecordType(assignClassesId: String, myCallBack: MyCallBack<WordTypeBean>) {
        getDateByFunction(myCallBack) { getHomeWorkWordRecordType(assignClassesId) }
    }

    /** GET task/assignRecord/wordQuery?assignClassesId */
    fun getHomeWorkJieXiSmallDetail(assignClassesId: String, myCallBack: MyCallBack<HomeWorkSmallBean>) {
        getDateByFunction(myCallBack) { getHomeWorkJieXiSmallDetail(assignClassesId) }
    }
}
