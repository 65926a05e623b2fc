// The contest-listening list (flag 0) or the paper-listening folders (flag 1).
package com.example.open_main.modules.competistene

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.CompetListenInfo

interface ICompetListenView : BaseMvpView {
    fun loadSuccess(list: List<CompetListenInfo>)
}
