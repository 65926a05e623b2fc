package com.example.login.activity

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.example.common.util.AreaWheelDialog
import com.example.login.R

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
        // Opens on the area chosen before, if any.
        AreaWheelDialog.show(activity, provinces, activity.provincetext, activity.citytext, activity.areatext) { province, city, district ->
            val changed = activity.areatext != district.id.toString()
            activity.provincetext = province.id.toString()
            activity.citytext = city.id.toString()
            activity.areatext = district.id.toString()
            activity.findViewById<TextView>(R.id.area)?.text = "${province.name}-${city.name}-${district.name}"
            if (changed) activity.cleardata(0)
        }
    }
}
