/*
 * Picks media encoders for the format of an EncoderSession and, for the best one, a color format
 * it supports. The constructor gets the format from EncoderSession.dispatch and asks dispatch for
 * matching codecs. Those codecs are taken from a MediaCodecList, kept only if they pass a type
 * check, and sorted with a comparator that favours names starting with "omx". The first two codecs
 * and an integer result for the first are then stored. Every helper is reached through dispatch,
 * and each route reads and rewrites the two static counters. Some branches depend on the parity of
 * those counters, so all instances and calls share that state.
 */
package com.jallelor.sdk.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.Collections;

public final class CodecSelector {
    /**
     * First codec of the sorted list; the constructor throws if the list is empty, because get(0)
     * fails on an empty list.
     */
    public final MediaCodecInfo primaryCodec;
    /**
     * Second codec of the sorted list, or the same codec as primaryCodec when only one codec was
     * found.
     */
    public final MediaCodecInfo secondaryCodec;
    public final EncoderSession session;
    /**
     * Sorted codecs that passed the type check, in the order used to pick primaryCodec and
     * secondaryCodec.
     */
    private ArrayList<MediaCodecInfo> codecInfos;
    /**
     * Integer that dispatch returns for primaryCodec and the session's format, through the same
     * keys that rankFor uses.
     */
    public final int rank;
    // Opaque state that every path below keeps updating.
    private static int secondaryCounter = 0;
    private static int primaryCounter = 1;

    // Routes to one of the helpers below, chosen by the three key arguments.
    public static Object dispatch(Object[] args, int key, int salt, int seed) {
        int notSalt = ~salt;
        int notSeed = ~seed;
        // Mixes the three keys into one value that is then compared with 1, 2 and 3. Callers pass
        // fixed key and salt pairs, with seed taken from the clock or from an identity hash.
        int selector = key * -830 + salt * 832 + (~(notSalt | notSeed) | ~(key | salt | seed)) * -831
                + ~(notSalt | key | seed) * -1662
                + (~(key | seed) | ~(~key | notSeed) | ~(salt | seed)) * 831;
        // Route 1 scans the color formats that info reports for format.mimeType. It returns the
        // first entry that passes the value tests in the loop, or -1 if none do.
        if (selector == 1) {
            MediaCodecInfo info = (MediaCodecInfo) args[0];
            EncodedBytes format = (EncodedBytes) args[1];
            int entry = secondaryCounter;
            // The pattern ((a | b) << 1) - (a ^ b) equals a + b, and ~x + 2x equals x - 1. So
            // entryNext works out to secondaryCounter + 0x54 - 1.
            int entrySum = ((entry | 0x54) << 1) - (entry ^ 0x54);
            int entryNext = ~entrySum + ((entrySum & ~0) << 1);
            // The remainder by 128 keeps each counter's magnitude below 128. Java's % keeps the
            // sign, so a negative sum leaves a negative counter.
            primaryCounter = entryNext % 128;
            int entryParity = entryNext % 2;
            MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(format.mimeType);
            int lookup = secondaryCounter;
            int lookupAnd = lookup & 0x73;
            int lookupXor = (lookup | 0x73) & ~lookupAnd;
            int lookupCarry = -(-(lookupAnd << 1));
            int lookupNext = (lookupXor & lookupCarry) + (lookupXor | lookupCarry);
            primaryCounter = lookupNext % 128;
            int lookupParity = lookupNext % 2;
            int index = 0;
            int loopState;
            int colorFormat;
            while (true) {
                int[] colorFormats = capabilities.colorFormats;
                // Once index passes the end of colorFormats without a break, the route returns -1.
                if ((index < colorFormats.length ? 31 : 95) != 31) {
                    int exit = primaryCounter;
                    int exitAnd = exit & 0x3d;
                    int exitXor = (exit | 0x3d) & ~exitAnd;
                    int exitCarry = exitAnd << 1;
                    int exitNext = (exitXor ^ exitCarry) + ((exitXor & exitCarry) << 1);
                    secondaryCounter = exitNext % 128;
                    int exitParity = exitNext % 2;
                    return -1;
                }
                int step = primaryCounter;
                int stepNext = (step & ~0x57 | ~step & 0x57) - ~((step & 0x57) << 1) - 1;
                loopState = stepNext % 128;
                secondaryCounter = loopState;
                // The parity of the step value picks which of the two value tests runs against the
                // current entry.
                if ((stepNext % 2 != 0 ? 80 : 30) != 30) {
                    colorFormat = colorFormats[index];
                    if ((colorFormat != 125 ? 0 : 1) != 0) {
                        break;
                    }
                } else {
                    colorFormat = colorFormats[index];
                    int marker = 19;
                    if (colorFormat == 19) {
                        marker = 41;
                    }
                    if (marker == 41) {
                        break;
                    }
                }
                int advance = loopState + 114;
                int advanceNext = (advance & ~0) + (advance | 0xffffffff);
                int advanceState = advanceNext % 128;
                primaryCounter = advanceState;
                // A second test runs on the same entry: parity picks one of two comparisons, and
                // the last comparison applies either way. Any match ends the scan with colorFormat
                // holding that entry.
                if (((advanceNext % 2 == 0 ? 0 : 1) != 1 ? (colorFormat != 7 ? 26 : 88) != 26
                        : (colorFormat != 21 ? 0 : 1) != 0)
                        || (colorFormat == 2130706688 ? 39 : 71) == 39) {
                    break;
                }
                // These steps add 3 and then take 2, a net step of one entry. For example, 0
                // becomes 3, indexMinus is 2, and -1 + 2 gives index 1.
                index += 3;
                int indexMinus = index - 1;
                index = (indexMinus | 0xffffffff) + (indexMinus & ~0);
                int tailAnd = advanceState & 0x4d;
                int tailNext = tailAnd + (advanceState ^ 0x4d | tailAnd);
                secondaryCounter = tailNext % 128;
                int tailParity = tailNext % 2;
            }
            int found = ((loopState ^ 0x51 | loopState & 0x51) << 1)
                    - ~-(loopState & ~0x51 | ~loopState & 0x51) - 1;
            primaryCounter = found % 128;
            int foundParity = found % 2;
            return colorFormat;
        }
        // Selector 2 goes to hasSupportedType and selector 3 to collectCodecs. Any other value
        // apart from 1, which is handled above, goes to preferOmx.
        return selector != 2 ? selector != 3 ? preferOmx(args) : collectCodecs(args) : hasSupportedType(args);
    }

