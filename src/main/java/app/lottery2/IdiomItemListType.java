/*
 * Gson type token parsing the stored idiom array into IdiomItemBean elements.
 */
package app.lottery2;

import com.alnolix.magictest.bean.IdiomItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class IdiomItemListType extends TypeToken<ArrayList<IdiomItemBean>> {
}
