/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package app.exception;

public class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }
}
