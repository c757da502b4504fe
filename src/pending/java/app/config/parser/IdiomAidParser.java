package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import O0000Oo.O00000Oo.O000000o.O000000o.O00000Oo_2;

public final class IdiomAidParser implements DataParser {
    public final String TAG="IdiomAidParser";

    @Override
    public void parse2(String data) {
        LogUtil.e(TAG, "parse() called with: s = [" + data + "]");
        try {
            JSONObject base=new JSONObject(data);
            String mData=base.getString("i");
            O00000Oo_2.O00000Oo("IDIOM_AID", mData);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "IdiomAidParser parse json error");
        }
    }
}
