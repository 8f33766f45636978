package app.strings;

/**
 * Stand-in for the SDK's hidden string table: the code names its strings by id only, and this
 * class decodes none of them. Each call returns an opaque token made from the id, the same token
 * for the same id, so that keys, tags and messages stay distinct and stable.
 */
public final class ObfuscatedStrings {

    private ObfuscatedStrings() {
    }

    public static String decryptString(long id) {
        return "str#" + Long.toHexString(id);
    }
}
