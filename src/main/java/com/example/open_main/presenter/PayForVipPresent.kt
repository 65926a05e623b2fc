/*
 * Serves the VIP purchase screen. It loads VIP plans, orders a chosen plan, opens a trial VIP and
 * refreshes the login token, and each request reports to the attached PayForVipView through an
 * asynchronous MyCallBack. Two models are held: PayForVipModel for the token, plan and order
 * calls, and MyModel for the trial. refreshToken writes the returned user fields into SPUtils
 * storage before telling the view to refresh, so code reading those keys after refreshInfo sees
 * the new values.
 */
package com.example.open_main.presenter

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.TestVipBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.model.MyModel
import com.example.open_main.model.PayForVipModel
import com.example.open_main.view.PayForVipView

class PayForVipPresent : BaseMvpPresenter<PayForVipView>() {
    private var payForVipModel: PayForVipModel = PayForVipModel()
    private var myModel: MyModel = MyModel()

    fun refreshToken() {
        payForVipModel.refreshToken(object : MyCallBack<UserInfoBean>() {
            override fun success(data: UserInfoBean?) {
                if (data != null && data.code == 200) {
                    savedata(data!!)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * Overwrites the stored token and five student fields under fixed keys in the default SPUtils
     * store. refreshInfo runs only after all six puts.
     */
    private fun savedata(registBean: UserInfoBean) {
        val dataBean = registBean.data
        var studentDTO = dataBean.studentDTO
        SPUtils.getInstance().put("token", dataBean.token)
        SPUtils.getInstance().put("student_id", studentDTO.id)
        SPUtils.getInstance().put("student_name", studentDTO.realname)
        SPUtils.getInstance().put("IS_OVERDUE", studentDTO.isOverdue)
        SPUtils.getInstance().put("STUDENT_ICO", studentDTO.avatar)
        SPUtils.getInstance().put("SUITE_END_TIME", studentDTO.suiteEndTime)
        mvpView?.refreshInfo()
    }

    fun getAllVipList() {
        // Requests plans with the fixed arguments "1001" and "0". A null body is skipped, and only
        // the nested data.list is passed on.
        payForVipModel.getVipData("1001", "0", object : MyCallBack<VipMenuBean>() {
            override fun success(data: VipMenuBean?) {
                data?.let {
                    mvpView?.showVipList(it.data.list)
                }

            }

            override fun fail(e: ApiException) {

            }
        })

    }


    fun getPayInfo(price: VipMenuBean.VipList) {
        // The chosen plan becomes a single order line with quantity 1, priced at the plan's
        // discountPrice rather than any other price field.
        var di = RequestVipBean.OrderItemDTO(price.id, price.suiteName, price.discountPrice, 1)
        // The order title embeds the text returned by price.getYearStr(), and both code fields are
        // the string form of 1001.
        val bean = RequestVipBean(mutableListOf(di), "双英口语VIP会员-${price.getYearStr()}年套餐",
                1001.toString(), 1001.toString())

        payForVipModel.submitVipOrder(bean, object : MyCallBack<OrderBean>() {
            override fun success(data: OrderBean?) {
                if (data != null && data.code == 200) {
                    mvpView?.toShareVip(data.data)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun openTestVip() {
        myModel.openTestVip(object : MyCallBack<TestVipBean>() {
            override fun success(data: TestVipBean?) {
                if (data != null) {
                    // Trial success is recognised by the string code "200", and the server's msg
                    // is the text handed to the view.
                    if (data.code == "200") {
                        mvpView?.openTestvipSuccess(data.msg)

                    }
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }


}
