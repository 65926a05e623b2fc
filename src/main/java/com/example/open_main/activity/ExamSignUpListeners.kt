package com.example.open_main.activity

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import cn.sharesdk.wechat.friends.Wechat
import com.example.common.util.AreaWheelDialog
import com.example.common.util.ShareUtil
import com.example.main.R
import com.example.open_main.bean.OrderBean

// The click listeners of ExamSignUpActivity's rows and dialogs.

/** The phone row: puts the cursor into the phone field. */
class PhoneRowListener : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.rootView?.findViewById<EditText>(R.id.phone_num)?.apply { if (isEnabled) requestFocus() }
    }
}

/**
 * The area row: a province / city / district picker over the loaded area list; confirming stores
 * the codes and names on the form and clears the school, which belongs to the old district.
 */
class AreaPickListener(private val activity: ExamSignUpActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.isAllowed) return
        val provinces = activity.datums
        if (provinces.isNullOrEmpty()) {
            Toast.makeText(activity, "正在获取地区信息，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        AreaWheelDialog.show(activity, provinces, null, null, null) { province, city, district ->
            val changed = activity.areatext != district.id.toString()
            activity.provincetext = province.id.toString()
            activity.citytext = city.id.toString()
            activity.areatext = district.id.toString()
            activity.provinceName = province.name
            activity.cityName = city.name
            activity.areaName = district.name
            activity.findViewById<TextView>(R.id.area).text = "${province.name}-${city.name}-${district.name}"
            if (changed) activity.cleardata(0)
        }
    }
}

/** Closes a picker or pay dialog and keeps what was chosen before. */
open class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

class SchoolCancelListener(dialog: Dialog) : DismissDialogListener(dialog)

class ClassCancelListener(dialog: Dialog) : DismissDialogListener(dialog)

class GradeCancelListener(dialog: Dialog) : DismissDialogListener(dialog)

class ShareCloseListener(dialog: Dialog) : DismissDialogListener(dialog)

class ShareDialogCloseListener(dialog: Dialog) : DismissDialogListener(dialog)

/** The school picker's tip row: what to do when the school is not listed. */
class SchoolTipsListener : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.context?.let { Toast.makeText(it, "没有找到学校？请联系老师或客服添加", Toast.LENGTH_SHORT).show() }
    }
}

/** Sends the order's payment link to WeChat, then closes the pay dialog. */
class ShareWxListener(private val payitem: OrderBean.Data, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        ShareUtil.showShare(Wechat.NAME, payitem.title, payitem.payUrl, payitem.content, payitem.image, payitem.payUrl)
        dialog.dismiss()
    }
}

/** Alipay has no share target: the pay dialog closes and says to pay through WeChat. */
open class ShareZfbListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        v?.context?.let { Toast.makeText(it, "请发送到微信完成支付", Toast.LENGTH_SHORT).show() }
    }
}

class ShareDialogZfbListener(dialog: Dialog) : ShareZfbListener(dialog)
