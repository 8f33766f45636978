package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BucketMessageOuterClass {
    public static final class BucketMessage extends GeneratedMessageLite<BucketMessage, BucketMessage.Builder> implements MessageOrBuilder2 {
        public static final int BLOB_PATH_FIELD_NUMBER = 2;
        public static final int BUCKET_NAME_FIELD_NUMBER = 1;
        private static final BucketMessage DEFAULT_INSTANCE;
        // Counters feeding the opaque branch checks spread over this class.
        private static int opaqueStep = 0;
        private static int opaqueState = 1;
        public static final int SERIALIZED_DATA_FIELD_NUMBER = 5;
        private static volatile Parser<BucketMessage> PARSER;
        private String bucketName_ = "";
        private String blobPath_ = "";
        private ByteString serializedData_ = ByteString.EMPTY;

        public static final class Builder extends GeneratedMessageLite.Builder<BucketMessage, Builder> implements MessageOrBuilder2 {
            Builder(byte b) {
                this();
            }

            private Builder() {
                super(BucketMessage.DEFAULT_INSTANCE);
            }
        }

        static {
            BucketMessage bucketMessage = new BucketMessage();
            DEFAULT_INSTANCE = bucketMessage;
            GeneratedMessageLite.registerDefaultInstance(BucketMessage.class, bucketMessage);
            int i9 = opaqueState;
            int i10 = (i9 & 0x44) + (i9 | 0x44);
            int i11 = ((i10 | 0xffffffff) << 1) - ~i10;
            opaqueStep = i11 % 128;
            if ((i11 % 2 != 0 ? 29 : 36) != 36) {
                int i12 = 98 / 0;
            }
        }

        private BucketMessage() {
        }

        public static BucketMessage getDefaultInstance() {
            int i9 = opaqueState;
            int i10 = ((i9 | 0xa) << 1) - (i9 ^ 0xa);
            int i11 = ~i10 + ((i10 & ~0) << 1);
            opaqueStep = i11 % 128;
            if ((i11 % 2 != 0 ? 26 : 6) == 26) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }

        public final String getBlobPath() {
            int i9 = opaqueStep;
            int i10 = (i9 ^ 0x48) + ((i9 & 0x48) << 1);
            int i11 = ~i10 + ((i10 & ~0) << 1);
            int i12 = i11 % 128;
            opaqueState = i12;
            int i13 = i11 % 2;
            int i14 = 0;
            if ((i13 == 0 ? 1 : 0) != 0) {
                throw null;
            }
            String str = this.blobPath_;
            i12 += 69;
            opaqueStep = i12 % 128;
            if ((i12 % 2 != 0 ? 1 : i14) == 1) {
                throw null;
            }
            return str;
        }

        public final ByteString getBlobPathBytes() {
            int identityHashCode = System.identityHashCode(this);
            int i9 = identityHashCode & ~0;
            int i10 = ~i9;
            int i11 = ~identityHashCode | i9;
            int i12 = (i9 & 0 | i10 & ~0) & i11;
            int i13 = i12 & 0x307ab258;
            int i14 = (i12 | 0x307ab258) & ~i13;
            int i15 = i14 & i13 | i14 ^ i13;
            int i16 = i15 & 0;
            int i17 = (i15 | 0xffffffff) & ~(i15 & ~0) & ~0;
            int i18 = i17 & i16 | i16 ^ i17;
            int i19 = -2054185724 - ~-~((i18 & 0x3068b250 | 0x3068b250 ^ i18) * -970) - 1 - 1;
            int i20 = i19 & 0x217ddad0;
            int i21 = (0x217ddad0 | i19) & ~i20;
            int i22 = i20 << 1;
            int i23 = i11 & i10;
            int i24 = i23 ^ 0x307ab258;
            int i25 = i23 & 0x307ab258;
            int i26 = i25 & i24 | i24 ^ i25;
            int i27 = (~i26 & ~0 | i26 & 0) & ~0 | i26 & 0;
            int i28 = 0x120008 ^ i27;
            int i29 = i27 & 0x120008;
            int i30 = ((i21 | i22) << 1) - (i21 ^ i22) + (i29 & i28 | i28 ^ i29) * 970;
            int identityHashCode1 = System.identityHashCode(this);
            int i31 = 0x7a26bff & identityHashCode1;
            int i32 = i31 | ~i31 & (0x7a26bff | identityHashCode1);
            int i33 = (i32 | 0xffffffff) & ~(i32 & ~0);
            int i34 = 0x2d300d40 & i33;
            int i35 = ((i33 | 0x2d300d40) & ~i34 | i34) * 191;
            int i36 = 0x30272a7f & i35;
            int i37 = (i35 | 0x30272a7f) & ~i36;
            int i38 = -(-(i36 << 1));
            int i39 = identityHashCode1 & ~0;
            int i40 = (~identityHashCode1 | i39) & (i39 & 0 | ~i39 & ~0);
            int i41 = i40 & 0x7a26bff | i40 ^ 0x7a26bff;
            int i42 = i41 & 0;
            int i43 = (~i41 & ~0 | i41 & 0) & ~0;
            int i44 = i43 & i42 | i42 ^ i43;
            int i45 = 0x28100400 & i44;
            int i46 = -(-(((i44 | 0x28100400) & ~i45 | i45) * 191));
            int i47 = (i37 & i38) + (i37 | i38) - ((i46 | 0xffffffff) & ~(i46 & ~0));
            if ((i30 <= (i47 & ~0) + (i47 | 0xffffffff) ? 77 : 44) == 77) {
                ByteString.copyFromUtf8(this.blobPath_);
                throw null;
            }
            return ByteString.copyFromUtf8(this.blobPath_);
        }

        private void setBlobPath(String value) {
            int i9 = opaqueState;
            int i10 = i9 + 110 - 1;
            opaqueStep = i10 % 128;
            int i11 = i10 % 2;
            this.blobPath_ = value;
            int i12 = i9 & 0x4f;
            int i13 = i9 ^ 0x4f | i12;
            int i14 = (i12 ^ i13) + ((i12 & i13) << 1);
            opaqueStep = i14 % 128;
            if ((i14 % 2 != 0 ? 1 : 0) == 1) {
                throw null;
            }
        }

        private void clearBlobPath() {
            int i9 = opaqueStep;
            int i10 = (i9 ^ 0x47) + ((i9 & 0x47) << 1);
            opaqueState = i10 % 128;
            int i11 = i10 % 2;
            this.blobPath_ = getDefaultInstance().getBlobPath();
            int i12 = opaqueState;
            int i13 = i12 & 0x6b;
            int i14 = i12 ^ 0x6b | i13;
            int i15 = (i13 ^ i14) + ((i14 & i13) << 1);
            opaqueStep = i15 % 128;
            int i16 = i15 % 2;
        }

        private void setBlobPathBytes(ByteString value) {
            int i9 = opaqueStep;
            int i10 = i9 & 0x57;
            int i11 = i9 ^ 0x57 | i10;
            int i12 = (i10 & i11) + (i11 | i10);
            opaqueState = i12 % 128;
            int i13 = i12 % 2;
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.blobPath_ = value.toStringUtf8();
            int i14 = opaqueStep;
            int i15 = i14 & 0x3f;
            int i16 = ((i14 ^ 0x3f | i15) << 1) - ~-((i14 | 0x3f) & ~i15) - 1;
            opaqueState = i16 % 128;
            int i17 = i16 % 2;
        }

        public final String getBucketName() {
            int i9 = opaqueState + 19 - 1;
            int i10 = (i9 & ~0) + (i9 | 0xffffffff);
            int i11 = i10 % 128;
            opaqueStep = i11;
            int i12 = i10 % 2;
            String str = this.bucketName_;
            int i13 = i11 & 0x51;
            int i14 = i11 ^ 0x51 | i13;
            int i15 = ((i13 | i14) << 1) - (i14 ^ i13);
            opaqueState = i15 % 128;
            if ((i15 % 2 == 0 ? 98 : 90) != 98) {
                return str;
            }
            int i16 = 55 / 0;
            return str;
        }

        public final ByteString getBucketNameBytes() {
            int i9 = opaqueState;
            int i10 = i9 | 0x71;
            int i11 = i10 << 1;
            int i12 = -(~(i9 & 0x71) & i10);
            int i13 = (i11 & i12) + (i12 | i11);
            opaqueStep = i13 % 128;
            int i14 = i13 % 2;
            ByteString byteString = ByteString.copyFromUtf8(this.bucketName_);
            int i15 = opaqueStep;
            int i16 = i15 & 0x6d;
            int i17 = i15 ^ 0x6d | i16;
            int i18 = (i16 ^ i17) + ((i17 & i16) << 1);
            opaqueState = i18 % 128;
            if ((i18 % 2 == 0 ? 24 : 83) != 83) {
                throw null;
            }
            return byteString;
        }

        private void setBucketName(String value) {
            int i9 = opaqueStep;
            int i10 = i9 & 0x3f;
            int i11 = i9 ^ 0x3f | i10;
            int i12 = ((i10 | i11) << 1) - (i10 ^ i11);
            opaqueState = i12 % 128;
            int i13 = i12 % 2;
            this.bucketName_ = value;
            int i14 = i9 & ~0x17 | ~i9 & 0x17;
            int i15 = -(-((i9 & 0x17) << 1));
            int i16 = (i14 & i15) + (i14 | i15);
            opaqueState = i16 % 128;
            if ((i16 % 2 == 0 ? 40 : 19) != 40) {
                return;
            }
            int i17 = 50 / 0;
        }

        private void clearBucketName() {
            int i9 = opaqueState + 100 - 1;
            opaqueStep = i9 % 128;
            int i10 = i9 % 2;
            this.bucketName_ = getDefaultInstance().getBucketName();
            int i11 = opaqueState;
            int i12 = i11 & 0x7b;
            int i13 = i12 - ~(i11 ^ 0x7b | i12) - 1;
            opaqueStep = i13 % 128;
            if ((i13 % 2 != 0 ? 0 : 1) == 0) {
                throw null;
            }
        }

        private void setBucketNameBytes(ByteString value) {
            int i9 = opaqueStep;
            int i10 = i9 & 0x1f;
            int i11 = i10 - ~-(-(i9 ^ 0x1f | i10)) - 1;
            opaqueState = i11 % 128;
            int i12 = i11 % 2;
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.bucketName_ = value.toStringUtf8();
            int i13 = opaqueStep;
            int i14 = (i13 | 0x55) << 1;
            int i15 = -(~i13 & 0x55 | i13 & ~0x55);
            int i16 = (i14 & i15) + (i15 | i14);
            opaqueState = i16 % 128;
            int i17 = i16 % 2;
        }

        public final ByteString getSerializedData() {
            int i9 = opaqueState;
            int i10 = (i9 & 0x25) + (i9 | 0x25);
            opaqueStep = i10 % 128;
            if ((i10 % 2 != 0 ? 55 : 12) == 55) {
                throw null;
            }
            ByteString byteString = this.serializedData_;
            i9 += 15;
            int i11 = i9 - 1 - 1;
            opaqueStep = i11 % 128;
            int i12 = i11 % 2;
            return byteString;
        }

        private void setSerializedData(ByteString value) {
            int i9 = opaqueStep;
            int i10 = (i9 ^ 0x6e) + ((i9 & 0x6e) << 1) + 0 - 1;
            int i11 = i10 % 128;
            opaqueState = i11;
            int i12 = i10 % 2;
            this.serializedData_ = value;
            int i13 = (i11 & 0x69) + (i11 | 0x69);
            opaqueStep = i13 % 128;
            if ((i13 % 2 != 0 ? 25 : 72) != 72) {
                int i14 = 89 / 0;
            }
        }

        private void clearSerializedData() {
            int i9 = opaqueStep;
            int i10 = ((i9 | 0x44) << 1) - (i9 ^ 0x44);
            int i11 = (i10 & ~0) + (i10 | 0xffffffff);
            opaqueState = i11 % 128;
            int i12 = i11 % 2 != 0 ? 0 : 1;
            this.serializedData_ = getDefaultInstance().getSerializedData();
            if (i12 != 0) {
                int i13 = 72 / 0;
            }
        }

        public static BucketMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            int i9 = opaqueStep;
            int i10 = ((i9 | 0x69) << 1) - (i9 ^ 0x69);
            opaqueState = i10 % 128;
            int i11 = i10 % 2;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            int i12 = opaqueStep;
            int i13 = i12 ^ 0x19;
            int i14 = (i12 & 0x19 | i13) << 1;
            int i15 = -i13;
            int i16 = ((i14 | i15) << 1) - (i14 ^ i15);
            opaqueState = i16 % 128;
            if ((i16 % 2 == 0 ? 0 : 1) == 0) {
                throw null;
            }
            return bucketMessage;
        }

        public static BucketMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int i9 = opaqueState;
            int i10 = (i9 & ~0x55 | ~i9 & 0x55) - ~-(-((i9 & 0x55) << 1)) - 1;
            opaqueStep = i10 % 128;
            int i11 = i10 % 2;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            int i12 = opaqueState + 126 - 1;
            opaqueStep = i12 % 128;
            int i13 = i12 % 2;
            return bucketMessage;
        }

        public static BucketMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            int i9 = opaqueState;
            int i10 = (i9 ^ 0x3b | i9 & 0x3b) << 1;
            int i11 = -(~i9 & 0x3b | i9 & ~0x3b);
            int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
            opaqueStep = i12 % 128;
            if ((i12 % 2 != 0 ? 0 : 1) != 1) {
                BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
                throw null;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static BucketMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int i9 = opaqueStep;
            int i10 = ((i9 ^ 0x57 | i9 & 0x57) << 1) - ~-(~i9 & 0x57 | i9 & ~0x57) - 1;
            opaqueState = i10 % 128;
            int i11 = i10 % 2;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            int i12 = opaqueStep;
            int i13 = ((i12 ^ 0x3f | i12 & 0x3f) << 1) - ~-(~i12 & 0x3f | i12 & ~0x3f) - 1;
            opaqueState = i13 % 128;
            int i14 = i13 % 2;
            return bucketMessage;
        }

        public static BucketMessage parseFrom(InputStream inputStream) throws IOException {
            int i9 = opaqueState + 11 - 1;
            int i10 = ~i9 + ((i9 & ~0) << 1);
            opaqueStep = i10 % 128;
            int i11 = i10 % 2;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            int i12 = opaqueState + 61 - 1;
            int i13 = ~i12 + ((i12 & ~0) << 1);
            opaqueStep = i13 % 128;
            if ((i13 % 2 != 0 ? 0 : 1) != 0) {
                return bucketMessage;
            }
            int i14 = 7 / 0;
            return bucketMessage;
        }

        public static BucketMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            int i9 = opaqueStep;
            int i10 = (i9 ^ 4) + ((i9 & 4) << 1);
            int i11 = (i10 & ~0) + (i10 | 0xffffffff);
            opaqueState = i11 % 128;
            int i12 = i11 % 2;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
            int i13 = opaqueState + 59 - 1;
            int i14 = (i13 & ~0) + (i13 | 0xffffffff);
            opaqueStep = i14 % 128;
            if ((i14 % 2 != 0 ? 88 : 41) == 88) {
                throw null;
            }
            return bucketMessage;
        }

        public static BucketMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            int i9 = opaqueStep;
            int i10 = ((i9 | 0x53) << 1) - (~i9 & 0x53 | i9 & ~0x53);
            opaqueState = i10 % 128;
            int i11 = i10 % 2;
            BucketMessage bucketMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            int i12 = opaqueState;
            int i13 = ((i12 | 6) << 1) - (i12 ^ 6);
            int i14 = ((i13 | 0xffffffff) << 1) - ~i13;
            opaqueStep = i14 % 128;
            if ((i14 % 2 != 0 ? 20 : 84) != 84) {
                int i15 = 62 / 0;
            }
            return bucketMessage;
        }

        public static BucketMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            int i9 = opaqueState;
            int i10 = i9 ^ 0x21;
            int i11 = ((i9 & 0x21 | i10) << 1) - ~-i10 - 1;
            opaqueStep = i11 % 128;
            if ((i11 % 2 != 0 ? 0 : 1) != 1) {
                BucketMessage bucketMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
                throw null;
            }
            BucketMessage bucketMessage2 = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
            int i12 = opaqueStep + 63;
            opaqueState = i12 % 128;
            if ((i12 % 2 == 0 ? 1 : 0) != 1) {
                return bucketMessage2;
            }
            int i13 = 11 / 0;
            return bucketMessage2;
        }

        public static BucketMessage parseFrom(CodedInputStream input) throws IOException {
            int i9 = opaqueStep;
            int i10 = (i9 & 0x6d) + (i9 | 0x6d);
            opaqueState = i10 % 128;
            if ((i10 % 2 == 0 ? 1 : 0) == 1) {
                BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
                throw null;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static BucketMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int i9 = (int) System.currentTimeMillis();
            int i10 = 0x6f9eeaff & i9 | 0x6f9eeaff ^ i9;
            int i11 = ~i10 & ~0 | i10 & 0;
            int i12 = ~i11 & 0x847 | i11 & ~0x847;
            int i13 = i11 & 0x847;
            int i14 = -(-((i13 & i12 | i12 ^ i13) * 449));
            int i15 = 0x6b574d1e | i14;
            int i16 = i15 << 1;
            int i17 = -(~(i14 & 0x6b574d1e) & i15);
            int i18 = 1;
            int i19 = (i16 ^ i17) + ((i17 & i16) << 1);
            int i20 = (i19 ^ 0xffd4726b) + ((~0x2b8d94 & i19) << 1);
            int i21 = i9 & 0;
            int i22 = ~i9 & ~0;
            int i23 = i22 & i21 | i21 ^ i22;
            int i24 = ~i23 & 0x65082ad7 | 0x9af7d528 & i23;
            int i25 = i23 & 0x65082ad7;
            int i26 = i25 & i24 | i24 ^ i25;
            int i27 = i26 & 0xa96c86f;
            int i28 = (i26 | 0xa96c86f) & ~i27 | i27;
            int i29 = ~i28 & ~0 | i28 & 0;
            int i30 = 0x847 ^ i29;
            int i31 = i29 & 0x847;
            int i32 = (i31 & i30 | i30 ^ i31) * 449;
            int i33 = i20 & i32;
            int i34 = (i32 | i20) & ~i33;
            int i35 = -(-(i33 << 1));
            int i36 = (i34 & i35) + (i34 | i35);
            int i37 = (int) System.currentTimeMillis();
            int i38 = i37 & ~0;
            int i39 = ~i38;
            int i40 = (i37 | 0xffffffff) & i39;
            int i41 = i40 & 0x244a1576;
            int i42 = (i40 | 0x244a1576) & ~i41;
            int i43 = i42 & i41 | i42 ^ i41;
            int i44 = (i43 | 0xffffffff) & ~(i43 & ~0);
            int i45 = -(-((i44 & 0x4cbef39a | 0x4cbef39a ^ i44) * 764));
            int i46 = -(~i45 & ~0 | i45 & 0);
            int i47 = (0xaa631608 ^ i46) + ((i46 & 0xaa631608) << 1) - 1;
            int i48 = ~i37 | i38;
            int i49 = i39 & i48;
            int i50 = i49 & 0x4cbef39a;
            int i51 = (i49 | 0x4cbef39a) & ~i50;
            int i52 = i51 & i50 | i51 ^ i50;
            int i53 = i52 & ~0;
            int i54 = (i52 | 0xffffffff) & ((i53 | 0xffffffff) & ~(i53 & ~0));
            int i55 = 0x20400464 & i54;
            int i56 = (i54 | 0x20400464) & ~i55;
            int i57 = -(-((i56 & i55 | i56 ^ i55) * -1528));
            int i58 = i47 & i57;
            int i59 = i48 & (i38 & 0 | i39 & ~0);
            int i60 = i59 ^ 0x244a1576;
            int i61 = i59 & 0x244a1576;
            int i62 = i61 & i60 | i60 ^ i61;
            int i63 = i62 & ~0;
            int i64 = (~i62 | i63) & (i63 & 0 | ~i63 & ~0);
            int i65 = ~i64 & 0x68f4e6ec | 0x970b1913 & i64;
            int i66 = i64 & 0x68f4e6ec;
            if ((i36 > ((i57 | i47) & ~i58) - ~-(-(i58 << 1)) - 1 + (i66 & i65 | i65 ^ i66) * 764 ? 35 : 3) == 35) {
                BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                throw null;
            }
            BucketMessage bucketMessage2 = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            int i67 = opaqueState;
            int i68 = i67 & ~0x65 | ~i67 & 0x65;
            int i69 = (i67 & 0x65) << 1;
            int i70 = (i68 ^ i69) + ((i69 & i68) << 1);
            opaqueStep = i70 % 128;
            if ((i70 % 2 != 0 ? 0 : i18) == 0) {
                throw null;
            }
            return bucketMessage2;
        }

        public static BucketMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            int i9 = opaqueState;
            int i10 = i9 & 0x61;
            int i11 = i10 - ~(i9 ^ 0x61 | i10) - 1;
            opaqueStep = i11 % 128;
            int i12 = i11 % 2;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
            int i13 = opaqueState;
            int i14 = (i13 ^ 0x7c) + ((i13 & 0x7c) << 1);
            int i15 = ~i14 + ((i14 & ~0) << 1);
            opaqueStep = i15 % 128;
            if ((i15 % 2 != 0 ? 1 : 0) != 1) {
                return bucketMessage;
            }
            int i16 = 20 / 0;
            return bucketMessage;
        }

        public static BucketMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            int i9 = opaqueState;
            int i10 = 1;
            int i11 = (i9 & ~0x1d | ~i9 & 0x1d) + ((i9 & 0x1d) << 1);
            opaqueStep = i11 % 128;
            if ((i11 % 2 != 0 ? 0 : 1) == 0) {
                BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
                throw null;
            }
            BucketMessage bucketMessage2 = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
            int i12 = opaqueStep;
            int i13 = i12 & 0x1b;
            int i14 = i13 + (i12 ^ 0x1b | i13);
            opaqueState = i14 % 128;
            if ((i14 % 2 == 0 ? 0 : i10) == 0) {
                throw null;
            }
            return bucketMessage2;
        }

        public static Builder newBuilder() {
            int i9 = opaqueState;
            int i10 = i9 & 0x5f;
            int i11 = i9 ^ 0x5f | i10;
            int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
            opaqueStep = i12 % 128;
            if ((i12 % 2 != 0 ? 72 : 91) != 91) {
                Builder builder = DEFAULT_INSTANCE.createBuilder();
                throw null;
            }
            Builder builder2 = DEFAULT_INSTANCE.createBuilder();
            int i13 = opaqueState;
            int i14 = (i13 ^ 0x30) + ((i13 & 0x30) << 1) - 1;
            opaqueStep = i14 % 128;
            if ((i14 % 2 != 0 ? 25 : 30) != 30) {
                int i15 = 5 / 0;
            }
            return builder2;
        }

        public static Builder newBuilder(BucketMessage bucketMessage) {
            int i9 = opaqueStep + 41;
            opaqueState = i9 % 128;
            int i10 = i9 % 2;
            Builder builder = DEFAULT_INSTANCE.createBuilder(bucketMessage);
            int i11 = opaqueStep;
            int i12 = i11 & 0x25;
            int i13 = i12 - ~-(-(i11 ^ 0x25 | i12)) - 1;
            opaqueState = i13 % 128;
            if ((i13 % 2 == 0 ? 1 : 0) != 1) {
                return builder;
            }
            int i14 = 10 / 0;
            return builder;
        }

        public static Parser<BucketMessage> parser() {
            int i9 = opaqueState;
            int i10 = (i9 & ~0x59 | ~i9 & 0x59) - ~-(-((i9 & 0x59) << 1)) - 1;
            opaqueStep = i10 % 128;
            int i11 = i10 % 2 != 0 ? 0 : 1;
            BucketMessage bucketMessage = DEFAULT_INSTANCE;
            if (i11 == 0) {
                bucketMessage.getParserForType();
                throw null;
            }
            return bucketMessage.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new BucketMessage();
                case NEW_BUILDER:
                    return new Builder((byte) 0);
                case BUILD_MESSAGE_INFO:
                    Object[] fields = {"bucketName_", "blobPath_", "serializedData_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0005\u0003\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0005\n", fields);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<BucketMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (BucketMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
    }
}
