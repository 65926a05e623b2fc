/*
 * Backs the settings screen with one SettingModel. It checks for a newer app version, logs out,
 * reads and changes the current engine setting, and loads user info, reporting each result to
 * SettingView. After a successful change, setCurrentEngine starts getCurrentEngine, so the view
 * receives both the server message and an engine value fetched by a second request.
 */
package com.example.open_main.presenter

import com.blankj.utilcode.util.AppUtils
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_main.bean.LogOutBean
import com.example.open_main.bean.UpdateBean
import com.example.open_main.model.SettingModel
import com.example.open_main.view.SettingView

class SetttingPresent : BaseMvpPresenter<SettingView>() {
    private var settingmodel: SettingModel = SettingModel()

    fun checkForupdata(){
        settingmodel.getUpdateInfo(object :MyCallBack<UpdateBean>(){
            override fun success(data: UpdateBean?) {
                if(data!=null && data.code==200){

                    // Compares the installed version code from AppUtils with the server's
                    // versionCode. Only a strictly greater server value opens the update dialog.
                    // An equal version takes the else branch and shows the fixed up-to-date
                    // message through showerr.
                    if(AppUtils.getAppVersionCode()<data.data.versionCode) {
                        mvpView?.showUpdateDialog(data.data)
                    }else{
                        mvpView?.showerr("已经是最新版本了！")
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }


    fun logout(){
        settingmodel.logout(object :MyCallBack<LogOutBean>(){
            override fun success(data: LogOutBean?) {
                // Runs on any success callback, including a null body, because the response is
                // never inspected.
                mvpView?.logout()
            }

            override fun fail(e: ApiException) {

            }
        })

    }

    fun getCurrentEngine(){
        settingmodel.getCurrentEngine(object : MyCallBack<CurrentEngineBean>(){
            override fun success(data: CurrentEngineBean?) {
                // The bean is passed through even when null, so null handling is left to
                // showCurrentEngine.
                mvpView?.showCurrentEngine(data)
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun setCurrentEngine(engine: Int){
        settingmodel.setCurrentEngine(engine,object :MyCallBack<CurrentEngineBean>(){
            override fun success(data: CurrentEngineBean?) {
               if(data!=null){
                   if (data.code == 200) {
                       // Starts a second request to re-read the engine instead of using this
                       // response. showerr then shows the server's msg at once, so the message can
                       // appear before the refreshed engine arrives.
                       getCurrentEngine()
                       mvpView?.showerr(data.msg)
                   }
               }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun getuserinfo(){
        settingmodel.getuserinfo(object :MyCallBack<BaseUserInfoBean>(){
            override fun success(data: BaseUserInfoBean?) {
                if(data!=null){
                    mvpView?.showuserInfo(data)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }
}
