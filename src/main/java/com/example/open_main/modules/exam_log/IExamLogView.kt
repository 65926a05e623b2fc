/*
 * Callbacks that the exam upload fragment receives, with empty defaults for the loading and error
 * hooks it does not use.
 */
package com.example.open_main.modules.exam_log

import com.example.common.core.BaseMvpView
import java.io.File

interface IExamLogView : BaseMvpView {

    fun logUploadSuccess(file: File)

    fun examRecordUploadSuccess(file: File)

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }
}
