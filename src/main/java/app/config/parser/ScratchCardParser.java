/*
 * Turns the card list under "i" into ScratchItemBean entries and merges them with the list
 * previously stored under prefs key SCRATCH_CARD. Each new entry starts with play count 0 and a
 * type that alternates by position. An entry matching an old one takes the old type and the old
 * play count, capped at the new maximum. The result is saved through UserDataProvider. Any failure
 * before saving leaves stored cards untouched.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import app.lottery2.UserDataProvider;

import com.alnolix.magictest.bean.ScratchCardBean;
import com.alnolix.magictest.bean.ScratchItemBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class ScratchCardParser implements DataParser {
    public final String tag = "ScratchCardParser";

    @Override
    public void parse(String s) {
        LogUtil.e(tag, "parse() called with: s = [" + s + "]");
        try {
            Gson gson = new Gson();
            JSONObject jObj = new JSONObject(s);
            // Android's getString coerces an array value to its JSON text, which Gson then reads
            // as a list.
            String json = jObj.getString("i");
            Type token = new ScratchCardListTypeToken().getType();
            ArrayList<ScratchCardBean> data = gson.fromJson(json, token);

            String scratchData = PrefsStore.get("SCRATCH_CARD", "");

            Type typeToken = new ScratchItemListTypeToken().getType();
            ArrayList<ScratchItemBean> oldList = null;
            // Unreadable stored data leaves oldList null, which is treated like having no earlier
            // cards.
            try {
                oldList = gson.fromJson(scratchData, typeToken);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("QQQException","Exception" + " ---- ");
            }

            ArrayList<ScratchItemBean> dataList = new  ArrayList<ScratchItemBean>();
            int size = data.size();
            for(int i=0;i<size;++i){
                String id = data.get(i).getId();
                // A non-numeric limit throws NumberFormatException and aborts the whole parse
                // before anything is saved.
                int limit = Integer.parseInt(data.get(i).getLimit());
                // Index 0 gets TYPE_A, index 1 TYPE_B, index 2 TYPE_A, and so on.
                String type = i%2 == 0 ? "TYPE_A":"TYPE_B";
                dataList.add(new ScratchItemBean(id,0,limit,type,data.get(i)));
            }
            // With no earlier state, the fresh list is saved unchanged.
            if(oldList == null || oldList.isEmpty()){
                UserDataProvider.INSTANCE.saveScratchCards(dataList);
                return;
            }
            LogUtil.e("QQQOld" ,new Gson().toJson(oldList));
            for(ScratchItemBean dataBean : dataList){
                // contains depends on ScratchItemBean's equals. Inside, every old entry with the
                // same id is applied, so the last one wins.
                if(oldList.contains(dataBean)){
                    for(ScratchItemBean oldBean : oldList){
                        if(Intrinsics.areEqual(oldBean.getId(),dataBean.getId())){
                            dataBean.setType(oldBean.getType());
                            // Takes the smaller of the new maximum and the old play count: max 3
                            // with old count 5 gives 3, and old count 2 stays 2.
                            int play = dataBean.getMaxPlayCount() < oldBean.getPlayCount()? dataBean.getMaxPlayCount():oldBean.getPlayCount();
                            dataBean.setPlayCount(play);
                        }
                    }
                }
            }
            LogUtil.e("QQQNew" ,new Gson().toJson(dataList));

            UserDataProvider.INSTANCE.saveScratchCards(dataList);


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(tag, "ScratchCard parse json error");
        }
    }

}
