package model;

/**
 * The host's integration, as it declares it to FaceLiveness.Builder.setPlatform.
 */
public enum Platform {
    NATIVE,
    REACT_NATIVE,
    FLUTTER
}
