/*
 * Gson type token so a stored JSON array parses into EnterFunctionTipBean elements.
 */
package app.lottery2;

import com.alnolix.magictest.bean.EnterFunctionTipBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class EnterFunctionTipListType extends TypeToken<ArrayList<EnterFunctionTipBean>> {
}
