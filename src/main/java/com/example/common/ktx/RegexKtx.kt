/*
 * Maps a null string to an empty one and returns others unchanged.
 */
package com.example.common.ktx

fun String?.formatToNumAndLetter():String{
    return if(this == null){
        ""
    }else{
        this
    }
}
