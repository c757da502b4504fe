package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * The scratch card win chances of the current user: prize 1 to 5 weights in percent. A draw picks
 * 1..getTotal(); below winProbabilityN() it wins prize N (the thresholds add up), above all it
 * wins nothing.
 */
@Keep
public class ProbabilityBean {
    public float weight1;
    public float weight2;
    public float weight3;
    public float weight4;
    public float weight5;

    public ProbabilityBean(float weight1, float weight2, float weight3, float weight4, float weight5) {
        this.weight1 = weight1;
        this.weight2 = weight2;
        this.weight3 = weight3;
        this.weight4 = weight4;
        this.weight5 = weight5;
    }

    public float getTotal() {
        return 100f;
    }

    public float winProbability1() {
        return weight1;
    }

    public float winProbability2() {
        return winProbability1() + weight2;
    }

    public float winProbability3() {
        return winProbability2() + weight3;
    }

    public float winProbability4() {
        return winProbability3() + weight4;
    }

    public float winProbability5() {
        return winProbability4() + weight5;
    }

    @Override
    public String toString() {
        return "ProbabilityBean(" + weight1 + ", " + weight2 + ", " + weight3 + ", " + weight4 + ", " + weight5 + ")";
    }
}