    private static ArrayList<MediaCodecInfo> findCodecs(EncodedBytes format) {
        // Goes through the same keys the constructor uses and returns the filtered, sorted codec
        // list for format.
        return (ArrayList) dispatch(new Object[]{format}, 293528188, -293528185, (int) System.currentTimeMillis());
    }

    public CodecSelector(EncoderSession session) {
        this.session = session;
        // Fetches the session's format and turns it into the sorted codec list in one call. The
        // format is fetched again below for the rank.
        this.codecInfos = (ArrayList) dispatch(new Object[]{(EncodedBytes) EncoderSession.dispatch(
                new Object[]{session}, 683524185, -683524183, System.identityHashCode(session))},
                293528188, -293528185, (int) System.currentTimeMillis());
        primaryCodec = this.codecInfos.get(0);
        ArrayList<MediaCodecInfo> codecInfos = this.codecInfos;
        int size = codecInfos.size();
        // The index is min(1, size - 1), because (size & ~0) + (size | -1) is size - 1. With 3
        // codecs this picks index 1; with a single codec it picks index 0 again.
        secondaryCodec = codecInfos.get(Math.min(1, (size & ~0) + (size | 0xffffffff)));
        rank = ((Integer) dispatch(new Object[]{primaryCodec,
                (EncodedBytes) EncoderSession.dispatch(new Object[]{session}, 683524185, -683524183,
                        System.identityHashCode(session))},
                -626549826, 626549827, (int) System.currentTimeMillis())).intValue();
    }

    private static boolean supportsType(MediaCodecInfo info, EncodedBytes format) {
        return (Boolean) dispatch(new Object[]{info, format}, -306076493, 306076495, (int) System.currentTimeMillis());
    }

    private static int rankFor(MediaCodecInfo info, EncodedBytes format) {
        return ((Integer) dispatch(new Object[]{info, format}, -626549826, 626549827,
                (int) System.currentTimeMillis())).intValue();
    }

    /**
     * Used as the comparator in collectCodecs. Its integer result decides the order of the codec
     * list.
     */
    private static int compareCodecs(MediaCodecInfo first, MediaCodecInfo second) {
        return ((Integer) dispatch(new Object[]{first, second}, -533476700, 533476700,
                (int) System.currentTimeMillis())).intValue();
    }

