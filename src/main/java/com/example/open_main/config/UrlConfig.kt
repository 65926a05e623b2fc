/*
 * Gathers the score site's page addresses, each built by appending a hash-route path to a shared
 * prefix.
 */
package com.example.open_main.config

object UrlConfig{
    /**
     * Every page address below is built on this prefix.
     */
    val urlPre = "http://score.example"
    val urlPres = "https://score.example"
    /**
     * 打开砍价页面
     */
    val urlHaggle =  urlPre + "/#/pages/invite/invite/invite"

    /**
     * 打开砍价详情页面
     */
    val urlHaggleDetail =  urlPre + "/#/pages/invite/helpCut/helpCut"

    /**
     * 积分页面 规则说明
     */
    val scoreDesc =  urlPre + "/#/pages/single/illustrate/illustrate"

    /**
     * 分享
     */
    val shareUrl = urlPre + "/#/pages/shareVodDownload/index/index"

}
