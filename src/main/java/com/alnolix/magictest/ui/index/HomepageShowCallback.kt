/*
 * Reacts to any activity result by building one "homepage_show" action record and passing that
 * same object first to submitAction and then to reportAction. The request code and intent are
 * ignored.
 */
package com.alnolix.magictest.ui.index

import android.content.Intent
import app.plugin.init.OnActivityResultListener
import app.clean.scan.reportAction
import app.clean.scan.submitAction
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity

class HomepageShowCallback(): OnActivityResultListener{
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        val protocolActionEntity = ProtocolActionEntity("homepage_show")
        submitAction(protocolActionEntity)
        reportAction(protocolActionEntity)
    }
}
