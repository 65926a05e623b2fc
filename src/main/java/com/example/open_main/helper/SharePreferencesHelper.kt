/*
 * Keeps small pieces of app state in private SharedPreferences and supplies built-in tab lists.
 * The home tab list is stored as one Gson JSON string under HOME_TAB_KEY in the file home_tab_key,
 * and reading it falls back to mockData when nothing usable is stored. Two other files hold
 * per-item flags: the KEY_PAGER file keeps one flag per numeric id, which is only ever set to
 * true, and the KEY_FOR_PAGER_STATUS file keeps a true or false flag per name. Every write uses
 * apply, so the in-memory value changes at once and the disk write happens in the background.
 */
package com.example.open_main.helper

import android.content.Context

import com.example.common.bean.Index
import com.example.open_main.bean.HomeTabBean
import com.google.gson.Gson

object SharePreferencesHelper {
    /**
     * This is a key inside the home_tab_key file, while the two constants below are used as file
     * names.
     */
    private const val HOME_TAB_KEY = "HOME_TAB_KEY"
    private const val KEY_PAGER = "KEY_PAGER_DOWN_LOAD"
    private const val KEY_FOR_PAGER_STATUS = "KEY_FOR_PAGER_STATUS"

    @JvmStatic
    fun getHomeTabListInfo(mContext: Context): HomeTabBean {
        // This literal file name must stay the same as the one in saveHomeTabListInfo, or reads
        // will never see saved tabs.
        val preferences = mContext.getSharedPreferences("home_tab_key", Context.MODE_PRIVATE)
        val data = preferences.getString(HOME_TAB_KEY, "")
        // When stored text is not valid JSON for HomeTabBean, Gson throws here rather than falling
        // back to mockData.
        val fromJson: HomeTabBean? = Gson().fromJson(data ?: "", HomeTabBean::class.java)
        // Nothing stored yet: fall back to the built-in tab list
        return fromJson ?: mockData()
    }
    @JvmStatic
    fun saveHomeTabListInfo(mContext: Context, info: HomeTabBean) {
        // Each save replaces the whole stored JSON, with no merging into tabs saved earlier.
        val toJson = Gson().toJson(info) ?: ""
        val preferences = mContext.getSharedPreferences("home_tab_key", Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putString(HOME_TAB_KEY, toJson)
        // Because apply writes in the background, getHomeTabListInfo sees the new value at once,
        // even before it reaches disk.
        edit.apply()
    }

    /**
     * Builds a new HomeTabBean with ten tabs on each call, so a caller that changes the result
     * does not affect later fallbacks. Every entry uses the same colour string, and its third
     * argument is a key in ExerciseHelper's map; for example, the second entry uses 12.
     */
    private fun mockData(): HomeTabBean {
        val list = arrayListOf<HomeTabBean.Data>().apply {
            // The last argument is 2 for this entry and the three after it.
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418023173487726592.png",
                    2,
                    1,
                    1,
                    "同步听力",
                    1,
                    2,
                    2
                )
            )
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418023575218163712.png",
                    12,
                    1,
                    1,
                    "第二课堂",
                    1,
                    12,
                    2
                )
            )
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418023754491105280.png",
                    7,
                    1,
                    1,
                    "每日英语",
                    1,
                    7,
                    2
                )
            )
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418023930031116288.png",
                    14,
                    1,
                    1,
                    "试卷下载",
                    1,
                    14,
                    2
                )
            )
            // From here on the last argument is 1, and the entries keep this order in the returned
            // list.
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418024062705340416.png",
                    15,
                    1,
                    1,
                    "地区专练",
                    1,
                    15,
                    1
                )
            )
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418024239482671104.png",
                    13,
                    1,
                    1,
                    "课外阅读",
                    1,
                    13,
                    1
                )
            )
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418024401403777024.png",
                    1,
                    1,
                    1,
                    "同步阅读",
                    1,
                    2,
                    1
                )
            )
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418024508878622720.png",
                    5,
                    1,
                    1,
                    "人机对话",
                    1,
                    5,
                    1
                )
            )
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418024622045138944.png",
                    6,
                    1,
                    1,
                    "单元测评",
                    1,
                    6,
                    1
                )
            )
            add(
                HomeTabBean.Data(
                    "#24D4DA",
                    "http://cdn.example/up1418024805826957312.png",
                    3,
                    1,
                    1,
                    "听说测试",
                    1,
                    3,
                    1
                )
            )
        }
        // Only the list changes between calls, and the first and last arguments are fixed.
        return HomeTabBean(
            200,
            list,
            ""
        )
    }

    /**
     * Returns a new list of ten Index entries on each call, with the same ten tab names in the
     * same order as mockData, and reads nothing from preferences. browseNum, childNum, classId,
     * dictId and id are the same in every entry. In each entry index equals positionId, and both
     * match the third argument of the mockData entry at the same position; for example, the second
     * entry uses 12 for both.
     */
    fun getDefaultTabListInfo():ArrayList<Index>{
        val data = arrayListOf<Index>().apply {
            // The type is 2 for this entry and the four after it.
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "同步听力",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418384197176922112.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 2,
                    index = 2,
                    positionId = 2,
                    release = "")
            )
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "第二课堂",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418384550555422720.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 2,
                    index = 12,
                    positionId = 12,
                    release = "")
            )
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "每日英语",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418384668880932864.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 2,
                    index = 7,
                    positionId = 7,
                    release = "")
            )
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "试卷下载",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418384798593978368.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 2,
                    index = 14,
                    positionId = 14,
                    release = "")
            )
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "地区专练",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418384897772490752.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 2,
                    index = 15,
                    positionId = 15,
                    release = "")
            )
            // From here to the end of the list the type is 1.
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "课外阅读",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418386278696751104.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 1,
                    index = 13,
                    positionId = 13,
                    release = "")
            )
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "同步阅读",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418386520888446976.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 1,
                    index = 1,
                    positionId = 1,
                    release = "")
            )
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "人机对话",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418386664119734272.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 1,
                    index = 5,
                    positionId = 5,
                    release = "")
            )
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "单元测评",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418387348353323008.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 1,
                    index = 6,
                    positionId = 6,
                    release = "")
            )
            add(
                Index(  browseNum = 10000,
                    childNum = 10001,
                    classId = 1,
                    className = "听说测试",
                    clickNum = "",
                    dictId = 1,
                    icon = "http://cdn.example/up1418387682429636608.png",
                    id = 1,
                    imgUrl = "",
                    jumpUrl = "",
                    type = 1,
                    index = 3,
                    positionId = 3,
                    release = "")
            )
        }
        return data
    }


    /**
     * The id becomes a string key, so id 7 is looked up under the key 7, and an id that was never
     * saved reads as false.
     */
    fun isViewPagerTips(mContext: Context, id: Int): Boolean {
        val preferences = mContext.getSharedPreferences(KEY_PAGER, Context.MODE_PRIVATE)
        return preferences.getBoolean(id.toString(), false)
    }

    /**
     * This only ever stores true, and nothing in this object resets the flag, so after one save
     * isViewPagerTips keeps returning true for that id.
     */
    fun saveDownLoadPage(mContext: Context, id: Int) {
        val preferences = mContext.getSharedPreferences(KEY_PAGER, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putBoolean(id.toString(), true)
        edit.apply()
    }

    /**
     * This reads the flag that savePagerReadStatus wrote under the same name, and a name that was
     * never saved reads as false.
     */
    fun pagerIsRead(mContext: Context, name: String): Boolean {
        val preferences = mContext.getSharedPreferences(KEY_FOR_PAGER_STATUS, Context.MODE_PRIVATE)
        return preferences.getBoolean(name, false)
    }

    /**
     * Unlike saveDownLoadPage, this can store false, so a name marked read can be marked unread
     * again.
     */
    fun savePagerReadStatus(mContext: Context, name: String, isRead: Boolean) {
        val preferences = mContext.getSharedPreferences(KEY_FOR_PAGER_STATUS, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putBoolean(name, isRead)
        edit.apply()
    }

}
