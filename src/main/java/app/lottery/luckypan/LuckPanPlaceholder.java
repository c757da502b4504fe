/*
 * Declares an empty class with no fields or methods.
 */
package app.lottery.luckypan;

public class LuckPanPlaceholder {
}
