package com.alnolix.magictest.clean.function.boost.accessibility.disable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.boost.accessibility2.ServiceIntents;

/**
 * Process page of the disable flow: shows how far the run has gone through its apps, in percent.
 * cancel() stops the run in the accessibility service.
 */
public class AppsDisableProcessAnimPage extends TextView {
    public int progress;

    public AppsDisableProcessAnimPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setProgress(0);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setText(progress + "%");
    }

    public void cancel() {
        getContext().startService(ServiceIntents.buildCommandIntent(getContext(), 2));
    }
}
