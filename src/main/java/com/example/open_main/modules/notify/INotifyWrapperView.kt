/*
 * Navigation contract made of open…Activity callbacks. Each one launches a single destination
 * screen with the ids, types or flags it needs. The inherited loading and error callbacks have
 * empty default bodies, so an implementer only has to write the navigation methods.
 */
package com.example.open_main.modules.notify

import com.example.common.core.BaseMvpView

interface INotifyWrapperView : BaseMvpView{
    /**
     * Overloaded with the next method: this one also carries semesterType, while the other passes
     * only typeId.
     */
    fun openExerciseMainActivity(typeId: Int, semesterType: Int)

    fun openExerciseMainActivity(typeId: Int)

    fun openErrorProblemActivity()

    fun openMyDouActivity()

    fun openAreaExerciseActivity(type: Int)

    fun openExamActivity()

    fun openPaperTypeActivity()

    fun openPaperActivity(subjectId: Int, categoryId: Int, categoryName: String)

    fun openDayEnglishActivity(school: Int, testPaperId: Int)

    fun openMyCardActivity()

    fun openListenerActivity(position: Int)

    fun openMicroHaggleActivity()

    fun openMicroLessonActivity()

    fun openWebActivity(url: String)

    fun openHomeWorkRecordActivity()

    fun openMyCompetitionActivity()

    fun openMessageOfSystemActivity()

    fun openSettingsActivity()

    fun openRealQuestionActivity(isWrite: Boolean)

    fun openHomeWorkActivity()

    fun openCustomerServiceAgentActivity()

    fun openVideoMainActivity(subjectId: String, subjectName: String, categoryId: String)

    fun openMineActivity()

    fun openNewBiesCourseActivity()

    fun openPromoteActivity()

    override fun showLoding(msg: String) {}

    override fun hideLoding() {}

    override fun showerr(err: String) {}
}
