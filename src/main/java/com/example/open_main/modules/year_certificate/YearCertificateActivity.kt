/*
 * Shows past certificates with a back button and lets the user share any entry through WeChat. In
 * initView the screen attaches itself to the presenter, sets up a vertical list with the adapter,
 * and then asks for data. The presenter answers through showContentUi, which replaces the
 * adapter's items. The loading and error hooks are empty, so a failed load shows up only as an
 * empty list.
 */
package com.example.open_main.modules.year_certificate

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.wechat.friends.Wechat
import com.example.common.core.BaseActivity
import com.example.common.util.ShareUtil
import com.example.main.R
import com.example.open_main.bean.YearCertificationItemInfo

//描述 : 历年证书

class YearCertificateActivity : BaseActivity(), IYearCertificateView {

    companion object {
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, YearCertificateActivity::class.java))
        }
    }

    private val presenter: YearCertificatePresenter by lazy { YearCertificatePresenter() }
    private val adapter by lazy {
        // Each share click passes the certificate name and link to ShareUtil, with null fields
        // sent as empty strings.
        YearCertificateAdapter { info ->
            ShareUtil.showShare(
                Wechat.NAME, info.certName ?: "", "www.baidu.com", "分享证书",
                info.certLink ?: "", info.certLink ?: ""
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_year_certificate

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    override fun initView() {
        setDefaultStatusBar()
        // This must run before loadYearCertificateInfo, because the presenter drops any result
        // that arrives while no view is attached.
        presenter.attachView(this)
        findViewById<TextView>(R.id.titile).text = "历年证书"
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        presenter.loadYearCertificateInfo()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
    }

    override fun destoryData() {

    }

    override fun showContentUi(list: List<YearCertificationItemInfo>) {
        adapter.setNewInstance(list as MutableList<YearCertificationItemInfo>)
    }
}
