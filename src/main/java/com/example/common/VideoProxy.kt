// The video-cache proxy MyApplication.getProxy hands the players. The caching library (AndroidVideoCache)
// is served by no registry here, so a video plays straight from its own address, uncached.
package com.example.common

object VideoProxy {
    fun getProxyUrl(url: String?): String? = url
}
