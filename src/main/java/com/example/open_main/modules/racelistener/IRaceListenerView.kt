// The audio items of one listening set.
package com.example.open_main.modules.racelistener

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ListenItemWrapper

interface IRaceListenerView : BaseMvpView {
    fun loadSuccess(list: List<ListenItemWrapper>)
}
