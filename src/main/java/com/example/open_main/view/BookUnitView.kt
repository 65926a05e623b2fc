// What the textbook unit screens show: units, the lesson to open, prices and the created order.
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookThreeBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PayTypeBean

interface BookUnitView : BaseMvpView {

    fun showbookthreelist(datums: List<BookThreeBean.Unit>)

    /** Opens the paper with this id. */
    fun getidanjump(testPaperId: String)

    /** Opens the first big question (article) of a paper. */
    fun jumtoLast(data: BigQuestionBean)

    fun showmsg(s: String)

    fun showSellType(data: PayTypeBean.Data)

    fun showPrice(data: PayTypeBean.Data)

    /** A created order goes to the pay sheet; amount is the price shown to the user. */
    fun showShareDia(data: OrderBean.Data, price: List<BookThreeBean.Unit>, amount: String = "")

    fun showJinSaiWholePrice(data: PayTypeBean.Data) {}

    fun showJinSaiAlonePrice(data: PayTypeBean.Data) {}

    fun alonePriceLoadSuccess(alonePrice: String) {}

    fun initTotalPrice(d: Double) {}
}