    // Orders codecs whose name starts with "omx" before the others.
    private static Object preferOmx(Object[] args) {
        int zero = 0;
        MediaCodecInfo first = (MediaCodecInfo) args[0];
        Integer one = 1;
        MediaCodecInfo second = (MediaCodecInfo) args[1];
        int entry = primaryCounter;
        int entryAnd = entry & 0x69;
        int entryNext = ((entry | 0x69) & ~entryAnd) + (entryAnd << 1);
        secondaryCounter = entryNext % 128;
        // The parity of the updated counter picks which form of the first-name test runs.
        int branch = entryNext % 2 != 0 ? 23 : 87;
        boolean firstIsOmx = first.getName().toLowerCase().startsWith("omx");
        boolean secondIsOmx = second.getName().toLowerCase().startsWith("omx");
        firstCheck: {
            if (branch != 87) {
                int trap = 11 / 0;
                if ((firstIsOmx ? 0 : 1) != 0) {
                    break firstCheck;
                }
            } else if ((firstIsOmx ? 63 : 84) != 63) {
                break firstCheck;
            }
            int inner = primaryCounter;
            int innerAnd = inner & 0x75;
            int innerNext = innerAnd - ~-(-(inner ^ 0x75 | innerAnd)) - 1;
            secondaryCounter = innerNext % 128;
            int innerParity = innerNext % 2;
            // Only the first name starts with "omx" here, so the first codec is ordered ahead and
            // the result is -1.
            if ((!secondIsOmx ? 16 : 0) == 16) {
                int preferred = ((inner | 0x1d) << 1) - (inner ^ 0x1d);
                int preferredState = preferred % 128;
                secondaryCounter = preferredState;
                if ((preferred % 2 == 0 ? 1 : zero) != 1) {
                    throw null;
                }
                int shifted = (preferredState | 0x41) << 1;
                int negated = -(preferredState ^ 0x41);
                int result = ((shifted | negated) << 1) - (shifted ^ negated);
                primaryCounter = result % 128;
                int resultParity = result % 2;
                return -1;
            }
        }
        if ((secondIsOmx ? 46 : 93) == 46) {
            int reverse = secondaryCounter;
            int reverseNext = ((reverse | 0x3d) << 1) - (reverse ^ 0x3d);
            primaryCounter = reverseNext % 128;
            if ((reverseNext % 2 == 0 ? 19 : 52) == 19) {
                throw null;
            }
            // Only the second name starts with "omx" here, so the result is 1 and the second codec
            // goes first.
            if ((!firstIsOmx ? 1 : 0) == 1) {
                reverse += 18;
                int reverseFinal = reverse - 0 - 1;
                primaryCounter = reverseFinal % 128;
                if ((reverseFinal % 2 == 0 ? 48 : 64) != 64) {
                    int trap = 27 / 0;
                }
                return one;
            }
        }
        // Both names start with "omx" or neither does, so the two codecs compare equal.
        int exit = primaryCounter;
        int exitXor = exit & ~0x69 | ~exit & 0x69;
        int exitCarry = (exit & 0x69) << 1;
        int exitNext = (exitXor & exitCarry) + (exitCarry | exitXor);
        secondaryCounter = exitNext % 128;
        int exitParity = exitNext % 2;
        return 0;
    }

    private static Object hasSupportedType(Object[] args) {
        MediaCodecInfo info = (MediaCodecInfo) args[0];
        EncodedBytes format = (EncodedBytes) args[1];
        int entry = primaryCounter;
        // (a & b) + (a | b) equals a + b, so entryNext is primaryCounter + 0x6b.
        int entryNext = (entry & 0x6b) + (entry | 0x6b);
        secondaryCounter = entryNext % 128;
        int two = 2;
        encoderCheck: {
            if ((entryNext % 2 != 0 ? 3 : 99) != 3) {
                // A codec that is not an encoder gives false without looking at its types.
                if ((!info.isEncoder() ? 42 : 12) == 42) {
                    break encoderCheck;
                }
            } else {
                boolean encoder = info.isEncoder();
                int trap = 11 / 0;
                if ((!encoder ? 1 : 0) == 1) {
                    break encoderCheck;
                }
            }
            String[] supportedTypes = info.getSupportedTypes();
            int length = supportedTypes.length;
            int scan = secondaryCounter;
            int scanNext = (scan ^ 0x64) + ((scan & 0x64) << 1) - 0 - 1;
            primaryCounter = scanNext % 128;
            int scanParity = scanNext % 2;
            int index = 0;
            while ((index < length ? 54 : 28) == 54) {
                int step = secondaryCounter;
                int stepXor = step ^ 0x43;
                int stepShifted = (step & 0x43 | stepXor) << 1;
                int stepNegated = -stepXor;
                int stepNext = (stepShifted & stepNegated) + (stepShifted | stepNegated);
                primaryCounter = stepNext % 128;
                int stepParity = stepNext % 2;
                // Matching uses exact, case-sensitive String.equals against format.mimeType. The
                // first equal entry returns true.
                if ((supportedTypes[index].equals(format.mimeType) ? 0 : 1) == 0) {
                    int match = primaryCounter + 47 - 1 - 0 - 1;
                    secondaryCounter = match % 128;
                    int matchParity = match % 2;
                    return true;
                }
                // The three lines compute 2 * (index | 1) - (index ^ 1), which is index + 1. For
                // example, 0 gives 2 - 1 = 1, and 2 gives 6 - 3 = 3.
                int doubled = (index ^ 1 | index & 1) << 1;
                int negated = -(~index & 1 | index & ~1);
                index = ((doubled | negated) << 1) - (negated ^ doubled);
                int tail = primaryCounter;
                int tailAnd = tail & 0x77;
                int tailNext = tailAnd + (tail ^ 0x77 | tailAnd);
                secondaryCounter = tailNext % 128;
                int tailParity = tailNext % 2;
            }
            int miss = secondaryCounter;
            int missNext = ((miss | 0x7d) << 1) - (miss ^ 0x7d);
            primaryCounter = missNext % 128;
            int missParity = missNext % 2;
            // An encoder with no exactly equal type gives false.
            return Boolean.FALSE;
        }
        int skip = primaryCounter + 87 - 1 - 1;
        int skipState = secondaryCounter = skip % 128;
        int skipParity = skip % 2;
        int skipStep = skipState + 2;
        int skipNext = (skipStep & ~0) + (skipStep | 0xffffffff);
        primaryCounter = skipNext % 128;
        if ((skipNext % 2 == 0 ? 66 : two) == 66) {
            throw null;
        }
        return Boolean.FALSE;
    }

