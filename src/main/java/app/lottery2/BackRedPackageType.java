/*
 * Gson type token that parses a stored JSON array into ArrayList<BackRedPackageBean>.
 */
package app.lottery2;

import com.alnolix.magictest.bean.BackRedPackageBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class BackRedPackageType extends TypeToken<ArrayList<BackRedPackageBean>> {
}
