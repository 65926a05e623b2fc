package com.example.open_main.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog from a layout: subclasses give the layout and its width, read their arguments and set
 * up the views; the window is transparent around the layout and as tall as it.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun initArgument(argument: Bundle?)

    abstract fun initView(view: View)

    /** The dialog's width in pixels, or a ViewGroup.LayoutParams size. */
    open fun getLayoutWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgument(arguments)
        initView(view)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(getLayoutWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
