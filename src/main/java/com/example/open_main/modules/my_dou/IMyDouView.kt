/*
 * Callback contract for the points-balance screen: loadSuccess receives the balance as text, and
 * the other hooks are no-ops by default.
 */
package com.example.open_main.modules.my_dou

import com.example.common.core.BaseMvpView

interface IMyDouView : BaseMvpView {
    fun loadSuccess(num: String)

    override fun showLoding(msg: String?) { }
    override fun hideLoding() { }
    override fun showerr(err: String?) { }
}
