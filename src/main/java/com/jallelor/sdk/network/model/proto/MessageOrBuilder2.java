package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/** The read side of BucketMessage and its builder. */
public interface MessageOrBuilder2 extends MessageLiteOrBuilder {
}
