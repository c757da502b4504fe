package com.alnolix.magictest.ui.debug;

import com.alnolix.magictest.bean.LotteryDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps the full generic list type for Gson to read.
 */
public final class DataActivity$LotteryDetailListType extends TypeToken<ArrayList<LotteryDetailBean>> {
}
