/*
 * Captures the generic ArrayList<GoodsBean> type so Gson can deserialize goods lists.
 */
package app.exchange;

import com.alnolix.magictest.bean.GoodsBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class GoodsListType extends TypeToken<ArrayList<GoodsBean>> {
}
