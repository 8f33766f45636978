package com.jallelor.sdk.doubles;

/** A rule that could not be evaluated, with the parse or evaluation failure as its cause. */
public final class EvaluationException extends Exception {
    public EvaluationException(ExpressionException cause) {
        super(cause.getMessage(), cause);
    }
}
