/*
 * A checked exception that pairs its message or cause with a Code, so callers can branch on the
 * kind of failure. Constructors without a code use UNKNOWN.
 */
package com.ua.zenvenix;

public class UaException extends Exception {

    public enum Code {
        UNKNOWN,
        NETWORK,
        TRANSIT_ERROR,
        BAD_REQUEST,
        NOT_AUTHENTICATED,
        FORBIDDEN,
        NOT_FOUND,
        SERVER_ERROR
    }

    private final Code code;

    public UaException() {
        this(Code.UNKNOWN);
    }

    /**
     * The message is the code's name, e.g. NOT_FOUND.
     */
    public UaException(Code code) {
        super(code.name());
        this.code = code;
    }

    public UaException(String message) {
        super(message);
        this.code = Code.UNKNOWN;
    }

    public UaException(Throwable cause) {
        super(cause);
        // Wrapping another UaException keeps its code, so rewrapping does not lose the failure
        // kind; any other cause gives UNKNOWN.
        this.code = cause instanceof UaException ? ((UaException) cause).getCode() : Code.UNKNOWN;
    }

    public UaException(Code code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public UaException(Code code, String message) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
