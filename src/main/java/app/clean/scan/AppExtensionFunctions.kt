@file:JvmName("AppExtensionFunctions")

package app.clean.scan

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import com.alnolix.magictest.bean.LotteryItem
import com.eltetix.commerce.commercelib.result.IAdWrapper
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity

// The Kotlin forms of the helpers in AppExtensionsKt (Java), which Kotlin callers use both as plain
// functions (reportAction(entity), showToast(this, msg)) and as extensions
// (entity.reportAction(), context?.showToast(msg)). Each forwards to the Java helper; a toast
// without a duration is a short one.

fun reportAction(entity: ProtocolActionEntity): ProtocolActionEntity = AppExtensionsKt.reportAction(entity)

@JvmName("reportActionOf")
fun ProtocolActionEntity.reportAction(): ProtocolActionEntity = AppExtensionsKt.reportAction(this)

fun submitAction(entity: ProtocolActionEntity): ProtocolActionEntity = AppExtensionsKt.submitAction(entity)

fun showToast(context: Context, msg: String, duration: Int = 0) = AppExtensionsKt.showToast(context, msg, duration)

fun showToast(fragment: Fragment, msg: String, duration: Int = 0) = AppExtensionsKt.showToast(fragment, msg, duration)

@JvmName("showToastIn")
fun Context.showToast(msg: String, duration: Int = 0) = AppExtensionsKt.showToast(this, msg, duration)

@JvmName("showToastIn")
fun Fragment.showToast(msg: String, duration: Int = 0) = AppExtensionsKt.showToast(this, msg, duration)

fun toast(fragment: Fragment, msg: String) = AppExtensionsKt.showToast(fragment, msg, 0)

fun showRewardAd(activity: Activity, adId: Int, showSuc: (IAdWrapper) -> Unit) =
    AppExtensionsKt.showRewardAd(activity, adId, showSuc)

@JvmName("showRewardAdOn")
fun Activity.showRewardAd(adId: Int, showSuc: (IAdWrapper) -> Unit) = AppExtensionsKt.showRewardAd(this, adId, showSuc)

fun isCurrentLottery(item: LotteryItem): Boolean = AppExtensionsKt.isCurrentLottery(item)

fun maskMiddle(text: String): String = AppExtensionsKt.maskMiddle(text)

fun formatCardNumber(text: String): String = AppExtensionsKt.formatCardNumber(text)
