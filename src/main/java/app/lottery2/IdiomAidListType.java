/*
 * Gson type token parsing a stored JSON array into IdiomAidBean elements.
 */
package app.lottery2;

import com.alnolix.magictest.bean.IdiomAidBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class IdiomAidListType extends TypeToken<ArrayList<IdiomAidBean>> {
}
