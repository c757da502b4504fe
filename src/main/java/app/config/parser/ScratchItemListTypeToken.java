/*
 * Captures the generic type ArrayList<ScratchItemBean> so Gson can deserialize stored scratch
 * items into that list type.
 */
package app.config.parser;

import com.alnolix.magictest.bean.ScratchItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ScratchItemListTypeToken extends TypeToken<ArrayList<ScratchItemBean>>{

}