    private static Object collectCodecs(Object[] args) {
        int zero = 0;
        EncodedBytes format = (EncodedBytes) args[0];
        ArrayList<MediaCodecInfo> codecs = new ArrayList<>();
        // The ordinal of format is passed as the MediaCodecList kind. That value decides which set
        // of codecs getCodecInfos returns.
        MediaCodecInfo[] codecInfos = new MediaCodecList(format.ordinal()).getCodecInfos();
        int length = codecInfos.length;
        int entry = secondaryCounter;
        int entrySum = (entry ^ 0xe) + ((entry & 0xe) << 1);
        int entryNext = ((entrySum | 0xffffffff) << 1) - ~entrySum;
        primaryCounter = entryNext % 128;
        int entryParity = entryNext % 2;
        int index = 0;
        while ((index < length ? 46 : 66) != 66) {
            int step = primaryCounter;
            int stepAnd = step & 0x59;
            int stepOr = -(-(step | 0x59));
            int stepNext = (stepAnd ^ stepOr) + ((stepOr & stepAnd) << 1);
            secondaryCounter = stepNext % 128;
            int stepParity = stepNext % 2;
            MediaCodecInfo info = codecInfos[index];
            // The keys are the ones supportsType uses, so each codec is kept only when that check
            // returns true.
            if ((((Boolean) dispatch(new Object[]{info, format}, -306076493, 306076495,
                    (int) System.currentTimeMillis())).booleanValue() ? 0 : 1) == 0) {
                int add = primaryCounter;
                int addAnd = add & 0x23;
                int addNext = addAnd + (add ^ 0x23 | addAnd);
                secondaryCounter = addNext % 128;
                int addParity = addNext % 2;
                codecs.add(info);
                int added = primaryCounter;
                int addedAnd = added & 0x15;
                int addedOr = -(-(added ^ 0x15 | addedAnd));
                int addedNext = (addedAnd & addedOr) + (addedOr | addedAnd);
                secondaryCounter = addedNext % 128;
                int addedParity = addedNext % 2;
            }
            // Adding 2 and then applying ((i | -1) << 1) - ~i, which is i - 1, gives a net step of
            // one. For example, 0 becomes 2 and then 1.
            index += 2;
            index = ((index | 0xffffffff) << 1) - ~index;
            int tail = secondaryCounter;
            int tailAnd = tail & 0x1f;
            int tailOr = tail ^ 0x1f | tailAnd;
            int tailNext = (tailAnd & tailOr) + (tailOr | tailAnd);
            primaryCounter = tailNext % 128;
            int tailParity = tailNext % 2;
        }
        // The sort is stable, so codecs that compare equal keep the order getCodecInfos gave them.
        // The first element of the sorted list becomes primaryCodec.
        Collections.sort(codecs, (left, right) -> compareCodecs(left, right));
        int exit = primaryCounter;
        int exitNext = (exit ^ 0x59) + ((exit & 0x59) << 1);
        secondaryCounter = exitNext % 128;
        if ((exitNext % 2 == 0 ? 1 : zero) == 0) {
            throw null;
        }
        return codecs;
    }
}
