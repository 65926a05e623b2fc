/*
 * Callbacks AdmissionPresenter uses to drive the loading dialog, the empty state and the PDF
 * content.
 */
package com.example.open_main.modules.admission

import com.example.common.core.BaseMvpView
import java.io.InputStream

interface IAdmissionView : BaseMvpView {
    fun showDialog()
    fun hideDialog()
    fun showEmptyView()
    fun showContentView(inputStream: InputStream)
}
