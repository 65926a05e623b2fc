/*
 * The view contract for the watch-record screen: loading results, empty state, select-all and
 * delete-button states, delete confirmation and toasts. The loading and error hooks from
 * BaseMvpView are turned into no-ops.
 */
package com.example.open_main.modules.micro_lesson.look_record

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.LookRecordItemWrapper

interface ILookRecordView : BaseMvpView {

    fun showEmptyUi()

    fun videoRecordLoadSuccess(list: List<LookRecordItemWrapper>)

    fun buildSelectAllUi()

    fun buildUnSelectAllUi()

    fun buildDeleteUi()

    fun buildUnDeleteUi()

    fun resetUi()

    fun showTopHeaderUi()

    fun showDeleteDialog(list: List<LookRecordItemWrapper>)

    fun showDeleteNoIteMsg()

    fun showDeleteSuccessMsg()

    override fun showLoding(msg: String) = Unit

    override fun showerr(err: String) = Unit

    override fun hideLoding() = Unit
}
