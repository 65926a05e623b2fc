/*
 * Shows the user's promotion card with a QR code image, avatar, name, phone and a tip line.
 * initView attaches the presenter and requests the data, which comes back through showData to fill
 * the views. Images load through Glide directly from the URLs in the response. The back area
 * closes the screen, and the share button is handled by ShareCodeClickListener. Errors and loading
 * callbacks are accepted but do nothing.
 */
package com.example.open_main.activity

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.TuiGuangBean
import com.example.open_main.presenter.SpreadPresent
import com.example.open_main.view.SpreadView
import com.ruffian.library.widget.RTextView

class SpreadActivity : BaseActivity(), SpreadView {
    private lateinit var spreadPresent: SpreadPresent
    override fun getLayoutId(): Int = R.layout.activity_spread

    override fun initView() {
        setTranslateStatusBar()
        spreadPresent = SpreadPresent()
        spreadPresent.attachView(this)
        spreadPresent.getTuiGuang()
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.frame_back).setOnClickListener {
            finish()
        }
        findViewById<RTextView>(R.id.share_code).setOnClickListener(ShareCodeClickListener(this))
    }

    /**
     * Every field is copied straight from the response into its view, so a null text field shows
     * as empty.
     */
    override fun showData(data: TuiGuangBean.Data) {
        Glide.with(this).load(data.generalizeCode).into(findViewById<ImageView>(R.id.iv_qr_code))
        Glide.with(this).load(data.avatar).into(findViewById<ImageView>(R.id.user_ico))
        findViewById<TextView>(R.id.user_name).text = data.realname
        findViewById<TextView>(R.id.user_phone).text = data.telephone
        findViewById<TextView>(R.id.tips).text = data.generalizeName
    }


    override fun destoryData() {

    }

    override fun hideLoding() {

    }

    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {

    }

}
