/*
 * Dialog that sends the user to this app's system details settings page to grant permissions by
 * hand; cancel just closes it, and OK opens that page when the device can handle the intent,
 * otherwise shows a toast, then closes in both cases.
 */
package com.example.open_main.modules.persmissions

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ScreenUtils
import com.example.main.R
import com.example.open_main.fragment.BaseDialogFragment

class PermissionsDialogFragment : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_premissions
    }

    override fun initArgument(argument: Bundle?) {
    }

    override fun initView(view: View) {
        getView()!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
        getView()!!.findViewById<TextView>(R.id.tv_ok).setOnClickListener { openSettingActivity() }
    }

    override fun getLayoutWidth(): Int {
        // Example: on a 1080 px wide screen this gives 810.
        return (ScreenUtils.getScreenWidth() * 0.75).toInt()
    }

    private fun openSettingActivity() {
        val packageManager = requireActivity().packageManager
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.parse("package:" + requireActivity().packageName)
        // Resolving the intent first avoids an ActivityNotFoundException from startActivity on
        // devices without that settings screen.
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (list.isNullOrEmpty()){
            Toast.makeText(requireActivity(), "跳转失败，请手动到设置页面开启权限", Toast.LENGTH_SHORT).show()
        }else{
            startActivity(intent)
        }
        // Runs after both branches; the state-loss variant does not throw if the host has already
        // saved its state.
        dismissAllowingStateLoss()
    }


    companion object {
        fun newInstance() = PermissionsDialogFragment()
    }
}
