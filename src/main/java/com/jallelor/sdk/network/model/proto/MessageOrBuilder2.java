package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/** The read side of BucketMessage and ClientHandshake and their builders. */
public interface MessageOrBuilder2 extends MessageLiteOrBuilder {
}
