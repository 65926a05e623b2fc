/*
 * Shows home-screen banner items as image pages and turns a tap on one into navigation. Each page
 * loads either a bundled drawable or a remote image, chosen by localType. On a tap, an hrefUrl
 * that starts with the app's package prefix is read as an in-app route: its final dot-separated
 * segment either posts a main-tab switch on EventBus or launches an activity. Any other URL opens
 * in WebViewActivity when jumpType is 1, or else goes to the system through ACTION_VIEW. The owner
 * must assign context before in-app activity routes can launch; while it is null they do nothing,
 * but tab switches and external URLs still work.
 */
package com.example.open_main.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.main.R
import com.example.open_main.activity.CustomerServiceAgentActivity
import com.example.open_main.activity.ErrorProblemActivity
import com.example.open_main.activity.ExerciseMainActivity
import com.example.open_main.activity.KeWaiReadActivity
import com.example.open_main.activity.NewBiesCourseActivity
import com.example.open_main.activity.PaperTypeActivity
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.activity.SettingsActivity
import com.example.open_main.activity.ToTalRankActivity
import com.example.open_main.activity.VideoMainActivity
import com.example.open_main.activity.WebViewActivity
import com.example.open_main.bean.BannerBean
import com.example.open_main.modules.listener.ListenerActivity
import com.example.open_main.modules.micro_haggle.MicroHaggleActivity
import com.example.open_main.modules.mycompetition.MyCompetitionActivity
import com.example.open_main.modules.video.VideoActivity
import com.example.open_main.util.Event
import com.youth.banner.adapter.BannerAdapter

import org.greenrobot.eventbus.EventBus

