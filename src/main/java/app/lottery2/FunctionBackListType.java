/*
 * Gson type token that reads a stored JSON array as ArrayList<FunctionBackBean>.
 */
package app.lottery2;

import com.alnolix.magictest.bean.FunctionBackBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class FunctionBackListType extends TypeToken<ArrayList<FunctionBackBean>> {
}
