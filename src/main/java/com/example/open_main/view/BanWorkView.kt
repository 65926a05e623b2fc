/*
 * Screen callbacks for a homework list: receive the loaded items, prompt VIP for one item, or open
 * its detail.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.HttpHomeWorkBean

interface BanWorkView: BaseMvpView {

    fun showHomeWorkList(data:List<HttpHomeWorkBean.HomeWork>)

    fun showVipDialog(item: HttpHomeWorkBean.HomeWork)

    fun toDetailActivity(item: HttpHomeWorkBean.HomeWork)

}
