// Stand-in for WaveMode (me.xfans.lib.voicewaveview, VoiceWaveView), which no registry serves: only the
// members this app calls. UP_DOWN makes the body bars grow and shrink; LEFT_RIGHT moves their heights along.
package me.xfans.lib.voicewaveview;

public enum WaveMode {
    UP_DOWN,
    LEFT_RIGHT
}
