/*
 * Captures the generic type ArrayList<ScratchCardBean> so Gson can deserialize into that list
 * type.
 */
package app.config.parser;

import com.alnolix.magictest.bean.ScratchCardBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ScratchCardListTypeToken extends TypeToken<ArrayList<ScratchCardBean>>{

}
