/*
 * Reports the start of a reward video as a statistics action. SignInProxy.showAd passes INSTANCE
 * to AppExtensionsKt.showRewardAd. When invoke receives the ad wrapper, it forwards it to
 * reportAdStart, which sends a "VideoAD_start" ProtocolActionEntity tagged with the ad's module id
 * and ad id.
 */
package app.enter.tip.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.clean.scan.AppExtensionsKt;

import com.eltetix.commerce.commercelib.controller.AdRequestParam;
import com.eltetix.commerce.commercelib.params.base.ILoaderParam;
import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

public final class AdStartAction extends Lambda implements Function1 {

  /**
   * Holds no state, so one shared instance serves every call.
   */
  public static final AdStartAction INSTANCE = new AdStartAction();

  public final void reportAdStart(IAdWrapper it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    // Only AdWrapper exposes the request and loader params. Any other IAdWrapper is ignored and
    // nothing is reported.
    if (it instanceof AdWrapper) {
      final AdRequestParam adRequestParam = ((AdWrapper) it).getAdRequestParam();
      Intrinsics.checkExpressionValueIsNotNull(adRequestParam, "it.adRequestParam");
      final int modelId = adRequestParam.getModuleId();

      final ILoaderParam loaderParam = ((AdWrapper) it).getLoaderParam();
      Intrinsics.checkExpressionValueIsNotNull(loaderParam, "it.loaderParam");
      final String adId = loaderParam.getAdId();
      // The module id goes in as the tab text and the ad id as the entry; for example, module 12
      // is sent as "12".
      ProtocolActionEntity entity = new ProtocolActionEntity("VideoAD_start").setTab(
              String.valueOf(modelId)).setEntry(adId);
      Intrinsics.checkExpressionValueIsNotNull(entity,
              "ProtocolActionEntity(\n  …oString()).setEntry(adId)");
      AppExtensionsKt.reportAction(entity);
    }
  }

  @Override
  public Object invoke(Object value) {
    this.reportAdStart((IAdWrapper) value);
    return Unit.INSTANCE;
  }

  public AdStartAction() {
    super(1);
  }
}
