/*
 * Gson type token for the phone-lottery win list of WinInfoBean elements.
 */
package app.lottery2;

import com.alnolix.magictest.bean.WinInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class LotteryWinInfoListType extends TypeToken<ArrayList<WinInfoBean>> {
}
