/*
 * Shows the VIP purchase screen. It lists the plans, shows a header with the cached user status,
 * and opens payment for the chosen plan. initView attaches the presenter, binds VipMenuAdapter and
 * requests the plans, which come back through showVipList. Each onResume and each RefreshToken
 * EventBus event asks the presenter to refresh the token. The refreshInfo callback then rereads
 * the cached user fields from SPUtils and redraws the header. The pay button finds the selected
 * plan and requests an order, and toShareVip opens the payment bottom sheet with that plan's
 * discount price.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.VipMenuAdapter
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.VipMenuBean
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.example.open_main.presenter.PayForVipPresent
import com.example.open_main.view.PayForVipView
import kotlinx.android.synthetic.main.activity_pay_for_vip.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayForVipActivity : BaseActivity(),PayForVipView{
    private val layoutId = R.layout.activity_pay_for_vip

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun destoryData() {}



    private lateinit var payForVipPresent: PayForVipPresent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_3D3C3A, false)
        // Registration is what lets onEvent and onPlayEvent receive posted events on the main
        // thread.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        payForVipPresent  = PayForVipPresent()
        payForVipPresent.attachView(this)

        // The adapter starts on the activity's own empty data list, and showVipList later replaces
        // that list.
        adapter = VipMenuAdapter(R.layout.item_vip_menu, data)
        menu_list.adapter = adapter
        menu_list.layoutManager = LinearLayoutManager(this)

        payForVipPresent.getAllVipList()

    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume updates the header after returning from another screen, such
        // as payment.
        payForVipPresent.refreshToken()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshToken) {
        payForVipPresent.refreshToken()
    }


    private fun initUserInfo() {
        // When no icon is cached, Glide is skipped and user_ico keeps its current image.
        if (!SPUtils.getInstance().getString("STUDENT_ICO", "").isNullOrEmpty()) {
            Glide.with(this)
                .load(SPUtils.getInstance().getString("STUDENT_ICO", ""))
                .into(user_ico)
        }
        title_name.text = SPUtils.getInstance().getString("student_name", "")

        // Codes 1002 and 1004 show the cached end time followed by "到期". Codes 1003 and 1005 show
        // fixed labels. Only 1001 also opens the trial dialog. Any other value leaves out_date
        // unchanged.
        when (SPUtils.getInstance().getString("IS_OVERDUE", "")) {
            "1001" -> {
                out_date.text = "未开通会员"
                showVipDialog()
            }
            "1002" -> {
                out_date.text =
                    SPUtils.getInstance().getString("SUITE_END_TIME", "") + "到期"
            }
            "1003" -> {
                out_date.text = "试用过期"
            }
            "1004" -> {
                out_date.text =
                    SPUtils.getInstance().getString("SUITE_END_TIME", "") + "到期"
            }
            "1005" -> {
                out_date.text = "会员已过期"
            }
        }


        // The tip line is shown only for 1002 and 1004. For example, with SUITE_END_TIME "X" it
        // reads "双英口语VIP X到期，解锁后有效期顺延". Any other code hides it.
        when (SPUtils.getInstance().getString("IS_OVERDUE", "")) {
            "1002", "1004" -> {
                val date = SPUtils.getInstance().getString("SUITE_END_TIME", "")
                    tv_tips.visibility = View.VISIBLE
                    tv_tips.text = "双英口语VIP ${date}到期，解锁后有效期顺延"
            }
            else ->  tv_tips.visibility = View.GONE
        }


    }

    private fun showVipDialog(){
        val selectdia = DialogUtils.getinstence().initDialog(this, R.layout.dia_my_vip, -2, -2, Gravity.CENTER)
        // Both buttons close the dialog, but only click_layout asks the presenter to open the
        // trial.
        selectdia.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            selectdia.dismiss()
        }
        selectdia.findViewById<ImageView>(R.id.click_layout).setOnClickListener {
            payForVipPresent.openTestVip()
            selectdia.dismiss()
        }
        selectdia.show()
    }

    override fun openTestvipSuccess(msg: String?) {
        Toast.makeText(this@PayForVipActivity, msg ?: "", Toast.LENGTH_SHORT).show()
        // After the trial opens, the token is refreshed so that the header can pick up the new
        // status.
        payForVipPresent.refreshToken()
    }

    override fun initListener() {
        super.initListener()
        identity.setOnClickListener {
            // The four benefit entries all open IdentityActivity and differ only in the imgRes
            // extra passed to it.
            var intent = Intent()
            intent.putExtra("imgRes", R.mipmap.identity_privilege)
            intent.setClass(this@PayForVipActivity, IdentityActivity::class.java)
            startActivity(intent)
        }
        book.setOnClickListener {
            var intent = Intent()
            intent.putExtra("imgRes", R.mipmap.book_bg)
            intent.setClass(this@PayForVipActivity, IdentityActivity::class.java)
            startActivity(intent)
        }
        free_tran.setOnClickListener {
            var intent = Intent()
            intent.putExtra("imgRes", R.mipmap.test_bg)
            intent.setClass(this@PayForVipActivity, IdentityActivity::class.java)
            startActivity(intent)
        }
        discount.setOnClickListener {
            var intent = Intent()
            intent.putExtra("imgRes", R.mipmap.discount_bg)
            intent.setClass(this@PayForVipActivity, IdentityActivity::class.java)
            startActivity(intent)
        }

        ifchecked.setOnClickListener {
            // isCheck starts true, so the first tap switches the icon from ok_btn to close_btn.
            isCheck = !isCheck
            if (isCheck) {
                isselect.setImageResource(R.mipmap.ok_btn)
            } else {
                isselect.setImageResource(R.mipmap.close_btn)
            }
        }

        back_btn.setOnClickListener {
            finish()
        }

        to_pay.setOnClickListener {
            // Every item is scanned, so if several are selected the last one wins. selectprice is
            // assigned only here and never cleared, so the toast appears only until a selected
            // plan has been found once.
            adapter.data.forEach {
                if (it.selected) {
                    selectprice = it
                }
            }
            if (selectprice == null) {
                Toast.makeText(this@PayForVipActivity, "请先选择套餐！", Toast.LENGTH_SHORT).show()
            } else {
                // The non-null assertion relies on the null check just above. The field is only
                // written on the main thread in the code shown.
                payForVipPresent.getPayInfo(selectprice!!)
            }
        }
    }

    /**
     * Holds the plan last chosen on the pay button. toShareVip reads it to get the amount passed
     * to the payment sheet.
     */
    private var selectprice: VipMenuBean.VipList? = null

    val data = mutableListOf<VipMenuBean.VipList>()
    lateinit var adapter: VipMenuAdapter
    override fun showVipList(list: List<VipMenuBean.VipList>) {
        adapter.setNewInstance(list as MutableList<VipMenuBean.VipList>)
    }

    override fun toShareVip(payinfo: OrderBean.Data) {
        // If no plan is recorded, or its discountPrice is null, the sheet gets "0".
        val totalMoney = selectprice?.discountPrice ?: "0"
        val payManManagerDialog = PayBottomDialogFragment.newInstance(totalMoney, payinfo)
        payManManagerDialog.show(supportFragmentManager, "dialog")
    }

    override fun refreshInfo() {
        initUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(messages: Event.PayMoneyShow) {
        // On a PayMoneyShow event, the pay button text shows the selected plan's discount price.
        // For example, a price of 30 gives "请家长进行支付(30)学豆".
        adapter.data.forEach {
            if (it.selected) {
                to_pay.text = "请家长进行支付(" + it.discountPrice + ")学豆"
            }
        }
    }


    var isCheck = true
}
