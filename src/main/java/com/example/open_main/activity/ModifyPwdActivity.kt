/*
 * Password-change screen with two text fields. The next button's background turns blue once both
 * fields hold at least one character, and gray otherwise. Each eye icon flips its own field
 * between masked and plain text. The next button opens ModifySuccessActivity, passing title,
 * content and tips extras for that screen to show. The title shown here comes from the launching
 * intent's "title" extra, and the two show flags are the only state, each changed by one eye
 * icon's click handler.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.example.common.core.BaseActivity
import com.example.main.R

import kotlinx.android.synthetic.main.activity_modify_pwd.*

class ModifyPwdActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_modify_pwd
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.color_76c4ff)
    }

    // True means the first field is masked and the next tap on cansee_0 reveals it; each tap flips
    // the flag after switching the icon and the transformation method.
    private var showpwd = true;
    // Same toggle state as showpwd, but for twos_text and cansee_1.
    private var showpwd2 = true;

    override fun initView() {
        titile.text = intent.getStringExtra("title")

    }

    override fun initListener() {

        // Starts the success screen without finishing this one, so this screen stays on the back
        // stack; ModifySuccessActivity.initView reads the three extras.
        activity_next_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                var intent = Intent()
                intent.putExtra("title","修改登录密码")
                intent.putExtra("content","修改成功")
                intent.putExtra("tips","请妥善保管自己的账号和密码")
                intent.setClass(this@ModifyPwdActivity,ModifySuccessActivity::class.java)
                startActivity(intent)
            }
        })
        validata_code_text.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Both fields are checked on every change in either one, which is why this block
                // repeats in the twos_text watcher; for example, typing into the first field while
                // the second is empty keeps the gray background.
                if (validata_code_text.text!!.length>0&&twos_text.text!!.length>0){
                    activity_next_btn.background = resources.getDrawable(R.drawable.corner_blue_4,null)
                }else{
                    activity_next_btn.background = resources.getDrawable(R.drawable.corner_gray_4,null)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        twos_text.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (validata_code_text.text!!.length>0&&twos_text.text!!.length>0){
                    activity_next_btn.background = resources.getDrawable(R.drawable.corner_blue_4,null)
                }else{
                    activity_next_btn.background = resources.getDrawable(R.drawable.corner_gray_4,null)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        back_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
        cansee_0.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Revealing swaps in HideReturnsTransformationMethod so the characters show;
                // masking goes back to PasswordTransformationMethod.
                if (showpwd){//隐藏变显示
                    cansee_0.setImageResource(R.drawable.pwd_view)
                    validata_code_text.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }else{
                    cansee_0.setImageResource(R.drawable.pwd_no_view)
                    validata_code_text.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                showpwd = !showpwd
            }
        })
        cansee_1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                if (showpwd2){//隐藏变显示
                    cansee_1.setImageResource(R.drawable.pwd_view)
                    // Unlike cansee_0, this toggle also changes the input type, switching between
                    // plain text and the password text variation alongside the transformation
                    // method.
                    twos_text.inputType = InputType.TYPE_CLASS_TEXT
                    twos_text.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }else{
                    cansee_1.setImageResource(R.drawable.pwd_no_view)
                    twos_text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    twos_text.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                showpwd2 = !showpwd2
            }
        })
    }

    override fun destoryData() {
    }
}
