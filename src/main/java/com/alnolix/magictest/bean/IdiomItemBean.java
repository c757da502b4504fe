/*
 * Holds one idiom puzzle from config plus a mutable todayPlay flag. Identity rests on the two
 * idioms alone, so lookups in hash-based collections match on the idiom texts and ignore the
 * answer characters and the played flag.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * An idiom puzzle (config IDIOM_DATA): two crossing four-character idioms and eight characters to
 * pick from; todayPlay marks it played today. Two puzzles are equal when their idioms are.
 */
@Keep
public class IdiomItemBean {
    public String idiom_1;
    public String idiom_2;
    public String ans_1;
    public String ans_2;
    public String ans_3;
    public String ans_4;
    public String ans_5;
    public String ans_6;
    public String ans_7;
    public String ans_8;
    public boolean todayPlay;

    public IdiomItemBean() {
    }

    public String getIdiom_1() {
        return this.idiom_1;
    }

    public String getIdiom_2() {
        return this.idiom_2;
    }

    public String getAns_1() {
        return this.ans_1;
    }

    public String getAns_2() {
        return this.ans_2;
    }

    public String getAns_3() {
        return this.ans_3;
    }

    public String getAns_4() {
        return this.ans_4;
    }

    public String getAns_5() {
        return this.ans_5;
    }

    public String getAns_6() {
        return this.ans_6;
    }

    public String getAns_7() {
        return this.ans_7;
    }

    public String getAns_8() {
        return this.ans_8;
    }

    public boolean getTodayPlay() {
        return this.todayPlay;
    }

    /**
     * todayPlay is left out of equals and hashCode. Flipping it on an item that is already in a
     * HashSet or used as a HashMap key therefore does not lose the item.
     */
    public void setTodayPlay(boolean todayPlay) {
        this.todayPlay = todayPlay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdiomItemBean)) {
            return false;
        }
        IdiomItemBean other = (IdiomItemBean) o;
        // String.valueOf turns a null idiom into the text "null", so comparing null fields never
        // throws a NullPointerException, and two puzzles with both idioms null are equal.
        return String.valueOf(idiom_1).equals(String.valueOf(other.idiom_1))
                && String.valueOf(idiom_2).equals(String.valueOf(other.idiom_2));
    }

    @Override
    public int hashCode() {
        // This matches equals, since the same idiom texts always give the same hash. The result is
        // 31 times the first idiom's hash plus the second's, so swapping idiom_1 and idiom_2
        // usually changes it, just as equals treats their order as significant.
        return String.valueOf(idiom_1).hashCode() * 31 + String.valueOf(idiom_2).hashCode();
    }
}
