/*
 * A function object that reports a "VideoAD_start" action for an ad, tagging it with the request's
 * module id as the tab and the loader's ad id as the entry.
 */
package com.alnolix.magictest.ui.index

import app.clean.scan.reportAction
import com.eltetix.commerce.commercelib.result.AdWrapper
import com.eltetix.commerce.commercelib.result.IAdWrapper
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity

object VideoAdStartReporter : (IAdWrapper) -> Unit {
    override fun invoke(adWrapper: IAdWrapper) {
        reportAdStart(adWrapper)
    }

    private fun reportAdStart(adWrapper: IAdWrapper) {
        // Wrappers of any other IAdWrapper type are skipped without reporting, because the
        // parameters read below come from AdWrapper.
        val aw = adWrapper as? AdWrapper ?: return
        val tab = aw.adRequestParam.moduleId.toString()
        val entry = aw.loaderParam.adId
        val protocolActionEntity = ProtocolActionEntity("VideoAD_start")
            .setTab(tab)
            .setEntry(entry)
        reportAction(protocolActionEntity)
    }
}
