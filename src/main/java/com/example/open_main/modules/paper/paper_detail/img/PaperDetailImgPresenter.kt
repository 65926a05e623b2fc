/*
 * Builds a one-item order request from a paper's info and sends it through PaperDownLoadModel. On
 * a response with code 200, it asks the attached view to show the payment dialog with the order
 * data and the price.
 */
package com.example.open_main.modules.paper.paper_detail.img

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.helper.ExerciseHelper
import com.example.open_main.model.PaperDownLoadModel
import java.util.ArrayList

class PaperDetailImgPresenter : BaseMvpPresenter<IPaperDetailImgView>() {


    private val paperDownLoadModel: PaperDownLoadModel = PaperDownLoadModel()

    fun submitOrder(info: PaperSubItemInfo?) {
        val applyItems: MutableList<RequestVipBean.OrderItemDTO> = ArrayList()
        applyItems.add(
            RequestVipBean.OrderItemDTO(
                if (info == null) "" else info.id.toString(),
                if (info == null) "" else info.paperName ?: "",
                if (info == null) "0" else info.price.toString(),
                1
            )
        )
        // The same paperType goes into the request and is also the key passed to
        // ExerciseHelper.getValueByKey.
        val paperType = 14
        val bean = RequestVipBean(
            applyItems,
            "试卷下载", "1004", "1001", null, paperType,
            ExerciseHelper.getValueByKey(paperType)
        )
        paperDownLoadModel.submitOrder(
            bean,
            object : MyCallBack<OrderBean>() {
                public override fun success(orderBean: OrderBean?) {
                    // A null body or any other code leaves the view unchanged, and the safe call
                    // skips the dialog if no view is attached.
                    if (orderBean != null && orderBean.code == 200) {
                        getMvpView()?.showShareDia(orderBean.data,if (info == null) "0.0" else info.price.toString())
                    }
                }

                public override fun fail(e: ApiException) {

                }
            })
    }
}
