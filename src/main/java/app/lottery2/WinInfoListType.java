/*
 * Gson type token for the general win-info list of WinInfoBean elements.
 */
package app.lottery2;

import com.alnolix.magictest.bean.WinInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class WinInfoListType extends TypeToken<ArrayList<WinInfoBean>> {
}
