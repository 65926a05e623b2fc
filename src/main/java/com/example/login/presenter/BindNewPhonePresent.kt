/*
 * Sends phone-rebinding requests through a BindNewPhoneModel and reports their results to the
 * attached view. Each method passes the model an anonymous MyCallBack, whose success and fail
 * handlers reach the view only through the nullable mvpView, so they do nothing when it is null.
 */
package com.example.login.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.login.bean.PhoneCodeBean
import com.example.login.model.BindNewPhoneModel
import com.example.login.view.BindNewPhoneView

class BindNewPhonePresent : BaseMvpPresenter<BindNewPhoneView>() {
    private var loginModel: BindNewPhoneModel = BindNewPhoneModel()
    fun getcode(toString: String){
        loginModel.getcode(toString,object : MyCallBack<PhoneCodeBean>(){
            override fun success(data: PhoneCodeBean?) {
                mvpView?.apply {
                    // The success message is shown only when the reply code is 200, yet startcount
                    // runs for any success reply.
                    if(data?.code==200){
                        showmsg("获取验证码成功")
                    }
                    startcount()
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.apply {
                    showmsg(e.displayMessage.toString())
                    // startcount also runs on failure, so the countdown starts whatever the
                    // outcome.
                    startcount()
                }
            }
        })
    }
    fun updataphone(stringExtra:String,toString:String){
        loginModel.updataphone(stringExtra,toString,object :MyCallBack<PhoneCodeBean>(){
            override fun success(data: PhoneCodeBean?) {
                mvpView?.apply {
                    showmsg("更换成功！")
                    // the view is looked up again before navigating on
                    this@BindNewPhonePresent.mvpView?.jumptonext()
                }
            }
            override fun fail(e: ApiException) {
                mvpView?.apply {

                }
            }

        })
    }
}
