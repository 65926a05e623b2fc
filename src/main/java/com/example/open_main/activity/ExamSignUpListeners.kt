package com.example.open_main.activity

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import cn.sharesdk.wechat.friends.Wechat
import com.example.common.bean.AreaListBean
import com.example.common.util.DialogUtils
import com.example.common.util.ShareUtil
import com.example.main.R
import com.example.open_main.bean.OrderBean
import com.lljjcoder.citypickerview.widget.wheel.OnWheelChangedListener
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

// The click listeners of ExamSignUpActivity's rows and dialogs.

/** The phone row: puts the cursor into the phone field. */
class InitListener1 : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.rootView?.findViewById<EditText>(R.id.phone_num)?.apply { if (isEnabled) requestFocus() }
    }
}

/**
 * The area row: a province / city / district picker over the loaded area list; confirming stores
 * the codes and names on the form and clears the school, which belongs to the old district.
 */
class InitListener8(private val activity: ExamSignUpActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.isAllowed) return
        val provinces = activity.datums
        if (provinces.isNullOrEmpty()) {
            Toast.makeText(activity, "正在获取地区信息，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = DialogUtils.getinstence().initDialog(
            activity, R.layout.dia_select_area,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        )
        val provinceWheel: WheelView = dialog.findViewById(R.id.id_province)
        val cityWheel: WheelView = dialog.findViewById(R.id.id_city)
        val districtWheel: WheelView = dialog.findViewById(R.id.id_district)
        val shadow = Color.parseColor("#B3FFFFFF")
        listOf(provinceWheel, cityWheel, districtWheel).forEach { it.setShadowColor(shadow, shadow, shadow) }

        fun cities(): List<AreaListBean.City> = provinces.getOrNull(provinceWheel.currentItem)?.cityList.orEmpty()
        fun districts(): List<AreaListBean.Area> = cities().getOrNull(cityWheel.currentItem)?.areaList.orEmpty()
        fun showDistricts() {
            districtWheel.viewAdapter = ArrayWheelAdapter(activity, districts().map { it.name }.toTypedArray())
            districtWheel.currentItem = 0
        }
        fun showCities() {
            cityWheel.viewAdapter = ArrayWheelAdapter(activity, cities().map { it.name }.toTypedArray())
            cityWheel.currentItem = 0
            showDistricts()
        }
        provinceWheel.viewAdapter = ArrayWheelAdapter(activity, provinces.map { it.name }.toTypedArray())
        provinceWheel.currentItem = 0
        showCities()
        provinceWheel.addChangingListener(OnWheelChangedListener { _, _, _ -> showCities() })
        cityWheel.addChangingListener(OnWheelChangedListener { _, _, _ -> showDistricts() })

        dialog.findViewById<TextView>(R.id.cancel_btn).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            val province = provinces.getOrNull(provinceWheel.currentItem)
            val city = cities().getOrNull(cityWheel.currentItem)
            val district = districts().getOrNull(districtWheel.currentItem)
            if (province == null || city == null || district == null) {
                Toast.makeText(activity, "请选择完整的省、市、区", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dialog.dismiss()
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
        dialog.show()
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
