/*
 * Describes one withdrawal goods item as plain public fields, with read-only getters for the
 * values callers read. Because it implements Serializable, a whole item can be written with Java
 * serialization.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One goods item of GET /api/v3/goods (withdrawal); price in yuan as text, point_price in coins.
 */
@Keep
public class GoodsBean implements Serializable {
    public int id;
    public int group;
    public String name;
    public String image;
    /**
     * This is text, not a number, so any arithmetic on it needs parsing first. point_price is
     * already an int.
     */
    public String price;
    public int point_price;
    public String description;
    public int stock;
    public int sequence;
    public int status;
    public boolean newAccountPermission;

    public GoodsBean() {
    }

    /**
     * The arguments follow field declaration order. Swapping two int or two String arguments would
     * still compile and would silently fill the wrong fields.
     */
    public GoodsBean(int id, int group, String name, String image, String price, int point_price, String description, int stock, int sequence, int status, boolean newAccountPermission) {
        this.id = id;
        this.group = group;
        this.name = name;
        this.image = image;
        this.price = price;
        this.point_price = point_price;
        this.description = description;
        this.stock = stock;
        this.sequence = sequence;
        this.status = status;
        this.newAccountPermission = newAccountPermission;
    }

    public int getId() {
        return this.id;
    }

    public int getGroup() {
        return this.group;
    }

    public String getPrice() {
        return this.price;
    }

    public int getPoint_price() {
        return this.point_price;
    }

    public int getStock() {
        return this.stock;
    }

    public boolean isNewAccountPermission() {
        return this.newAccountPermission;
    }
}
