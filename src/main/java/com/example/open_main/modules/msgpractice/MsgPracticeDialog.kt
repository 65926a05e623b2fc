/*
 * Shows a purchase prompt as a dialog fragment with a transparent window background. Its picture
 * is chosen by the "flag" argument that newInstance stores. Tapping the picture only dismisses the
 * dialog. Tapping buy-now dismisses it and then runs the caller-supplied block.
 */
package com.example.open_main.modules.msgpractice

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.example.main.R

class MsgPracticeDialog :DialogFragment() {
    /**
     * The caller sets this after newInstance. The default does nothing, so buy-now then only
     * closes the dialog.
     */
    var block:()->Unit = {
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View ?{
       return inflater.inflate(R.layout.dialog_msg_practice,container,false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A flag of 0, or no arguments at all, shows the pay icon. Any other value, for example 2,
        // shows the man-machine icon.
        val flag = arguments?.getInt("flag",0) ?: 0
        requireView().findViewById<ImageView>(R.id.iv_area).setImageResource(if (flag == 0) R.mipmap.ic_icon_msg_practice_pay else R.mipmap.ic_icon_man_machine_work)
        requireView().findViewById<ImageView>(R.id.iv_area).setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_buy_now).setOnClickListener {
            // The dialog is dismissed before block runs, so it is already closing when block
            // starts a purchase or opens another screen.
            dismissAllowingStateLoss()
            block()
        }
    }

    companion object{
        /**
         * flag defaults to 0. MsgPracticeActivity calls this without an argument and so always
         * gets the pay icon.
         */
        fun newInstance(flag:Int = 0):MsgPracticeDialog{
            val dialog = MsgPracticeDialog()
            val bundle = Bundle()
            bundle.putInt("flag",flag)
            dialog.arguments = bundle
            return dialog
        }
    }
}
