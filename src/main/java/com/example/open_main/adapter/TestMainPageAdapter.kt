/*
 * Binds each QuestionListBean as one test page: title, HTML explanation, optional single image or
 * image grid, and a nested RecyclerView whose child TestTopicAdapter lists the bean's
 * testQuestionThreeVOList. Playback state lives in four flags on every bean (isplayvoice,
 * isreplayvoice, isplayendoice, issrecord); the reset methods clear them through soundPlayer1 and
 * rebind when any flag changed. Each bind stores its child adapter in item.testadapter, so the
 * reset methods can also reach every page's child list. The inner list's scroll position is
 * written back into the bean by a scroll listener and restored on the next bind.
 */
package com.example.open_main.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.imagegetter.EasyImageGetter
import com.example.common.imagegetter.EasyTagHandler
import com.example.common.util.SoundPlayer
import com.example.common.view.ExpandLayout
import com.example.common.view.SpacesItemDecoration
import com.example.common.view.video.Utils
import com.example.main.R
import com.example.open_main.bean.SelectImgBean
import com.github.chrisbanes.photoview.PhotoView
import java.util.HashMap

class TestMainPageAdapter(layoutres: Int) :
    BaseQuickAdapter<QuestionListBean, BaseViewHolder>(layoutres) {
    /**
     * Passed to every child TestTopicAdapter created in convert.
     */
    var activity: Activity? = null
    /**
     * When true, convert turns off nested scrolling on the inner list and resets the page's
     * NestedScrollView to the top on every bind.
     */
    var isCanScroll: Boolean = false
    /**
     * Denominator of the question counter shown for type 1.
     */
    var totalpagecount = 0
    /**
     * Selects the layout branch in convert: 1 and 5 show a counter or unit name with a collapsible
     * explanation, 2 keeps a linear inner list and adds spacing, 0 uses ExpandLayout, and other
     * values show the audio bar when audioUrl is set.
     */
    var type = -1 //0 单词， 1 句子，2 中考卷 ， 3 补全对话

    var passRate: String = "60"
    /**
     * Shown in current_page only when type is 5.
     */
    var unitName: String = ""       //闯关时要显示单元名

    /**
     * Handed to each child adapter and to soundPlayer1 before each playback.
     */
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Obtained from SoundPlayer.getInstance(); every start and stop in this adapter goes through
     * this one reference.
     */
    private var soundPlayer1: SoundPlayer = SoundPlayer.getInstance()

    /**
     * True only when the list is non-empty and every entry has itemType 32 and threeType 1; a null
     * or empty list gives false, and the first non-matching entry ends the loop with false.
     */
    private fun isTaskReadInPop(info: QuestionListBean?): Boolean {
        var allIsTaskRead = false
        if (info?.testQuestionThreeVOList?.isNotEmpty() == true) {
            for (testQuestionThreeVO in info!!.testQuestionThreeVOList!!) {
                if (testQuestionThreeVO.itemType == 32 && testQuestionThreeVO.threeType == 1) {
                    allIsTaskRead = true
                } else {
                    allIsTaskRead = false
                    break
                }
            }
        }
        return allIsTaskRead
    }

    /**
     * Clears all bean flags, then resets the child adapter of every page except indexadapter, so
     * the selected child keeps its own state.
     */
    fun setstatetoDefaultWithOutSelect(indexadapter: TestTopicAdapter) {
        setalltodefault()
        if (data.isNotEmpty()) {
            data.forEachIndexed { _, testQuestionBean ->

                if (testQuestionBean.testadapter != indexadapter) {

                    testQuestionBean.testadapter?.let { (it as TestTopicAdapter).setalltodefault() }
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: QuestionListBean) {
        helper.setText(R.id.title, item.title)
        // A null titleDescribe becomes empty, and newlines become <br> because Html.fromHtml
        // treats raw newlines as spaces.
        helper.setText(R.id.content, Html.fromHtml((item.titleDescribe ?: "").replace("\n", "<br>"))) //解释
        val itemListRecyclerView: RecyclerView = helper.getView(R.id.item_toppic_list)
        if (isCanScroll) {
            itemListRecyclerView.isNestedScrollingEnabled = false
            itemListRecyclerView.isFocusable = false
            // Runs on every bind, so a recycled holder never shows the previous page's scroll
            // offset.
            helper.getView<NestedScrollView>(R.id.scroll_view).scrollTo(0, 0)
        }

        // Fresh linear manager each bind; the multi-image branch below may replace it with a grid.
        val linearLayoutManager = LinearLayoutManager(context)

        itemListRecyclerView.layoutManager = linearLayoutManager
        if (item.imgUrl.isNullOrEmpty()) {
            helper.setGone(R.id.content_img, true)
            helper.setGone(R.id.img_list, true)
            helper.setGone(R.id.tv_look_big_pic, true)
        } else {
            val imgUrl: String = item.imgUrl ?: ""
            // "#" separates URLs: one part shows a single image, two or more show the grid in
            // img_list.
            val split1 = imgUrl.split("#")
            val optionSplit = item.testOptions?.split("#")?.toMutableList() ?: mutableListOf()
            if (split1.size == 1) {
                helper.setGone(R.id.img_list, true)
                helper.setGone(R.id.content_img, false)
                helper.setGone(R.id.tv_look_big_pic, false)

                // A non-blank localImagePath wins over the remote URL, and the same value is used
                // for the tap-to-enlarge dialog.
                var localImagePath = item.localImagePath ?: ""
                val imgUrl = item.imgUrl ?: ""


                if (localImagePath.isBlank()) {
                    localImagePath = imgUrl
                }
                Glide.with(context)
                    .load(localImagePath)
                    .fitCenter().error(R.mipmap.ic_icon_load_failure)
                    .into(helper.getView<ImageView>(R.id.content_img))


                helper.getView<ImageView>(R.id.content_img).setOnClickListener {
                    showDialog(localImagePath, context)
                }
            } else {
                helper.setGone(R.id.content_img, true)
                helper.setGone(R.id.tv_look_big_pic, true)
                helper.setGone(R.id.img_list, false)
                var photos: MutableList<SelectImgBean> = mutableListOf()

                // indexOf returns the first match, so duplicate URLs take the first duplicate's
                // label, and URLs beyond the option count are dropped: "a#b#c" with "x#y" yields
                // (a,x),(b,y).
                split1.forEach {
                    val position = split1.indexOf(it)
                    if (optionSplit.size > position && position >= 0) {
                        photos.add(SelectImgBean(it, optionSplit[position]))
                    }
                }
                // For a multi-image page, type 2 keeps the inner list linear while other types lay
                // it out in 3 columns.
                if (type == 2) {
                    itemListRecyclerView.layoutManager = LinearLayoutManager(context)
                } else {
                    itemListRecyclerView.layoutManager =
                        GridLayoutManager(context, 3)
                }
                helper.getView<RecyclerView>(R.id.img_list).layoutManager =
                    GridLayoutManager(context, 3)
                helper.getView<RecyclerView>(R.id.img_list).adapter =
                    QuestPageImgListAdapter(R.layout.item_quest_img_list)
                (helper.getView<RecyclerView>(R.id.img_list).adapter as QuestPageImgListAdapter).setList(
                    photos
                )

            }
        }


        itemListRecyclerView.layoutManager = itemListRecyclerView.layoutManager

        // Without a titleDescription the question title and its layout are hidden; any exception
        // from the layout lookup is ignored so binding continues.
        if (item.titleDescription.isNullOrEmpty()) {
            helper.setGone(R.id.question_title, true)
            try {
                helper.setGone(R.id.question_title_layout, true)
            } catch (e: Exception) {
            }

        } else {
            helper.setGone(R.id.question_title, false)
            try {
                helper.setGone(R.id.question_title_layout, false)
            } catch (e: Exception) {
            }



            // Type 32 descriptions are passed to the HTML loader unchanged; others have "#" and
            // "\n" converted to <br>, so "A#B" renders on two lines.
            if (item.type == 32) {
                val tvMessage = item.titleDescription ?: ""
                val textView = helper.getView<TextView>(R.id.question_title)
                EasyImageGetter.create().setTagHandler(EasyTagHandler(context)).loadHtml(
                    tvMessage, textView
                )
                // LinkMovementMethod makes links inside the loaded HTML clickable.
                textView.movementMethod = LinkMovementMethod.getInstance()

            } else {
                val option = ((item.titleDescription?.replace("#", "<br>")) ?: "").replace(
                    "\n",
                    "<br>"
                )
                val textView = helper.getView<TextView>(R.id.question_title)
                EasyImageGetter.create().setTagHandler(EasyTagHandler(context)).loadHtml(
                    option, textView
                )
                textView.movementMethod = LinkMovementMethod.getInstance()

            }


            try {
                // testOptions is shown only when a titleDescription exists, with "#" turned into
                // five spaces: "cat#dog" becomes "cat     dog".
                if (item.testOptions?.isNotEmpty() == true) {
                    helper.setGone(R.id.top_words, false)
                    val option: String = item.testOptions!!.replace("#", "     ")

                    helper.setText(R.id.top_words, option)
                } else {
                    helper.setGone(R.id.top_words, true)
                }
            } catch (e: Exception) {
            }
        }

        // A new child adapter is built on every bind; its stopPlayer callback stops the header
        // audio and resets this page's play icon only when the header bean has a non-blank
        // audioUrl.
        val testTopicAdapter1 = TestTopicAdapter().apply {
            lifecycleOwner = this@TestMainPageAdapter.lifecycleOwner
            this.activity = this@TestMainPageAdapter.activity
            this.isTaskReadInPop = false
            this.headerItem = item
            this.stopPlayer = {
                if ((it?.audioUrl ?: "").isNotBlank()) {
                    stopHeaderPlayer(it)
                    helper.getView<ImageView>(R.id.play_btn)
                        .setImageResource(R.drawable.voice_animal)
                }
            }

        }

        itemListRecyclerView.adapter = testTopicAdapter1


        //必修字段
        (itemListRecyclerView.adapter as TestTopicAdapter).examType = type
        itemListRecyclerView.isFocusableInTouchMode = false
        itemListRecyclerView.isFocusable = false


        // Overwritten on each bind so the reset methods reach the adapter currently shown for this
        // bean.
        item.testadapter = itemListRecyclerView.adapter as TestTopicAdapter

        if (!item.testQuestionThreeVOList.isNullOrEmpty()) {
            (itemListRecyclerView.adapter as TestTopicAdapter).setList(item.testQuestionThreeVOList as MutableList<TestQuestionThreeVO>)
        }

        // Types 1 and 5 show a header label and a collapsible explanation instead of the audio
        // bar.
        if (type == 1 || type == 5) {

            if (type == 5) {

                helper.setText(R.id.current_page, unitName)

            } else {

                // With currentIndex 3 and totalpagecount 10 the label reads 第3/10题.
                helper.setText(
                    R.id.current_page,
                    "第${item.currentIndex}/$totalpagecount" + "题"
                )
            }




            // The expand arrow only makes sense when there are sub-questions; without them the
            // explanation stays visible and the images are hidden.
            if (!item.testQuestionThreeVOList.isNullOrEmpty()) {
                helper.setGone(R.id.open_img, false)
                helper.setGone(R.id.content, true)
            } else {
                helper.setGone(R.id.content_img, true)
                helper.setGone(R.id.tv_look_big_pic, true)
                helper.setGone(R.id.open_img, true)
                helper.setGone(R.id.content, false)

            }

            // Collapsed: explanation shown only when there are no sub-questions. Expanded:
            // explanation always shown.
            if (!item.isshowdetail) {
                helper.setImageResource(R.id.open_img, R.mipmap.down_blue)
                if (item.testQuestionThreeVOList.isNullOrEmpty()) {
                    helper.getView<TextView>(R.id.content).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.content).visibility = View.GONE
                }
            } else {
                helper.setImageResource(R.id.open_img, R.mipmap.up_blue)
                helper.getView<TextView>(R.id.content).visibility = View.VISIBLE
            }
            //点击显示答案
            helper.getView<ImageView>(R.id.open_img).setOnClickListener {
                item.isshowdetail = !item.isshowdetail
                // Rebinds every page, which rebuilds each child adapter and restores scroll from
                // the saved position.
                notifyDataSetChanged()
            }


        } else {
            // The audio bar appears only when audioUrl is non-empty, and only then are its icon
            // state and click handler set.
            if (item.audioUrl.isNullOrEmpty()) {
                helper.setGone(R.id.play_layout, true)
            } else {
                helper.setGone(R.id.play_layout, false)
                setdefaultstate(item, helper)
                setthreebtn(helper, item)
            }
        }

        //如果是中考卷  设置itemdecoration
        if (type == 2 && itemListRecyclerView.itemDecorationCount == 0) {
            val map: HashMap<String, Int> = HashMap()
            map["top_space"] = Utils.dp2px(10f).toInt()      //顶部间距
            map["bottom_space"] = Utils.dp2px(10f).toInt()   //底部间距
            map["left_space"] = Utils.dp2px(14f).toInt()     //左边间距
            map["right_space"] = Utils.dp2px(14f).toInt()   //右边间距
            itemListRecyclerView.addItemDecoration(SpacesItemDecoration(map))
        }

        try {
            // Type 0 replaces the plain content view with an ExpandLayout holding the trimmed
            // titleDescribe, hidden when blank; exceptions here are ignored.
            if (type == 0) {
                helper.getView<TextView>(R.id.content).visibility = View.GONE
                val content = (item.titleDescribe ?: "").trim()
                if (content.isBlank()) {
                    helper.getView<ExpandLayout>(R.id.expand_layout).visibility = View.GONE
                } else {
                    helper.getView<ExpandLayout>(R.id.expand_layout).visibility = View.VISIBLE
                    helper.getView<ExpandLayout>(R.id.expand_layout).setContent(content)

                }
            }
        } catch (e: Exception) {
        }
        //RecyclerView 滑动事件
        if (itemListRecyclerView.layoutManager is LinearLayoutManager
            && item.lastPosition >= 0  //小于0 不改变当前位置
        ) {
            // GridLayoutManager extends LinearLayoutManager, so grid lists are restored here as
            // well.
            val layoutManager = itemListRecyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(item.lastPosition, item.lastOffset)

        }
        // Each bind replaces the previous bind's listener with a new one. It writes the first
        // visible child's adapter position and top offset back into the bean, so the next bind
        // can restore them.
        (itemListRecyclerView.getTag(R.id.item_toppic_list) as? RecyclerView.OnScrollListener)
            ?.let { itemListRecyclerView.removeOnScrollListener(it) }
        // Saves only when the scroll state changes, not on every pixel, and records nothing while
        // the list has no children.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager && layoutManager.childCount > 0) {
                    val firstView: View? = layoutManager.getChildAt(0)
                    if (firstView != null) {
                        val offsetTop = firstView.top
                        val position = layoutManager.getPosition(firstView)
                        //记录第一个可见项的位置和偏移，重新绑定时恢复
                        item.lastOffset = offsetTop
                        item.lastPosition = position
                    }
                }
            }
        }
        // The listener is tagged under the same id so the next bind can find and remove it before
        // adding its own.
        itemListRecyclerView.setTag(R.id.item_toppic_list, scrollListener)
        itemListRecyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Both branches set the same drawable; when the bean is playing, the drawable is cast to
     * AnimationDrawable and started so the icon animates.
     */
    private fun setdefaultstate(item: QuestionListBean, helper: BaseViewHolder) {
        if (!item.isplayvoice) {
            helper.getView<ImageView>(R.id.play_btn)
                .setImageResource(R.drawable.voice_animal)
        } else {
            helper.getView<ImageView>(R.id.play_btn)
                .setImageResource(R.drawable.voice_animal)
            val animationDrawable =
                helper.getView<ImageView>(R.id.play_btn).drawable as AnimationDrawable
            animationDrawable.start()
        }
    }

    /**
     * Playback always passes audioUrl with isrecord 0; convert only installs this handler when
     * audioUrl is non-empty, which the !! relies on.
     */
    private fun setthreebtn(helper: BaseViewHolder, item: QuestionListBean) {
        //播放音频
        helper.getView<RelativeLayout>(R.id.play_voice).setOnClickListener {
            if (item.mp3Url.isNullOrEmpty()) {
                item.mp3Url = ""
            }

            startorpausevoice(item, item.audioUrl!!, 0)
        }

    }

    /**
     * Resets every other bean, then this one; a null item gives index -1, so no bean is excluded
     * from the reset.
     */
    private fun stopHeaderPlayer(item: QuestionListBean?) {
        setalltodefaultWithOutIndex(data.indexOf(item))
        //重新播放
        item?.isreplayvoice = false
        //播放结束
        item?.isplayendoice = false
        //是否录音
        item?.issrecord = false
        //是否播放录音
        item?.isplayvoice = false
    }

    /**
     * Stops the player, clears all four flags on every bean except the one at index, and rebinds
     * only if some flag was actually set.
     */
    fun setalltodefaultWithOutIndex(index: Int) {
        soundPlayer1.stopPlaying()
        var isnotif: Boolean = false
        data.forEach { item ->
            if (data.indexOf(item) != index) {
                if (item.isplayendoice) {
                    item.isplayendoice = false
                    isnotif = true
                }

                if (item.isreplayvoice) {
                    item.isreplayvoice = false
                    isnotif = true
                }

                if (item.issrecord) {
                    item.issrecord = false
                    isnotif = true
                }

                if (item.isplayvoice) {
                    item.isplayvoice = false
                    isnotif = true
                }

            }

        }
        if (isnotif) {
            notifyDataSetChanged()
        }
    }

    /**
     * Unlike setalltodefaultWithOutIndex, also resets every child adapter, including the one at
     * index.
     */
    fun setstatetoDefaultWithOutSelectBig(index: Int) {
        setalltodefaultWithOutIndex(index)
        if (data.isNotEmpty()) {
            data.forEach { testQuestionBean ->
                testQuestionBean.testadapter?.let { (it as TestTopicAdapter).setalltodefault() }
            }
        }
    }


    /**
     * The reset at the start stops any sound and clears other beans but leaves this bean's flags,
     * so isplayvoice still tells whether to start or stop. Example: a playing bean takes the stop
     * branch, then the loop flips isplayvoice to false and clears isreplayvoice. Any isrecord
     * other than 0 only resets and rebinds.
     */
    fun startorpausevoice(item: QuestionListBean, mp3Url: String, isrecord: Int) {
        setstatetoDefaultWithOutSelectBig(data.indexOf(item))
        //播放
        soundPlayer1.initLifecycleOwner(lifecycleOwner)

        if (isrecord == 0) //播放录音
        {
            if (!item.isplayvoice) {
                soundPlayer1.startPlaying(
                    mp3Url,
                    item.isreplayvoice,
                    *arrayOf(object : SoundPlayer.PlayCallBack {
                        override fun getProGress(l: Long?) {}
                        // End and error both leave the bean in the finished state and rebind just
                        // its row.
                        override fun end() {
                            item.isplayvoice = false
                            item.isreplayvoice = false
                            item.isplayendoice = true
                            notifyItemChanged(data.indexOf(item))
                        }

                        override fun error() {
                            item.isplayvoice = false
                            item.isreplayvoice = false
                            item.isplayendoice = true
                            notifyItemChanged(data.indexOf(item))

                        }

                        override fun getDuration(duration: Int) {}
                    })
                )
            } else {
                soundPlayer1.stopPlaying()
            }
            // Beans sharing item's httpid toggle isplayvoice; all others are forced off, and
            // issrecord is cleared everywhere.
            for (talk in data) {
                if (talk.httpid == item.httpid) {
                    talk.isplayvoice = !talk.isplayvoice
                    if (!talk.isplayvoice) {
                        item.isreplayvoice = false
                    }
                    talk.issrecord = false
                    continue
                } else {
                    talk.isplayvoice = false
                    talk.issrecord = false
                }
            }
        }



        notifyDataSetChanged()
    }


    /**
     * Clears every bean's flags and resets every page's child adapter.
     */
    fun setstatetodefault() {
        setalltodefault()
        if (data.isNotEmpty()) {
            data.forEach { testQuestionBean ->
                testQuestionBean.testadapter?.let { (it as TestTopicAdapter).setalltodefault() }
            }

        }
    }

    /**
     * A negative position clears bean flags but skips the child-adapter reset.
     */
    fun setstatetodefault(position: Int) {
        setalltodefault()
        if (data.isNotEmpty() && position >= 0) {
            data[position].testadapter?.let { (it as TestTopicAdapter).setalltodefault() }
        }
    }

    /**
     * Same as setalltodefaultWithOutIndex with no bean excluded; rebinds only if a flag changed.
     */
    fun setalltodefault() {
        soundPlayer1.stopPlaying()
        var isnotif: Boolean = false
        data.forEach { item ->
            if (item.isplayendoice) {
                item.isplayendoice = false
                isnotif = true
            }

            if (item.isreplayvoice) {
                item.isreplayvoice = false
                isnotif = true
            }

            if (item.issrecord) {
                item.issrecord = false
                isnotif = true
            }

            if (item.isplayvoice) {
                item.isplayvoice = false
                isnotif = true
            }
        }
        if (isnotif) {
            notifyDataSetChanged()
        }
    }

    /**
     * Opens a dialog with a zoomable PhotoView loaded through Glide, falling back to the failure
     * icon; tapping the photo closes it.
     */
    private fun showDialog(url: String, mContext: Context) {

        val dialog = Dialog(mContext)
        val view: View =
            LayoutInflater.from(mContext).inflate(com.example.common.R.layout.common_easy_phone, null);
        dialog.setContentView(view);
        val photoView = view.findViewById<PhotoView>(com.example.common.R.id.phone_view)
        Glide.with(mContext)
            .load(url).error(R.mipmap.ic_icon_load_failure)
            .into(photoView)
        photoView.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show();

    }
}
