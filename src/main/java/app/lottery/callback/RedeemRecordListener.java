package app.lottery.callback;

import app.mvp.presenter.BaseView;

import com.alnolix.magictest.bean.RedeemRecordDao;

import java.util.List;

/**
 * Receives the list of redeem records to display.
 */
public interface RedeemRecordListener extends BaseView {
    void onRedeemRecords(List<? extends RedeemRecordDao.RedeemRecord> records);
}
