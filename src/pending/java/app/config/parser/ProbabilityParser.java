package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import O0000Oo.O00000Oo.O000000o.O000000o.O00000Oo_2;

public final class ProbabilityParser implements DataParser {
    public final String TAG="ProbabilityParser";

    @Override
    public void parse2(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            JSONObject base = new JSONObject(s);
            String mData = base.getString("i");
            O00000Oo_2.O00000Oo("SCRATCH_PROBABILITY", mData);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "Probability parse json error");
        }
    }

}
