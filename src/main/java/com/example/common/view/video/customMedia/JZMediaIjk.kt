// The players' media engine. ijkplayer is served by no registry here, so the engine is Jzvd's own
// JZMediaSystem (Android's MediaPlayer), which plays the same http(s) video streams.
package com.example.common.view.video.customMedia

typealias JZMediaIjk = cn.jzvd.JZMediaSystem
