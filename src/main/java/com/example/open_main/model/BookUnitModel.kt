// Requests of a textbook's units and lessons, of their prices, and of unlocking orders
// (order/add stays unpaid until the payment flow).
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.AreaOrderInfo
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PayTypeBean
import com.example.open_main.bean.RequestVipBean

class BookUnitModel : BaseMvpModel<IMainRequest>() {

    fun submitOrder(requestVipBean: RequestVipBean, myCallBack: MyCallBack<OrderBean>) {
        getDateByFunction(myCallBack) { submitOrder(requestVipBean) }
    }

    fun getBigQuestion(testPaperId: String?, myCallBack: MyCallBack<BigQuestionBean>) {
        getDateByFunction(myCallBack) { getBigQuestion(testPaperId) }
    }

    /** Lessons (level four) of a unit; page is the page index. */
    fun getbookfourlist(classificationThreeId: String?, page: Int, myCallBack: MyCallBack<BookFourBean>) {
        getDateByFunction(myCallBack) { getfourpagelist(page.toString(), classificationThreeId ?: "", "100") }
    }

    /** Units (level three) of a book. */
    fun getbooktwolist(classificationTwoId: String?, page: Int, myCallBack: MyCallBack<BookThreeBean>) {
        getDateByFunction(myCallBack) { getthreepagelist(page.toString(), classificationTwoId ?: "", "100") }
    }

    /** Units of a book for one term type (unitId is sent as semesterId). */
    fun getbooktwolist(
        classificationTwoId: String?, page: Int, isOpen: String, unitId: String,
        myCallBack: MyCallBack<BookThreeBean>
    ) {
        getDateByFunction(myCallBack) {
            getNewThreepagelist(page.toString(), classificationTwoId ?: "", "100", unitId, isOpen, isOpen)
        }
    }

    fun getPayType(id: String, myCallBack: MyCallBack<PayTypeBean>) {
        getDateByFunction(myCallBack) { getPayType(id) }
    }

    fun getPayType(id: String, ids: String, myCallBack: MyCallBack<PayTypeBean>) {
        getDateByFunction(myCallBack) { getPayType(id, ids) }
    }

    /** Price of the chosen units (ids joined with commas). */
    fun getAlonePrice(ids: String, myCallBack: MyCallBack<String>) {
        callRequest(myCallBack) { getAlonePrice(ids) }
    }

    /** Whether an area-practice paper may be opened, and how it is sold if not. */
    fun loadAreaOrderDetail(testPaperId: String, myCallBack: MyCallBack<AreaOrderInfo>) {
        callRequest(myCallBack) { loadAreaOrderInfo(testPaperId) }
    }
}
