package com.example.login.activity

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.example.common.bean.AreaListBean
import com.example.common.util.DialogUtils
import com.example.login.R
import com.lljjcoder.citypickerview.widget.wheel.OnWheelChangedListener
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

/**
 * The area row of CompleteActivity: a province / city / district picker over the list the screen
 * loaded (datums). Confirming stores the three ids as the screen's provincetext / citytext /
 * areatext (areatext, the district, is what the school list and the save use), shows
 * "province-city-district" and clears school, grade and class, which belong to the old area.
 */
class SelectAreaClickListener(private val activity: CompleteActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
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
        // Opens on the area chosen before, if any.
        val provinceAt = provinces.indexOfFirst { it.id.toString() == activity.provincetext }.coerceAtLeast(0)
        provinceWheel.currentItem = provinceAt
        showCities()
        val cityAt = cities().indexOfFirst { it.id.toString() == activity.citytext }
        if (cityAt >= 0) {
            cityWheel.currentItem = cityAt
            showDistricts()
            val districtAt = districts().indexOfFirst { it.id.toString() == activity.areatext }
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
            val changed = activity.areatext != district.id.toString()
            activity.provincetext = province.id.toString()
            activity.citytext = city.id.toString()
            activity.areatext = district.id.toString()
            activity.findViewById<TextView>(R.id.area)?.text = "${province.name}-${city.name}-${district.name}"
            if (changed) activity.cleardata(0)
        }
        dialog.show()
    }
}
