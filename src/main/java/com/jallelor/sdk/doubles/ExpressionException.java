package com.jallelor.sdk.doubles;

/** Rule text that does not parse, or names a variable or function that is not bound. */
public final class ExpressionException extends RuntimeException {
    public ExpressionException(String message) {
        super(message);
    }
}
