/*
 * Its constructor accepts a string but keeps no state.
 */
package app.ads.stub;

public class SingleTextHolder {

    public SingleTextHolder(String text) {

    }
}
