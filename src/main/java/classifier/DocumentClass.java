package classifier;

/**
 * The labels of the document classifier, in the order of its output.
 */
public enum DocumentClass {
    BLANK,
    CIN_BACK,
    CIN_FRONT,
    CNH_BACK,
    CNH_FRONT,
    CNH_FULL,
    CNH_NEW_BACK,
    CNH_NEW_FRONT,
    CNH_NEW_FULL,
    CRLV,
    CRLV_NEW,
    CTPS_BACK,
    CTPS_FRONT,
    PASSPORT,
    PASSPORT_FULL,
    RG_BACK,
    RG_FRONT,
    RG_FULL,
    RG_NEW_BACK,
    RG_NEW_FRONT,
    RG_NEW_FULL,
    RNE_BACK,
    RNE_FRONT,
    RNM_BACK,
    RNM_FRONT
}
