package com.example.open_main.activity

import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.presenter.MyClassPresent
import com.example.open_main.view.MyClassView
import org.greenrobot.eventbus.EventBus

/** Joins a class by its number and the teacher's mobile. */
class JoinClassActivity : BaseActivity(), MyClassView {
    private lateinit var myClassPresent: MyClassPresent

    override fun getLayoutId(): Int = R.layout.activity_join_class

    override fun initView() {
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title") ?: "加入班级"
        myClassPresent = MyClassPresent()
        myClassPresent.attachView(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<android.view.View>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_join).setOnClickListener {
            join(findViewById<EditText>(R.id.et_class_no).text.toString().trim(),
                findViewById<EditText>(R.id.et_teacher_mobile).text.toString().trim())
        }
    }

    private fun join(classesNo: String, teacherMobile: String) {
        when {
            classesNo.isEmpty() -> showMsg("请输入班级号")
            teacherMobile.isEmpty() -> showMsg("请输入老师手机号")
            intent.getBooleanExtra("hasClass", false) -> showMsg("你已加入班级，请先退出当前班级")
            else -> myClassPresent.joinClass(classesNo, teacherMobile)
        }
    }

    override fun joinSuccess(msg: String) {
        showMsg(msg)
        EventBus.getDefault().post(Event.ShowClassPage())
        finish()
    }

    override fun showMyClassList(data: MyClassInfoBean?) {}

    override fun showMsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    override fun showMsgAndjumpMain(s: String) {}

    override fun destoryData() {}

    override fun showerr(err: String?) {}

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}
}
