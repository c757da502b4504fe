/*
 * Abstract base that the A/B configs extend; setCfgId has an empty body.
 */
package app.abtest.config;

abstract public class ConfigBase {

    public void setCfgId(int id) {
    }

}
