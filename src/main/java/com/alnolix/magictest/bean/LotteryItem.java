/*
 * greenDAO entity for one lottery row. LotteryItemDao builds it through the eight-argument
 * constructor when reading and uses the getters and setters to write or refresh it, storing awards
 * as JSON text.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class LotteryItem {
    /**
     * Null here is stored as SQL NULL and read back as null, while an empty list is stored as ""
     * and read back as an empty list.
     */
    public List<AwardsBean> awards;
    public int group;
    /**
     * Separate from _id: id is a plain int with no uniqueness rule in the table, while _id is the
     * row key.
     */
    public int id;
    public int max_lottery_count;
    public int max_lottery_count_per_day;
    public String name;
    public int sequence;
    /**
     * Null until inserted; the DAO then writes the new row id back through set_id, and while it is
     * null hasKey returns false.
     */
    public Long _id;

    public LotteryItem(Long _id, int id, String name, int group, int sequence,
                       int max_lottery_count_per_day, int max_lottery_count,
                       List<AwardsBean> awards) {
        this._id = _id;
        this.id = id;
        this.name = name;
        this.group = group;
        this.sequence = sequence;
        this.max_lottery_count_per_day = max_lottery_count_per_day;
        this.max_lottery_count = max_lottery_count;
        this.awards = awards;
    }

    public LotteryItem() {
    }

    public List<AwardsBean> getAwards() {
        return this.awards;
    }

    public int getGroup() {
        return this.group;
    }

    public int getId() {
        return this.id;
    }

    public int getMax_lottery_count() {
        return this.max_lottery_count;
    }

    public int getMax_lottery_count_per_day() {
        return this.max_lottery_count_per_day;
    }

    public String getName() {
        return this.name;
    }

    public int getSequence() {
        return this.sequence;
    }

    public Long get_id() {
        return this._id;
    }

    public void setAwards(List<AwardsBean> awards) {
        this.awards = awards;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMax_lottery_count(int max_lottery_count) {
        this.max_lottery_count = max_lottery_count;
    }

    public void setMax_lottery_count_per_day(int max_lottery_count_per_day) {
        this.max_lottery_count_per_day = max_lottery_count_per_day;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
