package com.example.open_main.modules.update

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IPrompterProxy

/**
 * The update prompt CustomUpdatePrompter shows: the new version and its notes, 立即更新 starts the
 * download through the prompter proxy; a forced update can't be closed.
 */
class CustomUpdateDialogFragment : DialogFragment() {
    private lateinit var updateEntity: UpdateEntity
    private lateinit var prompterProxy: IPrompterProxy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, process restore) without the update run it belongs
        // to: close it; the main screen checks again as it starts, and settings when asked.
        if (!::prompterProxy.isInitialized) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = !updateEntity.isForce
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("发现新版本 ${updateEntity.versionName}")
            .setMessage(updateEntity.updateContent)
            .setPositiveButton("立即更新") { _, _ -> prompterProxy.startDownload(updateEntity, null) }
        if (!updateEntity.isForce) builder.setNegativeButton("以后再说", null)
        return builder.create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, updateEntity: UpdateEntity, prompterProxy: IPrompterProxy, promptEntity: PromptEntity) {
            CustomUpdateDialogFragment().apply {
                this.updateEntity = updateEntity
                this.prompterProxy = prompterProxy
            }.show(fragmentManager, "update_dialog")
        }
    }
}
