/*
 * Callbacks the presenter uses to hand the screen its filter list, start a filter's score load and
 * deliver the score.
 */
package com.example.open_main.modules.scorequery

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ScoreFilterInfo
import com.example.open_main.bean.ScoreInfo

interface IScoreQueryView : BaseMvpView {
    fun scoreFilterLoadSuccess(list: List<ScoreFilterInfo>)

    fun scoreInfoQuerySuccess(info: ScoreInfo?)

    fun startLoadQueryInfo(scoreFilterInfo: ScoreFilterInfo?)
}
