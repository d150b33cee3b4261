package com.gde.ecgsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ECG algorithm SDK (com.gde.ecgsdk, not served). It decodes the band's packets
 * (0xA5, a sequence byte, then 16-bit little-endian signed samples at 250 a second, as the band
 * stand-in telvemex.runchinaup.core.BandSimulator sends them) and, while started, reports:
 * - index 9: every sample;
 * - touch, each second: touched while the last second's samples span 100 or more;
 * - signal quality, each second: 0 while the last 4 RR lie within 20 % of their mean, 2 when
 *   touched but the beats are irregular or too few, 4 when not touched; the overall one (at stop)
 *   is the mean of these;
 * - beats: an R peak is the top of a rise above half the largest sample of the last two seconds,
 *   250 ms or more after the previous one; RR is the time between peaks (over 2 s: restart);
 * - hr (2) = 60000 / mean of the last 15 RR in ms, from 4 RR on;
 * - hrv (5) = SDNN (standard deviation) of the last 30 RR in ms, from 10 RR on;
 * - mood (3) = RMSSD of the last 30 RR in ms, kept within 1..100, from 10 RR on;
 * - resp (12) = 60 / mean time between rises of the R-peak height through its mean over the
 *   last 30 s (breathing swells the R wave), from 15 s and 3 rises on;
 * - lf/hf, every 5th beat from 20 RR: over the last 30 RR, s = 5-beat moving average,
 *   lf = variance of s, hf = mean square of (RR - s), both in ms², with lf/hf and hf/lf.
 */
public class EcgSDK {
    public interface OnSignalQualityListener {
        void onOverallSignalQuality(int signal);

        void onSignalQuality(int signal);
    }

    public interface OnECGAlgoIndexListener {
        void onECGAlgoIndex(int index, int value);
    }

    public interface OnECGHRVFDAlgoIndexListener {
        void onECGHRVFDAlgoIndexListener(float hf, float lf, float lf_h_ratio, float h_hf_ratio);
    }

    public interface OnTouchListener {
        void onTouchState(boolean isTouch);
    }

    private static final int FS = 250;
    private static OnSignalQualityListener qualityListener;
    private static OnECGAlgoIndexListener indexListener;
    private static OnECGHRVFDAlgoIndexListener hrvListener;
    private static OnTouchListener touchListener;
    private static boolean started, above;
    private static long n, peakAt, lastBeatAt;
    private static int lastSeq, blockLen, blockMin, blockMax, prevMax, peak, beats, qualitySum, qualityCount;
    private static final List<Integer> rr = new ArrayList<>();
    /** {time in s, R-peak height} of the beats of the last 30 s. */
    private static final List<float[]> heights = new ArrayList<>();

    /** Nothing to keep: this stand-in's formulas need neither the context nor the profile. */
    public static void init(Context c, Profile p) {
    }

    public static void setOnSignalQualityListener(OnSignalQualityListener l) {
        qualityListener = l;
    }

    public static void setOnECGAlgoIndexListener(OnECGAlgoIndexListener l) {
        indexListener = l;
    }

    public static void setOnECGHRVFDAlgoIndexListener(OnECGHRVFDAlgoIndexListener l) {
        hrvListener = l;
    }

