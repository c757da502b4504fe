package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import O0000Oo.O00000Oo.O000000o.O000000o.O00000Oo_2;

public final class LotteryPhoneParser implements DataParser {
    public final String TAG="LotteryPhoneParser";

    @Override
    public void parse2(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            JSONObject base=new JSONObject(s);
            String mData=base.getString("i");
            O00000Oo_2.O00000Oo("LOTTERY_PHONE_PROBABILITY",mData);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "WinInfoParser parse json error");
        }
    }
}
