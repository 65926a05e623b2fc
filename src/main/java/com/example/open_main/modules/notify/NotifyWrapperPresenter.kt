/*
 * Maps a NotifyInfo to at most one navigation call on the attached view. targetType is checked
 * first, then the message id mid, and for some ids also sid. Arguments come from params, a JSON
 * string parsed into NotifyParamsInfo. The view is reached through safe calls on mvpView, so with
 * no view attached nothing happens.
 */
package com.example.open_main.modules.notify

import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.NotifyInfo
import com.example.open_main.bean.NotifyParamsInfo
import com.google.gson.Gson

class NotifyWrapperPresenter : BaseMvpPresenter<INotifyWrapperView>() {
    fun onNotifyClick(info: NotifyInfo?) {
        // targetType "2" does nothing. A null info passes this check.
        if (info?.targetType == "2") {
            return
        }
        // Gson returns null for empty input, so a null info or params gives a null paramsInfo and
        // every argument below falls back to 0 or an empty string. Malformed JSON throws and is
        // not caught here.
        val paramsJson = info?.params ?: ""
        val paramsInfo = Gson().fromJson(paramsJson, NotifyParamsInfo::class.java)
        val msgId = info?.mid
        // Branches are tested in order, so targetType "1" wins over any mid. A null info matches
        // no branch, and an unlisted mid opens nothing.
        when {
            info?.targetType == "1" -> mvpView?.openWebActivity(paramsInfo?.url ?: "")
            msgId == 1010 || msgId == 1060 || msgId == 1070 || msgId == 1080 || msgId == 1100 ->
                mvpView?.openExerciseMainActivity(paramsInfo?.typeId ?: 0)
            msgId == 1020 -> mvpView?.openVideoMainActivity(
                paramsInfo?.subjectId ?: "",
                paramsInfo?.subjectName ?: "",
                paramsInfo?.categoryId ?: ""
            )
            msgId == 1030 -> mvpView?.openDayEnglishActivity(if (paramsInfo?.stageType == 3) 1 else 0, paramsInfo?.testPaperId ?: 0)
            msgId == 1040 -> {
                // A blank subjectId opens the paper type list. Otherwise each id parses
                // independently and becomes 0 on failure: subjectId "12" gives 12, while "12a"
                // gives 0.
                if (paramsInfo?.subjectId.isNullOrBlank()) {
                    mvpView?.openPaperTypeActivity()
                } else {
                    var subjectId = 0
                    var categoryId = 0
                    val periodName = paramsInfo?.periodName ?: ""
                    try {
                        subjectId = paramsInfo?.subjectId?.toInt() ?: 0
                    } catch (_: Exception) {
                    }
                    try {
                        categoryId = paramsInfo?.periodId?.toInt() ?: 0
                    } catch (_: Exception) {
                    }
                    mvpView?.openPaperActivity(subjectId, categoryId, periodName)
                }
            }
            msgId == 1050 -> mvpView?.openAreaExerciseActivity(if (info?.sid == 20) 1 else 0)
            msgId == 1090 -> mvpView?.openExerciseMainActivity(
                paramsInfo?.typeId ?: 0, paramsInfo?.semesterId ?: 0
            )
            msgId == 1110 -> mvpView?.openExamActivity()
            msgId == 1120 -> mvpView?.openRealQuestionActivity(info?.sid == 20)
            msgId == 1130 -> mvpView?.openListenerActivity(if (info?.sid == 20) 1 else 0)
            msgId == 1150 -> mvpView?.openMicroHaggleActivity()
            msgId == 1170 -> mvpView?.openHomeWorkActivity()
            // For mid 1180, sid picks a screen in steps of 10, from 10 to 110. Any other sid,
            // including null, opens the mine tab.
            msgId == 1180 -> when (info?.sid) {
                10 -> mvpView?.openErrorProblemActivity()
                20 -> mvpView?.openHomeWorkRecordActivity()
                30 -> mvpView?.openMicroLessonActivity()
                40 -> mvpView?.openMyCardActivity()
                50 -> mvpView?.openMyCompetitionActivity()
                60 -> mvpView?.openCustomerServiceAgentActivity()
                70 -> mvpView?.openNewBiesCourseActivity()
                80 -> mvpView?.openMessageOfSystemActivity()
                90 -> mvpView?.openPromoteActivity()
                100 -> mvpView?.openMyDouActivity()
                110 -> mvpView?.openSettingsActivity()
                else -> mvpView?.openMineActivity()
            }
        }
    }

}
