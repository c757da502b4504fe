/*
 * Stores the award list of a lottery item as one JSON text column via Gson and rebuilds it on
 * read, so a read never hands back null.
 */
package com.alnolix.magictest.bean;

import org.greenrobot.greendao.converter.PropertyConverter;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Awards_Converter implements PropertyConverter<List<AwardsBean>,String> {
    public String convertToDatabaseValue(List<AwardsBean> entityProperty) {
        // A null or empty list becomes "" rather than "[]"; an empty list therefore round-trips
        // through "" and comes back empty.
        return (entityProperty == null || entityProperty.size() == 0) ? "" : new Gson().toJson(entityProperty);
    }

    public ArrayList<AwardsBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return new ArrayList(); // Return an empty list instead of null
        }
        try {
            TypeToken<ArrayList<AwardsBean>> listType = new TypeToken<ArrayList<AwardsBean>>(){};
            ArrayList<AwardsBean> result = new Gson().fromJson(databaseValue, listType.getType());
            // Gson yields null for an empty string, which is turned into an empty list here;
            // malformed JSON lands in the catch and also gives an empty list.
            return result == null ? new ArrayList<>() : result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
