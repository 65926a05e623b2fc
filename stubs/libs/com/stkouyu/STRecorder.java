// Stand-in for STRecorder (com.stkouyu, stkouyu speech evaluation), which no registry serves: only the
// members this app calls. Records the microphone with android.media.AudioRecord into the named file as
// 16 kHz 16-bit mono WAV (whatever the file's extension) until stop().
package com.stkouyu;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.stkouyu.listener.OnRecordListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class STRecorder {
    static final int SAMPLE_RATE = 16000;
    private static final String TAG = "STRecorder";
    private static STRecorder instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Session session;

    public static synchronized STRecorder getInstance(Context context) {
        if (instance == null) instance = new STRecorder();
        return instance;
    }

    STRecorder() {
    }

    /**
     * Starts recording into path (a recording already running is dropped). The listener, which may be
     * null, hears onRecordStart, onRecording every 100 ms, and onRecordEnd(path) after stop(), or
     * onRecordEnd(null) if the microphone could not be opened; all on the main thread.
     */
    public void start(String path, OnRecordListener listener) {
        cancel();
        Session s = new Session(path, listener);
        synchronized (this) {
            session = s;
        }
        s.begin();
    }

    /** Stops recording; the file is complete when this returns. */
    public void stop() {
        finish(true);
    }

    /** Stops recording without calling onRecordEnd. */
    void cancel() {
        finish(false);
    }

    private void finish(boolean deliver) {
        Session s;
        synchronized (this) {
            s = session;
            session = null;
        }
        if (s != null) s.end(deliver);
    }

    private final class Session implements Runnable {
        private final String path;
        private final OnRecordListener listener;
        private volatile boolean running = true;
        private volatile boolean delivering = true;
        private volatile boolean failed;
        private AudioRecord record;
        private Thread thread;

        Session(String path, OnRecordListener listener) {
            this.path = path;
            this.listener = listener;
        }

        void begin() {
            try {
                int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(min, SAMPLE_RATE));
                if (record.getState() != AudioRecord.STATE_INITIALIZED) throw new IllegalStateException("microphone not available");
                record.startRecording();
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot record: " + e);
                if (record != null) record.release();
                failed = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && delivering) listener.onRecordEnd(null);
                    }
                });
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && delivering) listener.onRecordStart();
                }
            });
            thread = new Thread(this, TAG);
            thread.start();
        }

        @Override
        public void run() {
            short[] buffer = new short[SAMPLE_RATE / 10];
            byte[] bytes = new byte[buffer.length * 2];
            long samples = 0;
            long started = System.nanoTime();
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(0);
                out.write(wavHeader(0));
                while (running) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n < 0) break;
                    if (n == 0) {
                        Thread.sleep(10);
                        continue;
                    }
                    for (int i = 0; i < n; i++) {
                        bytes[2 * i] = (byte) buffer[i];
                        bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                    }
                    out.write(bytes, 0, n * 2);
                    samples += n;
                    final int time = (int) (samples * 1000 / SAMPLE_RATE);
                    final int volume = volume(buffer, n);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && delivering) listener.onRecording(time, volume);
                        }
                    });
                    // A source that returns faster than real time is paced to it.
                    long ahead = time - (System.nanoTime() - started) / 1000000;
                    if (ahead > 0 && running) Thread.sleep(ahead);
                }
                out.seek(0);
                out.write(wavHeader(samples * 2));
            } catch (IOException e) {
                Log.w(TAG, "cannot write " + path + ": " + e);
                failed = true;
            } catch (InterruptedException e) {
                failed = true;
            } finally {
                record.stop();
                record.release();
            }
        }

        void end(boolean deliver) {
            delivering = deliver;
            running = false;
            if (thread == null) return;
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (deliver) post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRecordEnd(failed ? null : path);
                }
            });
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }

    /** Loudness of the samples on 0..100 (-60 dBFS and below is 0). */
    private static int volume(short[] s, int n) {
        double sum = 0;
        for (int i = 0; i < n; i++) sum += (double) s[i] * s[i];
        double db = 20 * Math.log10(Math.max(Math.sqrt(sum / n), 1e-9) / 32768);
        return (int) Math.round(Math.max(0, Math.min(100, (db + 60) / 60 * 100)));
    }

    private static byte[] wavHeader(long dataBytes) {
        byte[] h = new byte[44];
        ascii(h, 0, "RIFF");
        le(h, 4, 36 + dataBytes, 4);
        ascii(h, 8, "WAVE");
        ascii(h, 12, "fmt ");
        le(h, 16, 16, 4);
        le(h, 20, 1, 2);
        le(h, 22, 1, 2);
        le(h, 24, SAMPLE_RATE, 4);
        le(h, 28, SAMPLE_RATE * 2, 4);
        le(h, 32, 2, 2);
        le(h, 34, 16, 2);
        ascii(h, 36, "data");
        le(h, 40, dataBytes, 4);
        return h;
    }

    private static void ascii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void le(byte[] b, int at, long v, int n) {
        for (int i = 0; i < n; i++) b[at + i] = (byte) (v >> (8 * i));
    }
}
