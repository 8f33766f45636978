/*
 * Unchecked exception local to this package, created with or without a message.
 */
package com.jallelor.sdk.doubles;

final class ImageException extends RuntimeException {

    public ImageException(String message) {
        super(message);
    }

    public ImageException() {
    }
}
