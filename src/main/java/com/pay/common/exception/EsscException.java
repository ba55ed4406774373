/*
 * Checked exception whose getMessage returns a separately stored message field.
 */
package com.pay.common.exception;

public class EsscException extends Exception {

    protected String message;

    public EsscException(String message) {
        super(message);
        this.message = message;
    }

    public EsscException(String message, Throwable t) {
        super(message, t);
        this.message = message;
    }

    /**
     * The message field stays null here, so getMessage returns null.
     */
    public EsscException(Throwable t) {
        super("", t);
    }

    public String getMessage() {
        return this.message;
    }
}
