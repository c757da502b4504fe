/*
 * Test that accepts or rejects a single string message.
 */
package ad.block;

public interface StringPredicate {
    boolean test(String msg);
}
