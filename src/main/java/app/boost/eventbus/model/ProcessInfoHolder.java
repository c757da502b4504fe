/*
 * Type constructed from one running-app model; it declares nothing else.
 */
package app.boost.eventbus.model;

import app.settings.model.RunningAppModel;

public class ProcessInfoHolder {
    public ProcessInfoHolder(RunningAppModel app) {
    }
}
