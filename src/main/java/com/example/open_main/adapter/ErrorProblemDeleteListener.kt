package com.example.open_main.adapter

// Delete icon of a first-level row of the wrong-question bag: asks the screen to delete that entry.
import android.view.View
import com.example.common.util.Event
import com.example.open_main.bean.KeyWordBookBean
import org.greenrobot.eventbus.EventBus

class ErrorProblemDeleteListener(private val adapter: ErrorProblemAdapter, private val item: KeyWordBookBean.FirstList) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(Event.DeleteErrorQuestionOne(item))
    }
}
