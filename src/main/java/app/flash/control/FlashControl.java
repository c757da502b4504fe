/*
 * Contract for flash controllers: request the light on or off and query its state.
 */
package app.flash.control;

public interface FlashControl {

    void setLightOn(boolean b);
    boolean isLightOn();

}
