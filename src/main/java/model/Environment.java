package model;

/**
 * Where a liveness session's result is kept; the controller sends THIRTY_DAYS under its own
 * prefix and every other value under the default one.
 */
public enum Environment {
    PROD,
    THIRTY_DAYS
}
