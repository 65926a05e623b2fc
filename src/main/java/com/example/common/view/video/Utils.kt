package com.example.common.view.video

import android.content.res.Resources

/** Screen unit conversions. */
object Utils {
    /** dp to pixels on this screen, e.g. 10dp at density 3 gives 30. */
    @JvmStatic
    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
