/*
 * String helpers for numeric display text: one drops a fractional part that is zero, the other
 * shrinks the text from the first dot onward.
 */
package com.example.open_main.ktx

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.RelativeSizeSpan

/**
 * 小数部分为零时转成整数，否则原样返回
 * 2.000000 ====> 2  2.010000 ====>2.010000
 */
fun String.convertToIntOrDouble():String{
    var str = this
    if (str.contains(".")){
        val list = str.split(".")
        if(list.isNotEmpty()){
            val dec = list[list.size-1] //小数点后的值，可能多位，可能0
            //type1：小数部分不为零，原样返回
            try {
                // "2.01" has last part "01", which is 1.0, so it is returned unchanged; "2.000"
                // gives 0.0 and becomes "2". Failed parses are ignored and keep the input.
                if(dec.toDouble()>0){
                    return str
                }
            }catch (e:Exception){}
            //type2： 将double 转int
            try {
                str = str.toDouble().toInt().toString()
            }catch (e:Exception){}
        }
    }
    return str
}

/**
 * 小数点后的值字体缩小
 */
fun String.convertToSpan(): SpannableString{
    val spannable = SpannableString(this)
    if(this.contains(".")){
        spannable.setSpan(RelativeSizeSpan(0.6f),  this.indexOf("."),this.length,SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
