package com.example.open_main.activity

import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.interfaces.OnDismissListener

/** Settings "清除缓存": once the wait dialog closes, says the cache is cleared. */
internal class ClearCacheDismissListener : OnDismissListener {
    override fun onDismiss() {
        ToastUtils.showShort("缓存已清除")
    }
}