    public static void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }

    public static void start() {
        n = 0;
        lastSeq = -1;
        blockLen = prevMax = beats = qualitySum = qualityCount = 0;
        blockMin = Integer.MAX_VALUE;
        blockMax = Integer.MIN_VALUE;
        above = false;
        restartBeats();
        started = true;
    }

    public static void stop() {
        if (started && qualityListener != null && qualityCount > 0)
            qualityListener.onOverallSignalQuality(Math.round(qualitySum / (float) qualityCount));
        started = false;
    }

    public static void addRawData(byte[] p) {
        if (!started || p == null || p.length < 4 || (p[0] & 0xff) != 0xA5) return;
        int seq = p[1] & 0xff;
        if (lastSeq >= 0 && seq != ((lastSeq + 1) & 0xff)) restartBeats(); // a lost packet breaks the timing
        lastSeq = seq;
        for (int i = 2; started && i + 1 < p.length; i += 2) sample((short) ((p[i] & 0xff) | (p[i + 1] << 8)));
    }

    private static void sample(int v) {
        n++;
        index(9, v);
        blockMin = Math.min(blockMin, v);
        blockMax = Math.max(blockMax, v);
        int threshold = Math.max(prevMax, blockMax) / 2;
        if (n > FS && threshold >= 50 && v > threshold) {
            if (!above || v > peak) {
                peak = v;
                peakAt = n;
            }
            above = true;
        } else if (above) {
            above = false;
            beat();
        }
        if (++blockLen == FS) second();
    }

    private static void second() {
        boolean touched = blockMax - blockMin >= 100;
        if (!touched) restartBeats();
        int q = !touched ? 4 : regular() ? 0 : 2;
        qualitySum += q;
        qualityCount++;
        prevMax = blockMax;
        blockLen = 0;
        blockMin = Integer.MAX_VALUE;
        blockMax = Integer.MIN_VALUE;
        if (qualityListener != null) qualityListener.onSignalQuality(q);
        if (touchListener != null) touchListener.onTouchState(touched);
    }

    private static void restartBeats() {
        rr.clear();
        heights.clear();
        lastBeatAt = -1;
    }

    private static void beat() {
        if (lastBeatAt >= 0 && peakAt - lastBeatAt < FS / 4) return; // refractory: a T wave or noise
        if (lastBeatAt >= 0) {
            int ms = (int) ((peakAt - lastBeatAt) * 1000 / FS);
            if (ms > 2000) restartBeats();
            else rr.add(ms);
        }
        lastBeatAt = peakAt;
        float now = peakAt / (float) FS;
        heights.add(new float[]{now, peak});
        while (heights.get(0)[0] < now - 30) heights.remove(0);
        while (rr.size() > 30) rr.remove(0);
        beats++;
        int k = rr.size();
        if (k >= 4) index(2, Math.round(60000f / mean(rr.subList(k - Math.min(k, 15), k))));
        if (k >= 10) {
            float m = mean(rr), sd = 0, ss = 0;
            for (int i = 0; i < k; i++) {
                sd += (rr.get(i) - m) * (rr.get(i) - m);
                if (i > 0) ss += (rr.get(i) - rr.get(i - 1)) * (rr.get(i) - rr.get(i - 1));
            }
            index(5, Math.round((float) Math.sqrt(sd / k)));
            index(3, Math.max(1, Math.min(100, Math.round((float) Math.sqrt(ss / (k - 1))))));
        }
        int resp = resp();
        if (resp > 0) index(12, resp);
        if (k >= 20 && beats % 5 == 0) lfhf();
    }

    private static boolean regular() {
        int k = rr.size();
        if (k < 4) return false;
        float m = mean(rr.subList(k - 4, k));
        for (int i = k - 4; i < k; i++) if (Math.abs(rr.get(i) - m) > 0.2f * m) return false;
        return true;
    }

    private static int resp() {
        int k = heights.size();
        if (k < 2 || heights.get(k - 1)[0] - heights.get(0)[0] < 15) return 0;
        float m = 0, first = -1, last = 0;
        for (float[] h : heights) m += h[1];
        m /= k;
        int rises = 0;
        boolean armed = false; // below the mean by 2 % since the last rise
        for (int i = 1; i < k; i++) {
            float[] a = heights.get(i - 1), b = heights.get(i);
            if (b[1] < 0.98f * m) armed = true;
            else if (armed && b[1] >= m && a[1] < m) {
                float t = a[0] + (b[0] - a[0]) * (m - a[1]) / (b[1] - a[1]);
                if (first < 0) first = t;
                last = t;
                rises++;
                armed = false;
            }
        }
        return rises >= 3 ? Math.round(60 * (rises - 1) / (last - first)) : 0;
    }

    private static void lfhf() {
        int k = rr.size();
        float[] s = new float[k - 4];
        float sm = 0, lf = 0, hf = 0;
        for (int i = 0; i < s.length; i++) {
            s[i] = mean(rr.subList(i, i + 5));
            sm += s[i];
            float d = rr.get(i + 2) - s[i];
            hf += d * d;
        }
        sm /= s.length;
        for (float x : s) lf += (x - sm) * (x - sm);
        lf /= s.length;
        hf /= s.length;
        if (lf > 0 && hf > 0 && hrvListener != null) hrvListener.onECGHRVFDAlgoIndexListener(hf, lf, lf / hf, hf / lf);
    }

    private static float mean(List<Integer> l) {
        float s = 0;
        for (int x : l) s += x;
        return s / l.size();
    }

    private static void index(int i, int v) {
        if (indexListener != null) indexListener.onECGAlgoIndex(i, v);
    }
}
