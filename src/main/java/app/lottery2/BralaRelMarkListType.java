package app.lottery2;

import com.alnolix.magictest.bean.BralaRelMark;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken keeps the BralaRelMark element type when Gson parses the list.
 */
public final class BralaRelMarkListType extends TypeToken<ArrayList<BralaRelMark>> {
}
