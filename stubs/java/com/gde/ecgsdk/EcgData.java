package com.gde.ecgsdk;

/** Stand-in for the ECG SDK's result record (com.gde.ecgsdk, not served): the values the app reads. */
public class EcgData {
    public int ecg, hr, mood, resp, stress, hrv, heartage, afib, r2r, robustHr, nn50;
    public float lfhf, hf, lf, hflf, sdnn, pnn50, rrtranratio, rmssd;
    public boolean isTouched, rdetected;
}
