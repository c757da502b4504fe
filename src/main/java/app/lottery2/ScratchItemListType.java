/*
 * Gson type token that parses the stored scratch-card array into ScratchItemBean elements.
 */
package app.lottery2;

import com.alnolix.magictest.bean.ScratchItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ScratchItemListType extends TypeToken<ArrayList<ScratchItemBean>> {
}
