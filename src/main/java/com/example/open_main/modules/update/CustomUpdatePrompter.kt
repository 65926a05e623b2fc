/*
 * Routes xupdate's update prompt into a custom dialog fragment shown on the given activity's
 * fragment manager. The caller's proxy is wrapped in the library's default prompter proxy before
 * being passed to the dialog, together with the update and prompt entities.
 */
package com.example.open_main.modules.update

import androidx.fragment.app.FragmentActivity
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IUpdatePrompter
import com.xuexiang.xupdate.proxy.IUpdateProxy
import com.xuexiang.xupdate.proxy.impl.DefaultPrompterProxyImpl

class CustomUpdatePrompter(private val mActivity: FragmentActivity) : IUpdatePrompter {
    override fun showPrompt(
        updateEntity: UpdateEntity,
        updateProxy: IUpdateProxy,
        promptEntity: PromptEntity
    ) {
        // 提示用户，并提供用户交互接口（让用户选择是否进行后续操作更新）
        // 处理提示前的自定义请求
        beforeShowPrompt(updateEntity, promptEntity)
        // 展示自定义对话框
        CustomUpdateDialogFragment.show(
            mActivity.getSupportFragmentManager(),
            updateEntity,
            DefaultPrompterProxyImpl(updateProxy),
            promptEntity
        )
    }

    private fun beforeShowPrompt(updateEntity: UpdateEntity, promptEntity: PromptEntity) {
        // 强制更新的情况下不需要下载更新任务失败的提示
        if (updateEntity.isForce) {
            // Only forced updates change this flag, so for optional updates the prompt entity
            // keeps whatever value the caller configured.
            promptEntity.isIgnoreDownloadError = true
        }
    }
}
