package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ClientHandshakeOuterClass {

    public static final class ClientHandshake extends GeneratedMessageLite implements MessageOrBuilder2 {

        private static final ClientHandshake DEFAULT_INSTANCE;
        public static final int CLIENT_PUBLIC_KEY_FIELD_NUMBER = 1;
        private static volatile Parser PARSER;
        // Rolling counters updated on every call; their parity guards the throwing branches.
        private static int rotationIndex;
        private static int rotationState;

        static {
            rotationState = 1;
            ClientHandshake clientHandshake = new ClientHandshake();
            DEFAULT_INSTANCE = clientHandshake;
            GeneratedMessageLite.registerDefaultInstance(ClientHandshake.class, clientHandshake);
            int i = rotationIndex;
            int i1 = i & 0x33;
            int i2 = i ^ 0x33 | i1;
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            rotationState = i3 % 128;
            int i4 = i3 % 2;
        }

        public static ClientHandshake getDefaultInstance() {
            int i = rotationState;
            int i1 = i & 0x65;
            int i2 = i ^ 0x65 | i1;
            int i3 = (i1 & i2) + (i1 | i2);
            rotationIndex = i3 % 128;
            int i4 = i3 % 2;
            ClientHandshake clientHandshake = DEFAULT_INSTANCE;
            int i5 = ((i | 0xa) << 1) - (i ^ 0xa) + 0 - 1;
            rotationIndex = i5 % 128;
            int i6 = i5 % 2;
            return clientHandshake;
        }

        private ClientHandshake() {
        }

        private ByteString clientPublicKey_ = ByteString.EMPTY;

        private void clearClientPublicKey() {
            int i = rotationState;
            int i1 = i & 0x23;
            int i2 = (i | 0x23) & ~i1;
            int i3 = -(-(i1 << 1));
            int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
            rotationIndex = i4 % 128;
            int i5 = i4 % 2;
            this.clientPublicKey_ = getDefaultInstance().getClientPublicKey();
            int i6 = rotationIndex;
            int i7 = i6 & 0x2f;
            int i8 = i7 + (i6 ^ 0x2f | i7);
            rotationState = i8 % 128;
            int i9 = i8 % 2;
        }

        private void setClientPublicKey(ByteString value) {
            int i = rotationState;
            int i1 = (i & 0x66) + (i | 0x66) - 0 - 1;
            int i2 = i1 % 128;
            rotationIndex = i2;
            int i3 = i1 % 2;
            this.clientPublicKey_ = value;
            int i4 = i2 & 0x29;
            int i5 = ~i4 & (i2 | 0x29);
            int i6 = i4 << 1;
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            rotationState = i7 % 128;
            if ((i7 % 2 != 0 ? 1 : 0) == 0) {
                throw null;
            }
        }

        public final ByteString getClientPublicKey() {
            int i = rotationState;
            int i1 = i + 11;
            rotationIndex = i1 % 128;
            ByteString key;
            if ((i1 % 2 != 0 ? 0 : 1) != 1) {
                key = this.clientPublicKey_;
                int i2 = 9 / 0;
            } else {
                key = this.clientPublicKey_;
            }
            int i2 = i & 0x73;
            int i3 = ((i | 0x73) & ~i2) - ~(i2 << 1) - 1;
            rotationIndex = i3 % 128;
            int i4 = i3 % 2;
            return key;
        }

        public static ClientHandshake parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            int i = rotationState;
            int i1 = i & ~0x3d | ~i & 0x3d;
            int i2 = -(-((i & 0x3d) << 1));
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            rotationIndex = i3 % 128;
            if ((i3 % 2 != 0 ? 53 : 6) != 6) {
                ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
                throw null;
            }
            ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
            int i4 = rotationIndex;
            int i5 = ((i4 | 0x71) << 1) - (i4 ^ 0x71);
            rotationState = i5 % 128;
            int i6 = i5 % 2;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int i = rotationIndex;
            int i1 = i & 0x51;
            int i2 = i1 - ~-(-(i ^ 0x51 | i1)) - 1;
            rotationState = i2 % 128;
            int i3 = i2 % 2;
            ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
            int i4 = rotationIndex;
            int i5 = i4 & 0x3d;
            int i6 = i4 ^ 0x3d | i5;
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            rotationState = i7 % 128;
            int i8 = i7 % 2;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteString data) throws InvalidProtocolBufferException {
            int i = (int) System.currentTimeMillis();
            int i1 = (i | 0xffffffff) & ~(i & ~0);
            int i2 = i1 ^ 0x9991b0bb | i1 & 0x9991b0bb;
            int i3 = i2 & ~0;
            int i4 = (i2 | 0xffffffff) & ((i3 | 0xffffffff) & ~(i3 & ~0));
            int i5 = (i4 & 0x20444a04 | i4 ^ 0x20444a04) * -160;
            int i6 = 0x9f5c0446 & i5;
            int i7 = 1;
            int i8 = i1 & 0x29d57a14 | 0x29d57a14 ^ i1;
            int i9 = i8 & ~0;
            int i10 = (i8 | 0xffffffff) & ((i9 | 0xffffffff) & ~(i9 & ~0));
            int i11 = 0x9991b0bb ^ i10;
            int i12 = i10 & 0x9991b0bb;
            int i13 = -(-((i12 & i11 | i11 ^ i12) * 160));
            int i14 = ((i5 | 0x9f5c0446) & ~i6) + (i6 << 1) - (~i13 & ~0 | i13 & 0);
            int i15 = ((i14 | 0xffffffff) << 1) - ~i14;
            int i16 = (int) System.currentTimeMillis();
            int i17 = i16 & 0;
            int i18 = (i16 & 0 | ~i16 & ~0) & ~0;
            int i19 = i17 & i18 | i17 ^ i18;
            int i20 = i19 & 0x7fefcbef | 0x7fefcbef ^ i19;
            int i21 = ~i20 & ~0 | i20 & 0;
            int i22 = 0xaffdff5e & i16;
            int i23 = (0xaffdff5e | i16) & ~i22 | i22;
            int i24 = i23 & 0;
            int i25 = ~i23 & ~0;
            int i26 = i25 & i24 | i24 ^ i25;
            int i27 = -(-((i21 & i26 | i21 ^ i26) * -272));
            int i28 = 0xe60f390e | i27;
            int i29 = 0x5b6703eb & i16 | 0x5b6703eb ^ i16;
            int i30 = (i29 | 0xffffffff) & ~(i29 & ~0) & ~0 | i29 & 0;
            int i31 = (i28 << 1) - ~-(~(i27 & 0xe60f390e) & i28) - 1 + (i30 & 0x2488c804 | 0x2488c804 ^ i30) * -272;
            int i32 = 0xa498fc14 ^ i16;
            int i33 = i16 & 0xa498fc14;
            int i34 = i33 & i32 | i32 ^ i33;
            int i35 = ~i34 & ~0 | i34 & 0;
            int i36 = -(-((i35 & 0x8b75375a | (~i35 & 0x8b75375a | 0x748ac8a5 & i35)) * 272));
            int i37 = i31 & i36;
            int i38 = (i31 ^ i36 | i37) << 1;
            int i39 = -((i36 | i31) & ~i37);
            int i40 = ((i38 | i39) << 1) - (i39 ^ i38);
            ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            int i41 = rotationIndex;
            int i42 = i41 ^ 0x65;
            int i43 = (i41 & 0x65 | i42) << 1;
            int i44 = -i42;
            int i45 = (i43 ^ i44) + ((i43 & i44) << 1);
            rotationState = i45 % 128;
            if ((i45 % 2 != 0 ? 0 : i7) != 0) {
                int i46 = 12 / 0;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int i = rotationIndex;
            int i1 = i & ~0x57 | ~i & 0x57;
            int i2 = -(-((i & 0x57) << 1));
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            rotationState = i3 % 128;
            int i4 = i3 % 2;
            ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            int i5 = rotationIndex;
            int i6 = i5 & 0x29;
            int i7 = i5 | 0x29;
            int i8 = (i6 & i7) + (i7 | i6);
            rotationState = i8 % 128;
            int i9 = i8 % 2;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(byte[] data) throws InvalidProtocolBufferException {
            int i = rotationIndex;
            int i1 = (i & 0x3d) + (i | 0x3d);
            rotationState = i1 % 128;
            int i2 = i1 % 2;
            ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            int i3 = rotationState + 6
                    - 1;
            rotationIndex = i3 % 128;
            if ((i3 % 2 != 0 ? 0 : 1) == 0) {
                throw null;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int i = rotationIndex;
            int i1 = (i ^ 0xa) + ((i & 0xa) << 1) - 1;
            rotationState = i1 % 128;
            if ((i1 % 2 == 0 ? 57 : 81) == 57) {
                ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                throw null;
            }
            return (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ClientHandshake parseFrom(InputStream inputStream) throws IOException {
            int i = rotationIndex;
            int i1 = ((i | 0x6b) << 1) - (i ^ 0x6b);
            rotationState = i1 % 128;
            int i2 = i1 % 2;
            ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            int i3 = rotationState + 2;
            int i4 = ((i3 | 0xffffffff) << 1) - ~i3;
            rotationIndex = i4 % 128;
            if ((i4 % 2 != 0 ? 57 : 92) != 57) {
                return clientHandshake;
            }
            int i5 = 7 / 0;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            int i = rotationIndex;
            int i1 = i & 0x17;
            int i2 = -(-(i ^ 0x17 | i1));
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            rotationState = i3 % 128;
            if ((i3 % 2 == 0 ? 58 : 78) != 78) {
                ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
                throw null;
            }
            ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
            int i4 = rotationIndex;
            int i5 = (i4 ^ 0x29 | i4 & 0x29) << 1;
            int i6 = -(~i4 & 0x29 | i4 & ~0x29);
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            rotationState = i7 % 128;
            int i8 = i7 % 2;
            return clientHandshake;
        }

        public static ClientHandshake parseDelimitedFrom(InputStream inputStream) throws IOException {
            int i = rotationIndex;
            int i1 = i & ~0x27 | ~i & 0x27;
            int i2 = -(-((i & 0x27) << 1));
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            rotationState = i3 % 128;
            int i4 = i3 % 2;
            ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            int i5 = rotationIndex;
            int i6 = i5 ^ 0x3d;
            int i7 = (i5 & 0x3d | i6) << 1;
            int i8 = -i6;
            int i9 = (i7 & i8) + (i7 | i8);
            rotationState = i9 % 128;
            int i10 = i9 % 2;
            return clientHandshake;
        }

        public static ClientHandshake parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            int i = rotationIndex + 65
                    - 1;
            int i1 = (i & ~0) + (i | 0xffffffff);
            rotationState = i1 % 128;
            if ((i1 % 2 == 0 ? 47 : 37) != 37) {
                ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
                throw null;
            }
            ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
            int i2 = rotationState;
            int i3 = i2 & 0x49;
            int i4 = ((i2 | 0x49) & ~i3) + (i3 << 1);
            rotationIndex = i4 % 128;
            int i5 = i4 % 2;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(CodedInputStream input) throws IOException {
            int i = (int) System.currentTimeMillis();
            int i1 = i & 0;
            int i2 = ~i;
            int i3 = i2 & ~0;
            int i4 = i1 & i3 | i1 ^ i3;
            int i5 = 0xdc0c5b09 & i4;
            int i6 = (0xdc0c5b09 | i4) & ~i5;
            int i7 = i6 & i5 | i6 ^ i5;
            int i8 = (i7 | 0xffffffff) & ~(i7 & ~0) & ~0 | i7 & 0;
            int i9 = 0x50a1958e ^ i | 0x50a1958e & i;
            int i10 = i9 & ~0;
            int i11 = (i9 | 0xffffffff) & (~i10 & ~0 | i10 & 0);
            int i12 = i8 & i11;
            int i13 = (i8 | i11) & ~i12;
            int i14 = -(-((i13 & i12 | i13 ^ i12) * 210));
            int i15 = (0x736008c9 ^ i14 | 0x736008c9 & i14) << 1;
            int i16 = -(i14 & 0x8c9ff736 | 0x736008c9 & ~i14);
            int i17 = ((i15 | i16) << 1) - (i16 ^ i15);
            int i18 = 0x50a1958e & i4;
            int i19 = (i4 | 0x50a1958e) & ~i18;
            int i20 = i19 & i18 | i19 ^ i18;
            int i21 = i20 & 0x23f3a4f6 | i20 ^ 0x23f3a4f6;
            int i22 = i21 & 0;
            int i23 = (i21 | 0xffffffff) & ~(i21 & ~0) & ~0;
            int i24 = i23 & i22 | i22 ^ i23;
            int i25 = i2 & ~0xa18486 | 0xa18486 & i;
            int i26 = i & ~0xa18486;
            int i27 = i26 & i25 | i25 ^ i26;
            int i28 = i27 & 0;
            int i29 = (i27 | 0xffffffff) & ~(i27 & ~0) & ~0;
            int i30 = i29 & i28 | i28 ^ i29;
            int i31 = i24 ^ i30;
            int i32 = i30 & i24;
            int i33 = -(-((i32 & i31 | i31 ^ i32) * 210));
            int i34 = (i17 ^ i33) + ((i33 & i17) << 1);
            int i35 = (int) System.currentTimeMillis();
            int i36 = ~i35;
            int i37 = i36 & ~0;
            int i38 = i35 & 0 | i37;
            int i39 = i35 & 0 | i38 & ~0;
            int i40 = i39 & 0xb69cc364 | 0xb69cc364 ^ i39;
            int i41 = i40 & ~0;
            int i42 = (~i40 | i41) & (~(i41 & ~0) & (i41 | 0xffffffff)) | 0x4123081b;
            int i43 = i35 & ~0;
            int i44 = i36 | i43;
            int i45 = ~i43 & i44;
            int i46 = ~i45 & 0x3cc0b7c0 | i45 & 0xc33f483f;
            int i47 = i45 & 0x3cc0b7c0;
            int i48 = i47 & i46 | i46 ^ i47;
            int i49 = i48 & 0;
            int i50 = (~i48 & ~0 | i48 & 0) & ~0;
            int i51 = i50 & i49 | i49 ^ i50;
            int i52 = i42 & i51;
            int i53 = (i42 | i51) & ~i52;
            int i54 = (i53 & i52 | i53 ^ i52) * -1136;
            int i55 = 0x1539488a ^ i54;
            int i56 = (i54 & 0x1539488a | i55) << 1;
            int i57 = -i55;
            int i58 = (i56 & i57) + (i56 | i57);
            int i59 = 0xb69cc364 ^ i35 | 0xb69cc364 & i35;
            int i60 = i59 & ~0;
            int i61 = (~i59 | i60) & (i60 & 0 | ~i60 & ~0);
            int i62 = i36 & 0x3cc0b7c0 | i35 & 0xc33f483f;
            int i63 = 0x3cc0b7c0 & i35;
            int i64 = i62 & i63 | i62 ^ i63;
            int i65 = ~i64 & ~0 | i64 & 0;
            int i66 = i61 & i65 | (~i65 & i61 | ~i61 & i65);
            int i67 = ~(i43 & ~0) & (i43 | 0xffffffff) & i44;
            int i68 = i67 & 0x49633c9b | i67 ^ 0x49633c9b;
            int i69 = i68 & 0xc33f483f | i68 ^ 0xc33f483f;
            int i70 = (~i69 & ~0 | i69 & 0) & ~0 | i69 & 0;
            int i71 = i66 & i70;
            int i72 = (i66 | i70) & ~i71;
            int i73 = -(-((i72 & i71 | i72 ^ i71) * -568));
            int i74 = (i58 ^ i73) - ~-(-((i73 & i58) << 1)) - 1;
            int i75 = i35 & 0 | i37;
            int i76 = i75 & 0x49633c9b | i75 ^ 0x49633c9b;
            int i77 = i76 & ~0;
            int i78 = (~i76 | i77) & (i77 & 0 | ~i77 & ~0);
            int i79 = i38 & 0xc33f483f | (i38 & 0x3cc0b7c0 | ~i38 & 0xc33f483f);
            int i80 = i79 & ~0;
            int i81 = (~i79 | i80) & (i80 & 0 | ~i80 & ~0);
            int i82 = i78 & i81 | i78 ^ i81;
            int i83 = 0xbedcf7e4 & i35;
            int i84 = (i35 | 0xbedcf7e4) & ~i83;
            int i85 = i84 & i83 | i84 ^ i83;
            int i86 = i85 & ~0;
            int i87 = (~i85 | i86) & ~i86;
            int i88 = i82 & i87;
            int i89 = (i87 | i82) & ~i88;
            int i90 = (i89 & i88 | i89 ^ i88) * 568;
            ClientHandshake clientHandshake;
            if ((i34 > (~i90 & i74 | ~i74 & i90) + ((i90 & i74) << 1) ? 0 : 1) != 0) {
                clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            } else {
                clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                int i91 = 65 / 0;
            }
            int i91 = rotationIndex;
            int i92 = (i91 ^ 0x5e) + ((i91 & 0x5e) << 1) - 1;
            rotationState = i92 % 128;
            int i93 = i92 % 2;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int i = rotationState + 109;
            rotationIndex = i % 128;
            if ((i % 2 != 0 ? 80 : 58) == 80) {
                ClientHandshake clientHandshake = (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                throw null;
            }
            return (ClientHandshake) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            int i = rotationIndex;
            int i1 = ((i | 0x6b) << 1) - (i ^ 0x6b);
            rotationState = i1 % 128;
            if ((i1 % 2 == 0 ? 0 : 1) == 0) {
                Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
                throw null;
            }
            Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
            int i2 = rotationIndex;
            int i3 = i2 & 0x69;
            int i4 = i2 ^ 0x69 | i3;
            int i5 = (i3 & i4) + (i4 | i3);
            rotationState = i5 % 128;
            if ((i5 % 2 == 0 ? 12 : 0) != 0) {
                int i6 = 20 / 0;
            }
            return builder;
        }

        public static Builder newBuilder(ClientHandshake clientHandshake) {
            int i = rotationState;
            int i1 = i & 0x3f;
            int i2 = -(-(i ^ 0x3f | i1));
            int i3 = (i1 & i2) + (i2 | i1);
            rotationIndex = i3 % 128;
            int i4 = i3 % 2;
            Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(clientHandshake);
            int i5 = rotationState;
            int i6 = ((i5 | 0x23) << 1) - (i5 ^ 0x23);
            rotationIndex = i6 % 128;
            int i7 = i6 % 2;
            return builder;
        }

        public static final class Builder extends GeneratedMessageLite.Builder implements MessageOrBuilder2 {
            private Builder() {
                super(ClientHandshake.DEFAULT_INSTANCE);
            }

            Builder(byte b) {
                this();
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ClientHandshake();
                case NEW_BUILDER:
                    return new Builder((byte) 0);
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"clientPublicKey_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (ClientHandshake.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Parser parser() {
            int i = (int) System.currentTimeMillis();
            int i1 = 0xe42294f2 & i;
            int i2 = ~i1 & (0xe42294f2 | i);
            int i3 = i2 & i1 | i2 ^ i1;
            int i4 = i3 & 0;
            int i5 = (~i3 & ~0 | i3 & 0) & ~0;
            int i6 = i5 & i4 | i4 ^ i5;
            int i7 = ~i6 & 0x8e719dcc | 0x718e6233 & i6;
            int i8 = i6 & 0x8e719dcc;
            int i9 = (i8 & i7 | i7 ^ i8) * -220;
            int i10 = 0x915ec537 | i9;
            int i11 = i10 << 1;
            int i12 = -(~(i9 & 0x915ec537) & i10);
            int i13 = i ^ 0xe42294f2;
            int i14 = i13 & i1 | i13 ^ i1;
            int i15 = i14 & 0;
            int i16 = (i14 | 0xffffffff) & ~(i14 & ~0) & ~0;
            int i17 = i16 & i15 | i15 ^ i16;
            int i18 = ~i17 & 0xa51090c | 0xf5aef6f3 & i17;
            int i19 = i17 & 0xa51090c;
            int i20 = (i11 & i12) + (i12 | i11) + (i19 & i18 | i18 ^ i19) * 220;
            int i21 = i20 & 0x505206ee;
            int i22 = -(-(0x505206ee ^ i20 | i21));
            int i23 = ((i21 | i22) << 1) - (i22 ^ i21);
            int i24 = (int) System.currentTimeMillis();
            int i25 = ~i24;
            int i26 = i24 & 0 | (i24 & 0 | i25 & ~0) & ~0;
            int i27 = (i26 & 0xafb7c6fb | 0xafb7c6fb ^ i26) * 494;
            int i28 = 0x15ab12b6 & i27;
            int i29 = (0x15ab12b6 ^ i27 | i28) << 1;
            int i30 = -((i27 | 0x15ab12b6) & ~i28);
            int i31 = (i29 & i30) + (i30 | i29);
            int i32 = i24 & ~0;
            int i33 = (i32 | i25) & (~(i32 & ~0) & (i32 | 0xffffffff));
            int i34 = i33 & 0xafb7405b;
            int i35 = (i33 | 0xafb7405b) & ~i34;
            int i36 = i35 & i34 | i35 ^ i34;
            int i37 = i36 & 0;
            int i38 = (i36 | 0xffffffff) & ~(i36 & ~0) & ~0;
            int i39 = i38 & i37 | i37 ^ i38;
            int i40 = i39 & 0xa4900053 | (~i39 & 0xa4900053 | 0x5b6fffac & i39);
            int i41 = i40 ^ 0x86a0;
            int i42 = i40 & 0x86a0;
            int i43 = -(-((i42 & i41 | i41 ^ i42) * 494));
            int i44 = (i31 | i43) << 1;
            int i45 = -(i43 & ~i31 | ~i43 & i31);
            if ((i23 <= ((i44 | i45) << 1) - (i45 ^ i44) ? 0 : 1) == 0) {
                DEFAULT_INSTANCE.getParserForType();
                throw null;
            }
            Parser parserForType = DEFAULT_INSTANCE.getParserForType();
            int i46 = rotationIndex;
            int i47 = (i46 ^ 0x68) + ((i46 & 0x68) << 1) - 1;
            rotationState = i47 % 128;
            if ((i47 % 2 == 0 ? 94 : 86) != 86) {
                throw null;
            }
            return parserForType;
        }
    }
}
