package com.example.login.view

import com.example.common.core.BaseMvpView

interface TextContentView : BaseMvpView {
    /** The HTML text of an agreement. */
    fun showText(contentText: String)
}
