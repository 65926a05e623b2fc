package com.example.common.util

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.example.common.R
import com.example.common.bean.AreaListBean
import com.lljjcoder.citypickerview.widget.wheel.OnWheelChangedListener
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

/**
 * The province / city / district picker of the area rows (profile completion, contest sign-up):
 * three wheels over the loaded area list, opened on the ids chosen before when they are given.
 * Confirming a full choice closes it and hands the three on; an incomplete one is refused.
 */
object AreaWheelDialog {
    fun show(
        activity: Activity, provinces: List<AreaListBean.Data>, provinceId: String?, cityId: String?, districtId: String?,
        onPicked: (AreaListBean.Data, AreaListBean.City, AreaListBean.Area) -> Unit
    ) {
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
        provinceWheel.currentItem = provinces.indexOfFirst { it.id.toString() == provinceId }.coerceAtLeast(0)
        showCities()
        val cityAt = cities().indexOfFirst { it.id.toString() == cityId }
        if (cityAt >= 0) {
            cityWheel.currentItem = cityAt
            showDistricts()
            val districtAt = districts().indexOfFirst { it.id.toString() == districtId }
            if (districtAt >= 0) districtWheel.currentItem = districtAt
        }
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
            onPicked(province, city, district)
        }
        dialog.show()
    }
}
