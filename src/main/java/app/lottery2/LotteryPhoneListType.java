/*
 * Gson type token that parses a stored JSON array into LotteryPhoneBean elements.
 */
package app.lottery2;

import com.alnolix.magictest.bean.LotteryPhoneBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class LotteryPhoneListType extends TypeToken<ArrayList<LotteryPhoneBean>> {
}
