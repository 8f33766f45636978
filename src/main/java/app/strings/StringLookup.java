package app.strings;

/**
 * Second entry to the SDK's hidden string table: like {@link ObfuscatedStrings}, it decodes
 * nothing and hands back the same opaque token for the same id.
 */
public final class StringLookup {

    private StringLookup() {
    }

    public static String get(long id) {
        return ObfuscatedStrings.decryptString(id);
    }

    public static String decode(long id) {
        return ObfuscatedStrings.decryptString(id);
    }
}
