/*
 * Pairs a scratch card's config with per-item play state: a play count, its cap and a type string.
 * Play count and type have setters, so one item is updated in place. The id alone decides
 * equality, so a stored item still stands for the same card after those fields change.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A stored scratch card: its config data, the plays today and the card type (TYPE_A / TYPE_B).
 * Two items are equal when their ids are.
 */
@Keep
public class ScratchItemBean implements Serializable {
    public String id;
    public int playCount;
    /**
     * Set only through the constructor; setPlayCount does not check playCount against it.
     */
    public int maxPlayCount;
    public String type;
    /**
     * This is the config card the item came from. equals compares the separate id field, and
     * nothing here ties that id to data.id.
     */
    public ScratchCardBean data;

    public ScratchItemBean() {
    }

    public ScratchItemBean(String id, int playCount, int maxPlayCount, String type, ScratchCardBean data) {
        this.id = id;
        this.playCount = playCount;
        this.maxPlayCount = maxPlayCount;
        this.type = type;
        this.data = data;
    }

    public String getId() {
        return this.id;
    }

    public int getPlayCount() {
        return this.playCount;
    }

    public int getMaxPlayCount() {
        return this.maxPlayCount;
    }

    public String getType() {
        return this.type;
    }

    public ScratchCardBean getData() {
        return this.data;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only id counts here: two items with the same id but different play counts or types are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScratchItemBean)) {
            return false;
        }
        String otherId = ((ScratchItemBean) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    /**
     * A null id hashes to 0, which matches equals treating two null ids as equal.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
