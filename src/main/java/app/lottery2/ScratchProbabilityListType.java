/*
 * Gson type token that parses the stored scratch tier array into ScratchProbabilityBean elements,
 * keeping the element type.
 */
package app.lottery2;

import com.alnolix.magictest.bean.ScratchProbabilityBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ScratchProbabilityListType extends TypeToken<ArrayList<ScratchProbabilityBean>> {
}
