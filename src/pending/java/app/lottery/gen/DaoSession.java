package app.lottery.gen;

import O0000Oo.O00000o0.O00000Oo.O00000o0_2;
import O0000Oo.O00000o0.O00000Oo.O0000OoO.O00000o_2;

import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.dao.gen.LotteryItemDao;

import java.util.Map;

public class DaoSession extends O00000o0_2 {
    public final O0000Oo.O00000o0.O00000Oo.O0000Ooo.O000000o_2 lotteryItemDaoConfig;
    public final LotteryItemDao lotteryItemDao;

    public LotteryItemDao getLotteryItemDao() {
        return this.lotteryItemDao;
    }

    public DaoSession(O0000Oo.O00000o0.O00000Oo.O0000Oo.O000000o_2 db, O00000o_2 type,
            Map<Class<? extends O0000Oo.O00000o0.O00000Oo.O000000o_2<?, ?>>, O0000Oo.O00000o0.O00000Oo.O0000Ooo.O000000o_2> daoConfigMap) {
        super(db);
        // daoConfigMap must contain LotteryItemDao.class, or get returns null and clone throws.
        // The clone keeps the type set below from reaching the shared map entry used by other
        // sessions.
        this.lotteryItemDaoConfig = daoConfigMap.get(LotteryItemDao.class).clone();
        this.lotteryItemDaoConfig.O000000o(type);
        this.lotteryItemDao = new LotteryItemDao(this.lotteryItemDaoConfig, this);
        // Registering maps LotteryItem to this DAO within the session.
        registerDao(LotteryItem.class, this.lotteryItemDao);
    }
}
