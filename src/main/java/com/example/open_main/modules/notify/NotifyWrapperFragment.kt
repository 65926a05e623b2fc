/*
 * Turns a tapped notification into navigation: onNotifyClick hands the NotifyInfo to a
 * NotifyWrapperPresenter, which picks a route and calls back one of the open methods here. Each
 * open method does one of three things: it starts an activity from the host activity with intent
 * extras, calls a target activity's static open helper, or posts an Event.ChooseMainTab on the
 * default EventBus to switch a tab. The fragment has no view. injectIfNeededIn adds it to a
 * FragmentManager under a fixed tag, so each manager gets at most one instance.
 */
package com.example.open_main.modules.notify

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.example.open_main.activity.CustomerServiceAgentActivity
import com.example.open_main.activity.ErrorProblemActivity
import com.example.open_main.activity.ExerciseMainActivity
import com.example.open_main.activity.HomeWorkRecordActivity
import com.example.open_main.activity.KeWaiReadActivity
import com.example.open_main.activity.MessageOfSystemActivity
import com.example.open_main.activity.NewBiesCourseActivity
import com.example.open_main.activity.PaperTypeActivity
import com.example.open_main.activity.SettingsActivity
import com.example.open_main.activity.VideoMainActivity
import com.example.open_main.bean.NotifyInfo
import com.example.open_main.modules.area_exercise.AreaExerciseActivity
import com.example.open_main.modules.listener.ListenerActivity
import com.example.open_main.modules.micro_haggle.MicroHaggleActivity
import com.example.open_main.modules.micro_lesson.MicroLessonActivity
import com.example.open_main.modules.my_card.MyCardActivity
import com.example.open_main.modules.my_dou.MyDouActivity
import com.example.open_main.modules.mycompetition.MyCompetitionActivity
import com.example.open_main.modules.paper.paper.PaperActivity
import com.example.open_main.modules.promote.PromoteActivity
import com.example.open_main.modules.web.WebActivity
import com.example.open_main.util.Event

import org.greenrobot.eventbus.EventBus

class NotifyWrapperFragment : Fragment(), INotifyWrapperView, NotifyWrapperController {
    /**
     * Created on first use and then reused for every forwarded click.
     */
    private val presenter: NotifyWrapperPresenter by lazy { NotifyWrapperPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as the presenter's view, which is how the presenter reaches the
        // open methods below.
        this.presenter.attachView(this)
    }

    /**
     * Every ExerciseMainActivity launch in this class sets "openState" to 1. typeId comes from the
     * notification params and is 0 when they lack it.
     */
    override fun openExerciseMainActivity(typeId: Int) {
        val internalIntent = Intent().apply {
            putExtra("type", typeId)
            putExtra("openState", 1)
        }
        // requireActivity throws IllegalStateException when the fragment is not attached, so every
        // launch here needs the fragment to have been added first.
        requireActivity().apply {
            internalIntent.setClass(this, ExerciseMainActivity::class.java)
            this.startActivity(internalIntent)
        }
    }

    /**
     * All three ids travel as strings, each empty when the notification params lack it.
     */
    override fun openVideoMainActivity(subjectId: String, subjectName: String, categoryId: String) {
        val internalIntent = Intent().apply {
            putExtra("id", subjectId)
            putExtra("name", subjectName)
            putExtra("categoryId", categoryId)
        }
        requireActivity().apply {
            internalIntent.setClass(this, VideoMainActivity::class.java)
            this.startActivity(internalIntent)
        }
    }