class NewHomeBannerAdapter(
    mDatas: List<BannerBean.Data>,
) :
    BannerAdapter<BannerBean.Data, NewHomeBannerAdapter.BannerViewHolder>(mDatas) {
    /**
     * Only the in-app activity routes use this context; the web and external branches use the
     * banner view's own context instead.
     */
    var context: Context? = null
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // attachToRoot is false because the pager attaches holder views itself; attaching here as
        // well would fail.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_banner, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * Runs on every bind, so the image and the click listener are reset each time to match the
     * item now in this holder.
     */
    override fun onBindView(holder: BannerViewHolder, data: BannerBean.Data, position: Int, size: Int) {
        // A localType of 1 means the picture comes from localResId; any other value loads imgUrl
        // from the network.
        if (data.localType == 1) {
            Glide.with(holder.layoutView)
                .load(data.localResId)
                .into(holder.layoutView.findViewById<ImageView>(R.id.banner_img))
        } else {
            Glide.with(holder.layoutView)
                .load(data.imgUrl).into(holder.layoutView.findViewById<ImageView>(R.id.banner_img))
        }
        // The listener is set here rather than in onCreateHolder because it must capture this
        // bind's data.
        holder.layoutView.setOnClickListener {
            // Local banners are display-only, so a tap on one has no effect.
            if (data.localType == 1) return@setOnClickListener
            if (data.hrefUrl.startsWith("com.example.zhichengeducation")) {
                // Only the text after the last dot picks the route, e.g.
                // "com.example.zhichengeducation.exam" gives "exam", which posts tab 3.
                val list = data.hrefUrl.split(".")
                // A segment that matches none of the fixed names falls through to the else branch,
                // which reads it as "name?key=value&...".
                when (list.last()) {
                    "exercise" -> {
                        // Tab indices run 1 to 4 for exercise, homework, exam and user. They are
                        // posted for a subscriber to act on, so these four need no context.
                        EventBus.getDefault().post(Event.ChooseMainTab(1))
                    }
                    "homework" -> {
                        EventBus.getDefault().post(Event.ChooseMainTab(2))
                    }
                    "exam" -> {
                        EventBus.getDefault().post(Event.ChooseMainTab(3))
                    }
                    "user" -> {
                        EventBus.getDefault().post(Event.ChooseMainTab(4))
                    }
                    "novice" -> {
                        context?.also {
                            it.startActivity(Intent().apply {
                                setClass(
                                    it,
                                    NewBiesCourseActivity::class.java
                                )
                            })
                        }
                    }
                    "vip"->{
                        context?.also {
                            it.startActivity(Intent().apply {
                                setClass(
                                    it,
                                    PayForVipActivity::class.java
                                )
                            })
                        }
                    }
                    "top" -> {
                        context?.also {
                            it.startActivity(Intent().apply {
                                setClass(it, ToTalRankActivity::class.java)
                            })
                        }
                    }
                    "wkkj" -> {
                        context?.also {
                            // Launching is left to the activity's own open helper rather than an
                            // Intent built here.
                            MicroHaggleActivity.open(it)
                        }
                    }
                    "kwyd" -> {
                        context?.also {
                            it.startActivity(Intent().apply {
                                setClass(it, KeWaiReadActivity::class.java)
                            })
                        }
                    }
                    "mryy" -> {
                        // Built without a context; the class is set and the intent started only
                        // once context is confirmed non-null below.
                        Intent().apply {
                            // Opens the same screen as "kwyd", but with a "flag" extra of 1 in its
                            // extras.
                            this.putExtras(Bundle().apply {
                                putInt("flag", 1)
                            })
                        }.also {
                            context?.also{c->
                                c.startActivity(it.setClass(c, KeWaiReadActivity::class.java))
                            }
                        }
                    }
                    "staff" -> {
                        context?.also {
                            it.startActivity(Intent().apply {
                                setClass(
                                    it,
                                    CustomerServiceAgentActivity::class.java
                                )
                            })
                        }
                    }
                    "version" -> {
                        context?.also {
                            it.startActivity(Intent().apply {
                                setClass(
                                    it,
                                    SettingsActivity::class.java
                                )
                            })
                        }
                    }
                    "errorBag" -> {
                        context?.also {
                            it.startActivity(Intent().apply {
                                setClass(
                                    it,
                                    ErrorProblemActivity::class.java
                                )
                            })
                        }
                    }
                    "jsry" -> {
                        context?.also {
                            MyCompetitionActivity.open(
                                it
                            )
                        }
                    }
                    "dekt" -> {
                        context?.also {
                            it.startActivity(Intent().apply {
                                setClass(
                                    it,
                                    VideoMainActivity::class.java
                                )
                            })
                        }
                    }
                    "cjgd" -> {
                    }
                    "jstl" -> {
                        context?.also {
                            // Passes a fixed label string to the listener screen's open helper;
                            // the "|" inside it is part of that argument.
                            ListenerActivity.open(it, "英语能力竞赛听力|英语能力竞赛训练")
                        }
                    }
                    "jsbs" -> {
                        // The extras are filled before the context check, so with a null context
                        // the intent is built but never started.
                        Intent().apply {
                            putExtra("type", 5)
                            putExtra("openState", 1)
                            putExtra("isJinSai", true)
                            putExtra("isWrite", true)
                            context?.also {
                                this.setClass(it, ExerciseMainActivity::class.java)
                                it.startActivity(this)
                            }
                        }
                    }
                    "tscs" -> {
                        Intent().apply {
                            // This route and the four after it differ only in the "type" extra:
                            // tscs 3, tbyd 1, tbtl 2, nlcp 6, rjdh 5, each with openState 1.
                            putExtra("type", 3)
                            putExtra("openState", 1)
                            context?.also {
                                this.setClass(
                                    it,
                                    ExerciseMainActivity::class.java
                                )
                                it.startActivity(this)
                            }
                        }
                    }
                    "tbyd" -> {
                        Intent().apply {
                            putExtra("type", 1)
                            putExtra("openState", 1)
                            context?.also {
                                this.setClass(
                                    it,
                                    ExerciseMainActivity::class.java
                                )
                                it.startActivity(this)
                            }
                        }
                    }
                    "tbtl" -> {
                        Intent().apply {
                            putExtra("type", 2)
                            putExtra("openState", 1)
                            context?.also {
                                this.setClass(
                                    it,
                                    ExerciseMainActivity::class.java
                                )
                                it.startActivity(this)
                            }
                        }
                    }
                    "nlcp" -> {
                        Intent().apply {
                            putExtra("type", 6)
                            putExtra("openState", 1)
                            context?.also {
                                this.setClass(
                                    it,
                                    ExerciseMainActivity::class.java
                                )
                                it.startActivity(this)
                            }
                        }
                    }
                    "rjdh" -> {
                        Intent().apply {
                            putExtra("type", 5)
                            putExtra("openState", 1)
                            context?.also {
                                this.setClass(
                                    it,
                                    ExerciseMainActivity::class.java
                                )
                                it.startActivity(this)
                            }
                        }
                    }
                    "sjxz" -> {
                        context?.also {
                            it.startActivity(Intent().apply {
                                setClass(it, PaperTypeActivity::class.java)
                            })
                        }
                    }
                    else -> {
                        // A segment such as "spwk?id=7&title=a" splits into s1[0] "spwk" and s1[1]
                        // "id=7&title=a". Names not handled below, and the empty tscs and rjdh
                        // cases, do nothing.
                        val s1 = list.last().split("?")
                        s1[0].also {
                            when (it) {
                                "tscs" -> {
                                }
                                "rjdh" -> {
                                }
                                "spwk" -> {
                                    // A route with no "?" has no pairs, and a pair without "=" is
                                    // skipped.
                                    val split = s1.getOrElse(1) { "" }.split("&").filter { "=" in it }
                                    Intent().apply {
                                        for (item in split) {
                                            // Only the text between the first and a second "="
                                            // becomes the value, and every value goes in as a
                                            // String, e.g. "id=7" puts extra "id" = "7".
                                            val key = item.split("=")[0]
                                            val value = item.split("=")[1]
                                            putExtra(key, value)
                                        }
                                        context?.also {
                                            this.setClass(
                                                it,
                                                VideoMainActivity::class.java
                                            )
                                            it.startActivity(this)
                                        }
                                    }
                                }
                                "exercise" -> {
                                    val split = s1.getOrElse(1) { "" }.split("&").filter { "=" in it }
                                    Intent().apply {
                                        for (item in split) {
                                            val key = item.split("=")[0]
                                            val value = item.split("=")[1]
                                            // The type value is stored as an Int to match the Int
                                            // "type" extras of the fixed routes; any other key
                                            // stays a String. E.g. "exercise?type=2&x=y" gives
                                            // type 2 (Int) and x "y".
                                            if (key == "type") {
                                                putExtra(key, value.toInt())
                                            } else {
                                                putExtra(key, value)
                                            }
                                        }
                                        // Because this is put after the loop, it replaces any
                                        // openState that came from the query.
                                        putExtra("openState", 1)
                                        context?.also {
                                            this.setClass(
                                                it,
                                                ExerciseMainActivity::class.java
                                            )
                                            it.startActivity(this)
                                        }
                                    }
                                }
                                "videoDetail" -> {
                                    // The pairs go into a Bundle as strings, which is then handed
                                    // over with the intent instead of being started here.
                                    val split = s1.getOrElse(1) { "" }.split("&").filter { "=" in it }
                                    val intent = Intent()
                                    intent.putExtras(
                                        Bundle().apply {
                                            for (i in split) {
                                                putString(i.split("=")[0], i.split("=")[1])
                                            }
                                        }
                                    )
                                    context?.also {
                                        intent.setClass(it, VideoActivity::class.java)
                                        // The class is set on the intent before the activity's own
                                        // helper receives it.
                                        VideoActivity.openFromHomeBanner(it, intent)
                                    }
                                }
                                "examStageDetail" -> {
                                }
                            }
                        }
                    }
                }
            } else {
                // A jumpType of 1 keeps the page inside the app and passes the banner name as its
                // title.
                if (data.jumpType == 1) {
                    Intent().apply {
                        putExtra("title", data.name)
                        putExtra("url", data.hrefUrl)
                        this.setClass(holder.layoutView.context, WebViewActivity::class.java)
                        holder.layoutView.context.startActivity(this)
                    }
                } else {
                    // ACTION_VIEW lets the system pick a handler for the URL; if starting it
                    // throws, for example because no app can handle the link, the tap is ignored.
                    try {
                        Intent().apply {
                            action = Intent.ACTION_VIEW
                            this.data = Uri.parse(data.hrefUrl)
                            holder.layoutView.context.startActivity(this)
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    /**
     * The inflated root serves as both the Glide context and the click target.
     */
    inner class BannerViewHolder(var layoutView: View) : RecyclerView.ViewHolder(
        layoutView
    )
}
