// The pay screen's pages: one QR-code page per tab title (0 微信, 1 支付宝) for the same order.
package com.example.open_main.modules.pay

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.open_main.bean.OrderBean

class PayPagerAdapter(
    fm: FragmentManager,
    private val titles: List<String>,
    private val price: String,
    private val info: OrderBean.Data?
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = PayCodeFragment.newInstance(position, price, info)

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
