/*
 * Shows the user's class in a list backed by MyClassAdapter and drives class actions through
 * MyClassPresent, which reports results back through the MyClassView callbacks. initView creates
 * the presenter, attaches this activity and requests the list; showMyClassList then fills the
 * adapter with at most one entry. EventBus events, registered for in onCreate, trigger a reload, a
 * confirmed exit from the class or a name change. The header button opens JoinClassActivity and
 * tells it whether a class is already listed.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.MyClassAdapter
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.presenter.MyClassPresent
import com.example.open_main.view.MyClassView

import kotlinx.android.synthetic.main.activity_my_class.*
import kotlinx.android.synthetic.main.no_data_layout.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyClassActivity : BaseActivity() ,MyClassView {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_class
    }

    /**
     * Set in initView; any event handler that runs before then throws, because the lateinit
     * property is still unset.
     */
    private lateinit var myClassPresent: MyClassPresent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDefaultStatusBar(R.color.colorgray,true)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : Event.ExitClass){
        // Reads the first adapter item for the class name, so this event assumes the list holds a
        // class; the exit request runs only from the dialog's second listener, and the first
        // listener does nothing.
        DialogUtils.getinstence().showConfirmdia(this@MyClassActivity,
                "退出班级","确定退出"+(class_list!!.adapter as MyClassAdapter).data.get(0).classesName+"吗？",View.OnClickListener { }, View.OnClickListener {
            myClassPresent.exitClass()
        })
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : Event.ShowClassPage){
        myClassPresent.getMyClassList()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.CommitStr) {
        // Only one typeStr value is handled; CommitStr events with any other value are ignored
        // here.
        when (event.typeStr) {
            "修改姓名" -> {
                myClassPresent.modifyUserName(event.inputStr)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshClass(event: Event.ExitClassRefresh) {
        myClassPresent.getMyClassList()
    }
    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
        right_text.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // True when the adapter holds any item, which after showMyClassList means the user
                // has a class.
                var is_exist = (class_list.adapter as MyClassAdapter).data.size >0
                var intent = Intent()
                intent.putExtra("title","加入班级")
                intent.putExtra("hasClass",is_exist)
                intent.setClass(this@MyClassActivity,JoinClassActivity::class.java)
                startActivity(intent)
            }
        })
    }
    override fun initView() {
        right_text.visibility = View.VISIBLE
        right_text.text = "加入新班"
        titile.text = intent.getStringExtra("title")
        class_list.layoutManager = LinearLayoutManager(this@MyClassActivity)
        class_list.adapter = MyClassAdapter(R.layout.item_my_class)
        myClassPresent = MyClassPresent()
        myClassPresent.attachView(this)
        myClassPresent.getMyClassList()
    }

    override fun destoryData() {

    }

    override fun showMyClassList(data: MyClassInfoBean?) {
        (class_list.adapter as MyClassAdapter).setEmptyView(LayoutInflater.from(this@MyClassActivity).inflate(R.layout.no_data_layout,null).apply {
            tv_empty_tips.text = "暂无班级"
        })
        val classData = data?.data
        (class_list.adapter as MyClassAdapter).setNewInstance(
                if (classData ==null){
                    ArrayList<MyClassInfoBean.Data>()
                }else{
                    (arrayListOf(classData))
                }
        )
    }

    override fun showMsg(s: String) {
        Toast.makeText(this@MyClassActivity,s, Toast.LENGTH_SHORT).show()
    }

    override fun showMsgAndjumpMain(s: String) {
        Toast.makeText(this@MyClassActivity,s, Toast.LENGTH_SHORT).show()
        // Posts ShowAddClassPage for another subscriber to handle before this screen closes.
        EventBus.getDefault().post(Event.ShowAddClassPage())
        finish()
    }

    override fun showerr(err: String?) {

    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

}
