/*
 * Outcome values with ordinals 0 SUCCESS, 1 ERROR and 2 EXCEPTION.
 */
package app.status;

public enum ResultCode {
    SUCCESS,
    ERROR,
    EXCEPTION
}
