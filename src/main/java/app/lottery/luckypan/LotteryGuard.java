/*
 * Decides whether a draw must be blocked, checking in order network access, a missing provider and
 * the daily limit. Each blocking case logs; the network and limit cases also toast. It returns
 * false only when all three checks pass.
 */
package app.lottery.luckypan;

import app.packages.NetworkUtil;
import app.daemon.AbstractDaemonApplication;

import lib.base.common.utils.ToastHelper;

import a.earn.network.utils.LogUtil;

public class LotteryGuard {

  public static boolean shouldBlockDraw(LotteryConfigProvider configProvider) {
    if (NetworkUtil.isNetworkAvailable(AbstractDaemonApplication.getInstance()) == false) {
      LogUtil.e("LuckPan", "网络拦截");
      ToastHelper.showToast(AbstractDaemonApplication.getInstance(), "请先连接网络");
      return true;
    }

    if (configProvider == null) {
      LogUtil.e("LuckPan", "IConfigProvider is null 拦截");
      return true;
    }

    int drawnTotal = configProvider.getDrawnToday();
    int maxLotteryCount = configProvider.getDailyLimit();
    LogUtil.e("LuckPan", "每天限制的次数 " + maxLotteryCount + " 今天抽奖的次数 " + drawnTotal);
    // Blocks once today's count reaches the limit: limit 3 with 3 draws blocks, and a limit of 0
    // blocks every draw.
    if (maxLotteryCount <= drawnTotal) {
      ToastHelper.showToast(AbstractDaemonApplication.getInstance(), "抽奖次数已经使用完毕");
      LogUtil.e("LuckPan", "次数拦截");
      return true;
    }

    return false;
  }
}