    /**
     * "flag" is always 0. "school" is 1 only when the params stageType is 3, and 0 otherwise.
     */
    override fun openDayEnglishActivity(school: Int, testPaperId: Int) {
        val internalIntent = Intent(activity, KeWaiReadActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("flag", 0)
        bundle.putInt("school", school)
        bundle.putInt("testPaperId", testPaperId)
        internalIntent.putExtras(bundle)
        requireActivity().startActivity(internalIntent)
    }

    override fun openPaperTypeActivity() {
        requireActivity().apply activity@{
            this.startActivity(Intent().apply {
                setClass(this@activity, PaperTypeActivity::class.java)
            })
        }
    }

    /**
     * categoryId here is the periodId parsed to an int by the presenter, or 0 if parsing failed.
     */
    override fun openPaperActivity(subjectId: Int, categoryId: Int, categoryName: String) {
        PaperActivity.open(
            requireActivity(),
            subjectId,
            categoryId,
            categoryName
        )
    }

    /**
     * The "type" extra is fixed at 18 whatever the argument is. The argument goes into "position",
     * and the presenter sets it to 1 when the notification sid is 20 and to 0 otherwise.
     */
    override fun openAreaExerciseActivity(type: Int) {
        val internalIntent = Intent().apply {
            putExtra("type", 18)
            putExtra("openState", 1)
            putExtra("position", type)
        }
        requireActivity().apply {
            internalIntent.setClass(this, AreaExerciseActivity::class.java)
            this.startActivity(internalIntent)
        }
    }

    /**
     * Same as the single-argument overload, plus "semesterType", which is taken from the params
     * semesterId.
     */
    override fun openExerciseMainActivity(typeId: Int, semesterType: Int) {
        val internalIntent = Intent().apply {
            putExtra("type", typeId)
            putExtra("openState", 1)
            putExtra("semesterType", semesterType)
        }
        requireActivity().apply {
            internalIntent.setClass(this, ExerciseMainActivity::class.java)
            this.startActivity(internalIntent)
        }
    }

    /**
     * Switches a main tab instead of starting an activity: it posts ChooseMainTab(3), and nothing
     * happens unless something on the default EventBus subscribes to that event.
     */
    override fun openExamActivity() {
        EventBus.getDefault().post(Event.ChooseMainTab(3))
    }

    /**
     * Reuses ExerciseMainActivity with "type" 5 and "isJinSai" true. isWrite is true only when the
     * notification sid is 20.
     */
    override fun openRealQuestionActivity(isWrite: Boolean) {
        val internalIntent = Intent().apply {
            putExtra("type", 5)
            putExtra("openState", 1)
            putExtra("isJinSai", true)
            putExtra("isWrite", isWrite)
        }
        requireActivity().apply {
            internalIntent.setClass(this, ExerciseMainActivity::class.java)
            this.startActivity(internalIntent)
        }
    }

    override fun openListenerActivity(position: Int) {
        ListenerActivity.open(requireActivity(), "", position)
    }

    override fun openMicroHaggleActivity() {
        MicroHaggleActivity.open(requireActivity())
    }

    /**
     * Works like openExamActivity, but with tab index 2.
     */
    override fun openHomeWorkActivity() {
        EventBus.getDefault().post(Event.ChooseMainTab(2))
    }

    override fun openErrorProblemActivity() {
        requireActivity().apply activity@{
            this.startActivity(Intent().apply {
                setClass(this@activity, ErrorProblemActivity::class.java)
            })
        }
    }

    override fun openHomeWorkRecordActivity() {
        requireActivity().apply activity@{
            this.startActivity(Intent().apply {
                setClass(this@activity, HomeWorkRecordActivity::class.java)
            })
        }
    }

    override fun openMicroLessonActivity() {
        MicroLessonActivity.open(requireActivity())
    }

    override fun openMyCardActivity() {
        MyCardActivity.open(requireActivity())
    }

    override fun openMyCompetitionActivity() {
        MyCompetitionActivity.open(requireActivity())
    }

    override fun openCustomerServiceAgentActivity() {
        requireActivity().apply activity@{
            this.startActivity(Intent().apply {
                setClass(this@activity, CustomerServiceAgentActivity::class.java)
            })
        }
    }

    override fun openNewBiesCourseActivity() {
        requireActivity().apply activity@{
            this.startActivity(Intent().apply {
                setClass(this@activity, NewBiesCourseActivity::class.java)
            })
        }
    }

    override fun openMessageOfSystemActivity() {
        requireActivity().apply activity@{
            this.startActivity(Intent().apply {
                setClass(this@activity, MessageOfSystemActivity::class.java)
            })
        }
    }

    override fun openPromoteActivity() {
        PromoteActivity.open(requireActivity())
    }

    override fun openMyDouActivity() {
        MyDouActivity.open(requireActivity())
    }

    override fun openSettingsActivity() {
        requireActivity().apply activity@{
            this.startActivity(Intent().apply {
                setClass(this@activity, SettingsActivity::class.java)
            })
        }
    }

    /**
     * Used by the presenter's 1180 branch for any sid it does not list, and posts tab index 4.
     */
    override fun openMineActivity() {
        EventBus.getDefault().post(Event.ChooseMainTab(4))
    }

    override fun openWebActivity(url: String) {
        WebActivity.open(requireActivity(), url)
    }

    /**
     * Forwards the tap unchanged. A null info is accepted and leads to no navigation.
     */
    override fun onNotifyClick(info: NotifyInfo?) {
        this.presenter.onNotifyClick(info)
    }

    companion object {
        private const val TAG = "NotifyWrapperFragment"

        /**
         * Adds the fragment with no container, so it never shows a view. If a fragment tagged TAG
         * is already present, nothing happens, the passed instance is not added, and its presenter
         * is never attached.
         */
        fun injectIfNeededIn(
            manager: FragmentManager,
            fragment: NotifyWrapperFragment
        ) {
            if (manager.findFragmentByTag(TAG) == null) {
                manager.beginTransaction().apply {
                    add(fragment, TAG)
                    // commitAllowingStateLoss lets the add go through even after the host has
                    // saved its state, where commit would throw. In that case the add can be lost
                    // when state is restored.
                    commitAllowingStateLoss()
                }
                // Runs the add now instead of on a later pass, so the fragment is already findable
                // by TAG when this returns and a repeated call adds nothing.
                manager.executePendingTransactions()
            }
        }

        fun newInstance() = NotifyWrapperFragment()
    }
}
