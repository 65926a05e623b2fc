/*
 * Shows a payment screen with two tabbed pages built from the price and order passed in as intent
 * extras, and starts the presenter's interval with that order's id. open() packs the extras, and
 * initView reads them back in handleArgument before initTabLayout hands them to the pager adapter.
 * The presenter reports back through finishSelf, which posts two refresh events and closes the
 * screen, or through showMsg, which shows a toast. destoryData cancels the presenter's work.
 */
package com.example.open_main.modules.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.example.common.core.BaseActivity
import com.example.common.core.BaseMvpView
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.OrderBean
import com.flyco.tablayout.SlidingTabLayout

import org.greenrobot.eventbus.EventBus

class PayActivity : BaseActivity(), IPayAView {
    private var price = ""
    private var info: OrderBean.Data? = null
    private val presenter: PayAPresenter by lazy {
        PayAPresenter()
    }

    companion object {
        /**
         * The keys "price" and "info" must match the ones handleArgument reads, and info may be
         * null.
         */
        fun open(mContext: Context, price: String, info: OrderBean.Data?) {
            var intent: Intent = Intent(mContext, PayActivity::class.java)
            var bundle = Bundle()
            bundle.putString("price", price)
            bundle.putSerializable("info", info)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay
    }

    override fun initView() {
        // The view is attached before startInterval runs at the end of initView, so the presenter
        // has a view to call back into.
        presenter.attachView(this as BaseMvpView)
        setDefaultStatusBar(R.color._44A6FF, false)
        val title = findViewById<RelativeLayout>(R.id.title)
        title.elevation = 0f
        title.setBackgroundColor(ContextCompat.getColor(this, R.color.color_44A6FF))
        findViewById<TextView>(R.id.titile).text = "支付"
        // This must run before initTabLayout, or the adapter would get an empty price and a null
        // order.
        handleArgument()
        initTabLayout()
        // Without order info, the interval starts with an empty order id.
        presenter.startInterval(info?.orderId ?: "")
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {
        presenter.cancel()
    }

    private fun handleArgument() {
        // Missing extras leave price as "" and info as null, and the as? cast also gives null if
        // the extra has another type.
        price = intent?.extras?.getString("price", "") ?: ""
        info = intent?.extras?.getSerializable("info") as? OrderBean.Data
    }

    private fun initTabLayout() {
        var list = arrayListOf("微信", "支付宝")
        findViewById<ViewPager>(R.id.view_pager).adapter =
            PayPagerAdapter(supportFragmentManager, list, price, info)
        // The tab layout builds its tabs from the pager, so the adapter has to be set first.
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(findViewById<ViewPager>(R.id.view_pager))
    }

    override fun finishSelf() {
        // Both events are posted before finish(), so subscribers are notified as this screen
        // closes.
        EventBus.getDefault().post(Event.ReFreshExamList())
        EventBus.getDefault().post(Event.RefreshVideoAfterBuy())
        finish()
    }

    override fun showMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
