/*
 * Abstract FlashControl base with no members of its own, extended by CameraFlashControl.
 */
package app.camera.lollipop;

import app.flash.control.FlashControl;

public abstract class BaseFlashControl implements FlashControl {

}
