/*
 * A singleton audio player that plays either network or file paths or bundled raw resources
 * through an Android MediaPlayer, or hands playback to RealExoPlayer. The String entry point
 * routes requests: it goes to RealExoPlayer when useExoPlayer or a lifecycle owner is set, and
 * otherwise goes to the progress overload. That overload resumes the current player when the same
 * file is asked for again. Otherwise it builds a new MediaPlayer, prepares it asynchronously, and
 * starts it in onPrepared. The fields fileName, mPlayer, isPlaying, isPrepared and isdestory are
 * shared by every entry point, and stopPlaying is what tears the native player down. Only the
 * first PlayCallBack passed in is ever used.
 */
package com.example.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.example.common.player.RealExoPlayer;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SoundPlayer {

    private static final String LOG_TAG = "SoundPlayer";
    /**
     * The single native player in use; each new file or resource replaces it, and stopPlaying
     * releases it and sets it to null.
     */
    private MediaPlayer mPlayer;
    private Thread myThread;
    private static SoundPlayer soundPlayer;
    /**
     * Path of the last file requested through the progress overload; it is compared against the
     * next request to decide whether to resume instead of reloading. It is never cleared by
     * stopPlaying.
     */
    private String fileName = "";
    private ArrayList<MediaPlayer> playersList = new ArrayList<>();
    /**
     * When 0, the resource overload stops the current player before creating a new one; any other
     * value skips that stop.
     */
    private int tag = 0;
    /**
     * Only checked for null: when set, String requests, pausing and stopping also go through
     * RealExoPlayer.
     */
    private LifecycleOwner lifecycleOwner;
    private boolean useExoPlayer = false;
    private boolean isPlaying = false;
    /**
     * Set by stopPlaying so that a preparation still in flight stops the player instead of
     * starting it.
     */
    private boolean isdestory = false;
    private long lastPostion = 0;
    /**
     * Becomes true only in onPrepared (or right away for resources created with
     * MediaPlayer.create); until then a resume request is ignored.
     */
    private boolean isPrepared = false;

    public void initLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void initTag(int tag) {
        this.tag = tag;
    }

    public void useExoPlayer(boolean useExoPlayer) {
        this.useExoPlayer = useExoPlayer;
    }

    /**
     * Double-checked locking around the class monitor creates the instance once; later calls
     * return the same object.
     */
    public static SoundPlayer getInstance() {
        if (soundPlayer == null) {
            synchronized (SoundPlayer.class) {
                if (soundPlayer == null) {
                    soundPlayer = new SoundPlayer();
                }
            }
        }
        return soundPlayer;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * 播放的音频文件
     */
    public void startPlaying(String fileName, boolean start, int progress, final SoundPlayer.PlayCallBack... callBack) {
        // Resume path: same path, start requested, and a player still held, so playback continues
        // without reloading.
        if (this.fileName.equals(fileName) && start && mPlayer != null) {
            // A resume that arrives before preparation finishes is dropped; onPrepared will start
            // playback on its own.
            if (!isPrepared) {
                return;
            }
            // progress is a percentage of the duration, and -1 means keep the current position.
            // For example, a duration of 200000 ms with progress 25 seeks to 50000 ms.
            if (progress != -1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int max = mPlayer.getDuration();
                    // Seek mode 3 is MediaPlayer.SEEK_CLOSEST on API 26+, which seeks to the exact
                    // frame rather than the nearest sync point.
                    mPlayer.seekTo(max * progress / 100, 3);
                } else {
                    int max = mPlayer.getDuration();
                    mPlayer.seekTo(max * progress / 100);
                }
            }
            if (mPlayer != null) {
                mPlayer.start();
                isPlaying = true;
            }
            return;
        }
        // The path is stored before stopPlaying, which clears the player but not fileName, so a
        // later call with the same path can take the resume branch.
        this.fileName = fileName;
        stopPlaying();
        if (fileName.startsWith("records.stkouyu.com")) {
            fileName = ("http://" + fileName);
        }
        mPlayer = new MediaPlayer();
        isPrepared = false;
        try {
            mPlayer.reset();
            mPlayer.setDataSource(fileName);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Cleared here so that a stopPlaying from an earlier session does not abort this
            // preparation.
            isdestory = false;
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Logger.d("3. 题干音频准备完成");//准备完成     准备完成(Prepared)：初始化后处于[准备(Prepared)状态]，可进行[开始(start)操作]和[暂停(pause)操作]
                    isPrepared = true;
                    if (callBack.length > 0) {
                        Logger.d("3. 音频时长获取成功" + mPlayer.getDuration());
                        callBack[0].getDuration(mPlayer.getDuration());
                    }
                    // If stopPlaying ran while preparation was pending, the prepared player is
                    // released rather than started.
                    if (isdestory) {
                        stopPlaying();
                    } else {
                        if (progress != -1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                int max = mPlayer.getDuration();
                                mPlayer.seekTo(max * progress / 100, 3);
                            } else {
                                int max = mPlayer.getDuration();
                                mPlayer.seekTo(max * progress / 100);
                            }
                        }
                        mPlayer.start();
                        isPlaying = true;


                        // The polling thread is started only when a callback exists to receive
                        // positions.
                        if (callBack.length > 0) {
                            getprogress(mPlayer, callBack[0]);
                        }
                    }


                }
            });

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (callBack.length > 0) {
                        callBack[0].end();
                        isPlaying = false;
                    }
                }
            });

            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Logger.d("15. 音频播放失败 i = " + i + " il = " + i1);
                    if (callBack.length > 0) {
                        callBack[0].error();
                        isPlaying = false;
                    }
                    // Returning false makes MediaPlayer also call the completion listener, so a
                    // callback can get error() and then end().
                    return false;
                }
            });

            mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Logger.d("16. 音频播放信息 what = " + what + " extra = " + extra);
                    return false;
                }
            });

            mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    Logger.d("17. 音频buffering percent = " + percent);
                }
            });
            // Preparation is asynchronous, so playback begins in onPrepared; failures thrown
            // during setup are logged and reported as an error.
            mPlayer.prepareAsync();

        } catch (Exception e) {
            // Failures in setDataSource or the listener setup land here; the error is reported
            // once and no preparation happens.
            Log.e(LOG_TAG, "prepare() failed" + e.getMessage());
            if (callBack.length > 0) {
                callBack[0].error();
            }
            isPlaying = false;
        }
    }

    /**
     * Plays a raw resource: MediaPlayer.create returns an already prepared player, so start is
     * called at once and isPrepared is set directly.
     */
    public void startPlaying(Context context, int id, final PlayCallBack... callBack) {
        if (tag == 0) {
            stopPlaying();
        }
        mPlayer = MediaPlayer.create(context, id);
        mPlayer.start();
        isdestory = false;
        isPrepared = true;
        mPlayer.setOnCompletionListener(mp -> {
            if (callBack.length > 0) {
                callBack[0].end();
                isPlaying = false;
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            if (callBack.length > 0) {
                callBack[0].error();
                isPlaying = false;
            }
            // Returning true marks the error as handled, so the completion listener is not called
            // after error().
            return true;
        });
    }

    /**
     * 播放本地音频文件
     * @param context 上下文
     * @param id 生源Id
     */
    public void startPlayingLocalAudio(Context context, int id, final SoundPlayer.PlayCallBack callBack) {

        // Any previous player is released unconditionally here, with no check of tag, before the
        // resource player replaces it.
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = MediaPlayer.create(context, id);
        isdestory = false;
        isPrepared = true;
        // The callback is required here: it is used without a length check, unlike the varargs
        // overloads.
        mPlayer.setOnCompletionListener(mp -> {
            callBack.end();
            isPlaying = false;
        });

        mPlayer.setOnErrorListener((mp, what, extra) -> {
            callBack.error();
            isPlaying = false;
            return true;
        });

        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                callBack.getDuration(mPlayer.getDuration());
                mPlayer.start();
            }
        });


    }

    /**
     * 播放音频
     * @param fileName 需要播放的音频文件名
     * @param start 为true且文件相同时继续播放已加载的音频
     * @param callBack 播放状态变更回调
     */
    public void startPlaying(String fileName, boolean start, final SoundPlayer.PlayCallBack... callBack) {
        // Routing rule: useExoPlayer takes precedence, and then a set lifecycle owner also selects
        // RealExoPlayer, only on the latter path after the host prefix is fixed. Only when neither
        // holds does MediaPlayer play, without a seek (progress -1).
        if (useExoPlayer) {
            RealExoPlayer.startPlayAudio(fileName, callBack);
        } else if (lifecycleOwner != null) {
            if (fileName.startsWith("records.stkouyu.com")) {
                fileName = ("http://" + fileName);
            }
            RealExoPlayer.startPlayAudio(fileName, callBack);
        } else {
            startPlaying(fileName, start, -1, callBack);
        }
    }

    /**
     * Polls the player every 15 ms on a background thread and reports the position in milliseconds
     * through getProGress while isPlaying is true. Position 0 is skipped, so the callback sees
     * only values after playback has advanced.
     */
    private void getprogress(MediaPlayer mediaPlayer, PlayCallBack callBack) {
        myThread = new Thread(() -> {
            try {
                while (true) {
                    if (isPlaying) {
                        long p = mediaPlayer.getCurrentPosition();
                        if (p != 0) {
                            callBack.getProGress(p);
                        }
                    }
                    Thread.sleep(15);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        myThread.start();
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // With a lifecycle owner set, the ExoPlayer path is released too; mPlayer, which then
        // holds only a resource clip, is released either way.
        if (lifecycleOwner != null) {
            stopPlayer();
        }
        if (mPlayer != null) {
            // Listeners are removed before reset so that no end, error or prepared callback
            // arrives for a player that has been released.
            mPlayer.setOnPreparedListener(null);
            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnErrorListener(null);
            mPlayer.reset();
            mPlayer.release();
            isdestory = true;
            isPlaying = false;
            mPlayer = null;
            // Only the reference is dropped; the polling thread object is not interrupted here.
            myThread = null;
        }


    }

    public void stopPlayer() {
        RealExoPlayer.release();
    }

    public void pausePlaying() {
        // With a lifecycle owner the pause goes to RealExoPlayer and mPlayer is left untouched,
        // and isPlaying keeps its value.
        if (lifecycleOwner != null) {
            RealExoPlayer.pausePlayer();
        } else {
            if (mPlayer != null) {
                mPlayer.pause();
                isPlaying = false;
            }
        }

    }

    /**
     * Resumes mPlayer from where it was paused; it does nothing once stopPlaying has set the
     * player to null.
     */
    public void restartPlaying() {
        if (mPlayer != null) {
            mPlayer.start();
            isPlaying = true;
        }
    }


    /**
     * Receives playback events; getDuration and getProGress carry milliseconds as reported by
     * MediaPlayer.
     */
    public interface PlayCallBack {
        void end();

        void error();

        void getDuration(int max);

        void getProGress(Long progress);
    }
}
