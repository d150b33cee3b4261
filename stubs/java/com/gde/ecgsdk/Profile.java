package com.gde.ecgsdk;

/** Stand-in for the ECG SDK's wearer profile (com.gde.ecgsdk, not served): birth date, height, weight, male. */
public class Profile {
    public String dob;
    public int height;
    public int weight;
    public boolean gender;
}
