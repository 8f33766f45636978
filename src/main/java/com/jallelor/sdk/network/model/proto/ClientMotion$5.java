/*
 * Builds a table that turns each GeneratedMessageLite.MethodToInvoke ordinal into a case number
 * from 1 to 7, the form a switch over that enum reads. Each entry is set inside its own labelled
 * try, so a constant the protobuf runtime lacks raises NoSuchFieldError, leaves its slot at 0 and
 * skips the rest of that block. After each entry is stored, the block advances one of the two
 * static counters, keeping the result below 128.
 */
package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.GeneratedMessageLite;

final class ClientMotion$5 {
    /**
     * Indexed by ordinal and sized from values().length, so any constant without an entry keeps 0
     * and a switch reading it falls to its default branch.
     */
    static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;
    private static int stateIndex;
    private static int stateCounter;

    static {
        // Seeds the counter chain; the first block starts from this 1.
        stateCounter = 1;
        $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        newMutableInstance: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break newMutableInstance;
            }
            int state = stateCounter;
            int xor = state ^ 0x17;
            int carry = (state & 0x17) << 1;
            // Adds 0x17 to state, with xor giving the sum bits and the shifted AND giving the
            // carry; from the seed 1 the result is 24, so stateIndex becomes 24.
            int next = (xor ^ carry) + ((carry & xor) << 1);
            stateIndex = next % 128;
            int parity = next % 2;
        }
        newBuilder: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break newBuilder;
            }
            int state = stateIndex;
            int common = state & 0x27;
            // (state & 0x27) + (state ^ 0x27 | state & 0x27) equals state + 0x27, so a stateIndex
            // of 24 gives 63.
            int next = common + (state ^ 0x27 | common);
            stateCounter = next % 128;
            int parity = next % 2;
        }
        buildMessageInfo: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break buildMessageInfo;
            }
            int state = stateIndex;
            int sum = ((state | 0x58) << 1) - (state ^ 0x58);
            // sum | 0xffffffff is always -1, so this subtracts one, and the block's net step is
            // stateIndex + 0x58 - 1.
            int next = (sum & ~0) + (sum | 0xffffffff);
            stateCounter = next % 128;
            int parity = next % 2;
        }
        getDefaultInstance: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
                break getDefaultInstance;
            }
            int state = stateCounter;
            // Uses the same xor-plus-carry addition as the first block, so next is stateCounter +
            // 0x51.
            int next = (state ^ 0x51) + ((state & 0x51) << 1);
            stateIndex = next % 128;
            int parity = next % 2;
        }
        getParser: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
                break getParser;
            }
            int state = stateIndex;
            // Reduces to state + 0x3d: subtracting the ~ of the doubled AND adds it back plus one,
            // and the trailing - 1 cancels that extra one.
            int next = (state & ~0x3d | ~state & 0x3d) - ~-(-((state & 0x3d) << 1)) - 1;
            stateCounter = next % 128;
            int parity = next % 2;
        }
        getMemoizedIsInitialized: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
                break getMemoizedIsInitialized;
            }
            int state = stateIndex;
            int low = state & 0x33;
            int high = state | 0x33;
            // low | high is just high, and high ^ low is state ^ 0x33, so twice the OR minus the
            // xor gives state + 0x33.
            int next = ((low | high) << 1) - (high ^ low);
            stateCounter = next % 128;
            int parity = next % 2;
        }
        setMemoizedIsInitialized: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
                break setMemoizedIsInitialized;
            }
            // Net step of 67 from stateIndex, with the remainder keeping the counter below 128.
            int next = stateIndex + 68
                    - 1;
            stateCounter = next % 128;
            int parity = next % 2;
        }
    }
}
