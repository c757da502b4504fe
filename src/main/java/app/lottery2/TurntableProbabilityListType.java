/*
 * Gson type token that parses the stored turntable tier array into TurntableProbabilityBean
 * elements, keeping the element type.
 */
package app.lottery2;

import com.alnolix.magictest.bean.TurntableProbabilityBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class TurntableProbabilityListType extends TypeToken<ArrayList<TurntableProbabilityBean>> {
}
