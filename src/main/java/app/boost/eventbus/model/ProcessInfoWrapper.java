/*
 * Type built from a running-app model; it exposes no fields or methods.
 */
package app.boost.eventbus.model;

import app.settings.model.RunningAppModel;

public class ProcessInfoWrapper {
    public ProcessInfoWrapper(RunningAppModel app) {
    }
}
