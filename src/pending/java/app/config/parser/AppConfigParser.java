package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import O0000Oo.O00000Oo.O000000o.O000000o.O00000Oo_2;

public class AppConfigParser implements DataParser {
    @Override
    public void parse2(String s) {
        try {
            JSONObject base = new JSONObject(s);
            String day_limit = ((JSONObject) base.getJSONArray("i").get(0)).getString("day_limit");
            O00000Oo_2.O00000Oo("DAY_LIMIT", day_limit);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("IConfigParser", "AppConfig parse json error");
        }
    }
}
