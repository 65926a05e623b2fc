/*
 * Uploads one pending log file and one pending exam record file each time the fragment resumes,
 * deleting each once the server accepts it. The fragment has no view and attaches to
 * ExamLogPresenter in onCreate. onResume hands the files to the presenter, which calls
 * logUploadSuccess or examRecordUploadSuccess on a 200 reply. Each step first checks the
 * write-external-storage permission and returns quietly without it.
 */
package com.example.open_main.modules.exam_log

import android.Manifest
import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SPUtils
import com.permissionx.guolindev.PermissionX
import java.io.File

class ExamLogFragment : Fragment(), IExamLogView {
    private val presenter by lazy { ExamLogPresenter() }

    companion object {
        private const val TAG = "ExamLogFragment"

        fun newInstance() = ExamLogFragment()

        /**
         * Adds the fragment with no container, so it has no view, and only when no fragment with
         * TAG exists, so repeat calls add nothing; executePendingTransactions runs the add before
         * this method returns.
         */
        fun injectIfNeededIn(manager: FragmentManager, fragment: ExamLogFragment) {
            if (manager.findFragmentByTag(TAG) == null) {
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
                manager.executePendingTransactions()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching before onResume starts any upload lets the presenter's callbacks reach this
        // view.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        startUploadLog()
        startUploadExamRecord()
    }

    private fun startUploadLog() {
        if (!hasWritePermissions()) return
        // Only the first entry that listFiles returns is handled per resume, and that order is not
        // defined; a missing folder gives null, which is treated as empty.
        var files = File(Environment.getExternalStorageDirectory().absolutePath + File.separatorChar + "logger")
            .listFiles() ?: emptyArray()
        if (files.isEmpty()) return
        val file = files[0]
        if (!file.exists() || !file.isFile) return
        try {
            val url = file.absolutePath
            val name = SPUtils.getInstance().getString("student_name","")
            val phoneNumber = SPUtils.getInstance().getString("USER_PHONE_NUMBER","")
            // Keeps the folder and swaps the name, so /sdcard/logger/x.log with student_name S and
            // phone P becomes /sdcard/logger/S_P_<millis>.txt; if the rename fails, the old file
            // is uploaded instead.
            val newName = (url.substring(0, url.lastIndexOf("/") + 1)
                    + name + "_" + phoneNumber + "_"
                    + System.currentTimeMillis().toString() + ".txt")
            var file2 = File(newName)
            var isSuccess = file.renameTo(file2)
            if (isSuccess && file2.exists() && file2.isFile)
                presenter.startUploadLog(file2)
            else
                presenter.startUploadLog(file)
            return
        } catch (e: Exception) {
        }
    }

    override fun logUploadSuccess(file: File) {
        if (file.exists() && hasWritePermissions()) {
            file.delete()
        }
    }

    /**
     * 是否有写入外部文件权限
     */
    private fun hasWritePermissions(): Boolean {
        return PermissionX.isGranted(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


    private fun startUploadExamRecord() {
        if (!hasWritePermissions()) return
        try {
            val folder: File? = File("${requireActivity().externalCacheDir?.absolutePath}/examRecord/")
            folder?.let {
                val files = it.listFiles() ?: emptyArray()
                if (files.isNotEmpty()) {
                    val file = files[0]
                    if (file.exists() && file.isFile)
                        presenter.startUploadExamRecord(file)
                }
            }
        } catch (_: Exception) {
        }
    }

    override fun examRecordUploadSuccess(file: File) {
        if (file.exists() && hasWritePermissions()) {
            file.delete()
        }
    }

}
