// Part of the stand-in for the stkouyu speech evaluation SDK (com.stkouyu), which no registry serves.
// Scores a 16-bit PCM WAV recording locally, with no server: the audio is cut into 20 ms frames, frames
// above -45 dBFS count as speech, and the scores come from how much speech there is against the time
// the reference text needs (integrity), how steady it is (fluency) and how loud it is (pronunciation).
// Words, their letter groups ("phonics"), sentences and characters each get the score of their share
// of the speech span. Answers in the JSON shape the app parses; all scores are on 0..scale.
package com.stkouyu;

import com.stkouyu.setting.RecordSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Evaluator {
    private static final double FRAME_SEC = 0.02;
    private static final double VOICED_DB = -45;
    private static final double CLEAR_DB = -20;
    private static final double SEC_PER_WORD = 0.4;
    private static final int PAUSE_FRAMES = 15;

    private final RecordSetting setting;
    private final double[] db;
    private int start;
    private int span;
    private int words;

    private Evaluator(RecordSetting setting, double[] db) {
        this.setting = setting;
        this.db = db;
    }

    static String evaluate(RecordSetting setting, File wav, String recordId) {
        try {
            JSONObject o = head(setting, recordId, wav);
            o.put("result", new Evaluator(setting, frameLevels(wav)).result());
            return o.toString();
        } catch (IOException | JSONException e) {
            return error(setting, recordId, wav, "cannot score the recording: " + e.getMessage());
        }
    }

    static String error(RecordSetting setting, String recordId, File wav, String message) {
        try {
            JSONObject o = head(setting, recordId, wav);
            o.put("errId", 1);
            o.put("error", message);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject head(RecordSetting s, String recordId, File wav) throws JSONException {
        String ref = s.getRefText() == null ? "" : s.getRefText();
        JSONObject o = new JSONObject();
        o.put("recordId", recordId);
        String path = wav.getPath();
        int dot = path.lastIndexOf('.');
        o.put("audioUrl", dot > path.lastIndexOf('/') ? path.substring(0, dot) : path);
        o.put("eof", 1);
        if (s.getOutput_rawtext() == 1) o.put("refText", ref);
        if (s.isNeedRequestParamsInResult()) {
            JSONObject request = new JSONObject().put("coreType", s.getCoreType()).put("refText", ref)
                    .put("scale", s.getScaleD()).put("precision", s.getPrecision()).put("slack", s.getSlack());
            if (s.getCoreTypeCode() >= 0) request.put("qType", s.getCoreTypeCode());
            JSONObject audio = new JSONObject().put("audioType", s.getAudioType()).put("compress", s.getCompress())
                    .put("sampleRate", STRecorder.SAMPLE_RATE).put("channel", 1).put("sampleBytes", 2);
            o.put("params", new JSONObject().put("request", request).put("audio", audio));
        }
        return o;
    }

    private JSONObject result() throws JSONException {
        String ref = setting.getRefText() == null ? "" : setting.getRefText().trim();
        String type = setting.getCoreType();
        // Accepted answers separated by "|": the shortest sets the speaking time expected.
        String spoken = ref;
        if (ref.contains("|")) {
            for (String alternative : ref.split("\\|")) {
                String a = alternative.trim();
                if (!a.isEmpty() && (spoken.contains("|") || a.length() < spoken.length())) spoken = a;
            }
        }
        double slack = Math.max(0, Math.min(1, setting.getSlack()));
        int expected = (int) Math.ceil(Math.max(0.6, SEC_PER_WORD * words(spoken).size()) * (1 - 0.5 * slack) / FRAME_SEC);
        int first = -1, last = -1, voiced = 0;
        for (int i = 0; i < db.length; i++) {
            if (db[i] > VOICED_DB) {
                if (first < 0) first = i;
                last = i;
                voiced++;
            }
        }
        start = Math.max(first, 0);
        span = Math.max(first < 0 ? 0 : last - first + 1, expected);
        double integrity = Math.min(1, voiced / (double) expected);
        double fluency = first < 0 ? 0 : voiced / (double) (last - first + 1);
        double pronunciation = segment(start, start + span);
        double quality = 0.5 * integrity + 0.2 * fluency + 0.3 * pronunciation;

        JSONObject r = new JSONObject();
        r.put("overall", score(quality));
        r.put("integrity", score(integrity));
        r.put("fluency", score(fluency));
        r.put("pronunciation", score(pronunciation));
        if ("choice.rec".equals(type)) r.put("confidence", score(quality));
        if (!"choice.rec".equals(type) && !RecordSetting.OPEN_EVAL.equals(type)) addUnits(r, ref, "para.eval".equals(type));
        return r;
    }

    /** words[{word, overall, phonics[{spell, overall}]}], sentences[{sentence, overall}], details[{char, score, phone[{phid, score}], snt_details[{char, score, is_pause}]}]. */
    private void addUnits(JSONObject r, String ref, boolean paragraph) throws JSONException {
        List<String> sentences = new ArrayList<>();
        for (String s : paragraph ? ref.split("(?<=[.!?。！？])\\s*") : new String[]{ref}) {
            if (!s.trim().isEmpty()) sentences.add(s.trim());
        }
        words = Math.max(1, words(ref).size());
        JSONArray wordsJson = new JSONArray(), sentencesJson = new JSONArray(), details = new JSONArray();
        int wi = 0;
        for (String sentence : sentences) {
            List<String> sw = words(sentence);
            int from = slice(wi), to = slice(wi + sw.size());
            JSONArray snt = new JSONArray();
            for (int j = 0; j < sw.size(); j++) {
                int a = slice(wi + j), b = slice(wi + j + 1);
                List<String> parts = phonics(sw.get(j));
                JSONArray phonics = new JSONArray();
                for (int p = 0; p < parts.size(); p++) {
                    int pa = a + p * (b - a) / parts.size(), pb = a + (p + 1) * (b - a) / parts.size();
                    phonics.put(new JSONObject().put("spell", parts.get(p)).put("overall", score(segment(pa, pb))));
                }
                double q = segment(a, b);
                wordsJson.put(new JSONObject().put("word", sw.get(j)).put("overall", score(q)).put("phonics", phonics));
                boolean pause = j < sw.size() - 1 && silenceBefore(b) >= PAUSE_FRAMES;
                snt.put(new JSONObject().put("char", sw.get(j)).put("score", whole(q)).put("is_pause", pause ? 1 : 0));
            }
            wi += sw.size();
            double q = segment(from, to);
            sentencesJson.put(new JSONObject().put("sentence", sentence).put("overall", score(q)));
            JSONArray phone = new JSONArray();
            for (int c = 0; c < sentence.length(); c++) {
                int ca = from + c * (to - from) / sentence.length(), cb = from + (c + 1) * (to - from) / sentence.length();
                phone.put(new JSONObject().put("phid", c + 1).put("score", whole(segment(ca, cb))));
            }
            details.put(new JSONObject().put("char", sentence).put("score", whole(q)).put("phone", phone).put("snt_details", snt));
        }
        r.put("words", wordsJson);
        r.put("sentences", sentencesJson);
        r.put("details", details);
    }

    /** First frame of the i-th of the reference's words, which share the speech span evenly. */
    private int slice(int i) {
        return start + (int) ((long) i * span / words);
    }

    /** 0..1: the share of speech frames in [from, to) and their loudness. */
    private double segment(int from, int to) {
        if (to <= from) to = from + 1;
        int voiced = 0;
        double sum = 0;
        for (int i = from; i < to && i < db.length; i++) {
            if (db[i] > VOICED_DB) {
                voiced++;
                sum += db[i];
            }
        }
        if (voiced == 0) return 0;
        double loud = Math.max(0, Math.min(1, (sum / voiced - VOICED_DB) / (CLEAR_DB - VOICED_DB)));
        return 0.6 * voiced / (to - from) + 0.4 * loud;
    }

    private int silenceBefore(int end) {
        int n = 0;
        for (int i = end - 1; i >= 0 && (i >= db.length || db[i] <= VOICED_DB); i--) n++;
        return n;
    }

    private double score(double quality) {
        double v = quality * setting.getScaleD();
        double p = setting.getPrecision();
        if (p > 0) v = Math.round(v / p) * p;
        return Math.round(v * 10000) / 10000.0;
    }

    private int whole(double quality) {
        return (int) Math.round(quality * setting.getScaleD());
    }

    private static List<String> words(String text) {
        List<String> list = new ArrayList<>();
        for (String w : text.trim().split("\\s+")) if (!w.isEmpty()) list.add(w);
        return list;
    }

    /** The word cut into letter groups, each consonants then vowels; the groups spell the word. */
    private static List<String> phonics(String word) {
        List<String> groups = new ArrayList<>();
        StringBuilder group = new StringBuilder();
        boolean afterVowel = false;
        for (char c : word.toCharArray()) {
            boolean letter = Character.isLetter(c), vowel = "aeiouyAEIOUY".indexOf(c) >= 0;
            if (letter && !vowel && afterVowel && group.length() > 0) {
                groups.add(group.toString());
                group.setLength(0);
            }
            group.append(c);
            afterVowel = vowel || (!letter && afterVowel);
        }
        if (group.length() > 0) groups.add(group.toString());
        return groups;
    }

    /** Level in dBFS of each 20 ms frame of a 16-bit PCM WAV file (channels averaged). */
    static double[] frameLevels(File wav) throws IOException {
        byte[] b = new byte[(int) wav.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(wav))) {
            in.readFully(b);
        }
        if (b.length < 12 || !"RIFF".equals(new String(b, 0, 4, StandardCharsets.US_ASCII))
                || !"WAVE".equals(new String(b, 8, 4, StandardCharsets.US_ASCII))) throw new IOException("not a WAV file");
        int channels = 1, rate = STRecorder.SAMPLE_RATE, bits = 16, dataAt = -1, dataLen = 0;
        for (int at = 12; at + 8 <= b.length; ) {
            String id = new String(b, at, 4, StandardCharsets.US_ASCII);
            int size = le(b, at + 4, 4);
            if (id.equals("fmt ") && at + 24 <= b.length) {
                channels = le(b, at + 10, 2);
                rate = le(b, at + 12, 4);
                bits = le(b, at + 22, 2);
            } else if (id.equals("data")) {
                dataAt = at + 8;
                dataLen = size <= 0 || size > b.length - dataAt ? b.length - dataAt : size;
                break;
            }
            if (size < 0) break;
            at += 8 + size + (size & 1);
        }
        if (dataAt < 0 || bits != 16 || channels < 1) throw new IOException("not a 16-bit PCM WAV file");
        int frameSamples = Math.max(1, (int) (rate * FRAME_SEC));
        double[] levels = new double[dataLen / (2 * channels) / frameSamples];
        for (int f = 0; f < levels.length; f++) {
            double sum = 0;
            for (int s = 0; s < frameSamples; s++) {
                double v = 0;
                for (int c = 0; c < channels; c++) {
                    int at = dataAt + ((f * frameSamples + s) * channels + c) * 2;
                    v += (short) ((b[at] & 0xff) | (b[at + 1] << 8));
                }
                v /= channels;
                sum += v * v;
            }
            levels[f] = 20 * Math.log10(Math.max(Math.sqrt(sum / frameSamples), 1e-9) / 32768);
        }
        return levels;
    }

    private static int le(byte[] b, int at, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) v |= (b[at + i] & 0xff) << (8 * i);
        return v;
    }
}
