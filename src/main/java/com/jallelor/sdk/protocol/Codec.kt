/*
 * Converts between the session's protocol messages and protobuf bytes. encodeOutcome wraps each
 * outgoing Outcome in a ClientEnvelope stamped with the request id and fills the one payload field
 * that the Outcome's type picks; private helpers build the start, video and motion payloads.
 * encodeBytes parses a ServerEnvelope and turns its payload case into a ValueSource. Only the two
 * reply kinds keep the envelope id, so a caller can match them to the request it sent.
 */
package com.jallelor.sdk.protocol

import android.content.Context
import android.graphics.RectF
import com.google.protobuf.ByteString
import com.google.protobuf.Value
import com.jallelor.sdk.network.model.proto.ClientEnvelope
import com.jallelor.sdk.network.model.proto.ClientMotion
import com.jallelor.sdk.network.model.proto.ClientStart
import com.jallelor.sdk.network.model.proto.Log
import com.jallelor.sdk.network.model.proto.ServerEnvelope
import com.jallelor.sdk.network.model.proto.Video
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.returns.Outcome
import com.jallelor.sdk.returns.Value2
import com.jallelor.sdk.returns.ValueSource
import com.jallelor.sdk.session2.ProtoConverter

/**
 * The session's wire format: each outgoing message goes in a ClientEnvelope carrying its request
 * id; each frame from the server is a ServerEnvelope, read into the message the router dispatches.
 */
class Codec(private val context: Context) {

    fun encodeOutcome(outcome: Outcome, id: Int): ByteArray {
        val envelope = ClientEnvelope.newBuilder().setId(id)
        // A Failure that has a canceler goes as a cancel under the canceler's name. Only without
        // one is it sent as an abort, carrying its reason or an empty string.
        when (outcome) {
            is Outcome.Session -> envelope.setClientStart(clientStart(outcome))
            is Outcome.Frame -> envelope.setVideo(video(outcome))
            is Outcome.Wrapper -> envelope.setEvent(ProtoConverter.parseStruct(ProtoConverter.parseObject(outcome.source).toString()))
            is Outcome.Timing -> envelope.setAck(ProtoConverter.utilities(outcome.offset, outcome.count))
            is Outcome.Label -> envelope.setText(outcome.text ?: "")
            is Outcome.Listener -> envelope.setCheck(ProtoConverter.parseStruct(outcome.callback.toString()))
            is Outcome.Holder -> envelope.setMotion(motion(outcome.handler))
            is Outcome.Logger2 -> envelope.setLog(Log.newBuilder().setMessage(outcome.log.message).setLevel(outcome.log.level.name))
            is Outcome.Analysis -> envelope.setAnalysis(ProtoConverter.parseStruct(outcome.result.fields.toString()))
            is Outcome.Failure -> outcome.canceler?.let { envelope.setCancel(it.name) } ?: envelope.setAbort(outcome.reason ?: "")
        }
        return envelope.build().toByteArray()
    }

    /** Reads one frame from the server. A reply carries the id of the request it answers. */
    fun encodeBytes(bytes: ByteArray): ValueSource {
        // parseFrom throws InvalidProtocolBufferException on bytes that are no ServerEnvelope, and
        // nothing here catches it.
        val envelope = ServerEnvelope.parseFrom(bytes)
        // Result and response keep the envelope id, while progress and abort carry none. Any other
        // payload case, an unset one included, becomes ResultMessage.
        return when (envelope.payloadCase) {
            ServerEnvelope.PayloadCase.PROGRESS -> ValueSource.CountToken(envelope.progress)
            ServerEnvelope.PayloadCase.RESULT ->
                ValueSource.FlaggedValue(envelope.id, envelope.result.passed, envelope.result.reason)
            ServerEnvelope.PayloadCase.ABORT -> ValueSource.TextToken(envelope.abort)
            ServerEnvelope.PayloadCase.RESPONSE -> ValueSource.NestedHolder(envelope.id, value(envelope.response), envelope.id)
            else -> ValueSource.ResultMessage
        }
    }

    /**
     * Only struct, bool, number and string values are mapped; null, list and unset kinds all
     * become NoValue.
     */
    private fun value(value: Value): Value2 = when (value.kindCase) {
        Value.KindCase.STRUCT_VALUE -> Value2.ObjectValue(ProtoConverter.structToObject(value.structValue))
        Value.KindCase.BOOL_VALUE -> Value2.BooleanValue(value.boolValue)
        Value.KindCase.NUMBER_VALUE -> Value2.DoubleValue(value.numberValue)
        Value.KindCase.STRING_VALUE -> Value2.StringValue(value.stringValue)
        else -> Value2.NoValue
    }

    private fun clientStart(session: Outcome.Session): ClientStart {
        val source = session.context
        val builder = ClientStart.newBuilder()
            .setToken(source.getToken())
            .setTablet(source.isTablet)
            .addAllCapabilityFlags(source.capabilityFlags.toList())
            .addAllAssuranceTypes(source.assuranceType.map { it.name })
            .addAllRequestLabels(source.requestLabels.toList())
            .setVersion(source.version)
            .setChecks(ProtoConverter.parseStruct(session.listener.toString()))
        // Protobuf setters refuse null, so the signature and public key are set only when present
        // and otherwise stay at their defaults.
        source.signature?.let { builder.setSignature(it) }
        source.publicKey?.let { builder.setPublicKey(it) }
        return builder.build()
    }

    private fun video(frame: Outcome.Frame): Video {
        val builder = Video.newBuilder()
            .setPrefix(frame.label)
            .setSequence(frame.index)
            .setCameraFacing(frame.timestamp.name)
            .setFrameCount(frame.height)
            .setEncoding(frame.format.name)
            .setFrameIndex(frame.stride)
            .setPrimary(frame.mirrored)
            .setFrameType(frame.quality.name)
            .setPayload(ByteString.copyFrom(frame.data))
        // Each optional field is set only when non-null. A rect goes as four floats, so RectF(10,
        // 20, 110, 220) is sent as 10, 20, 100, 200.
        frame.faceRect?.let { builder.addAllFaceRect(rect(it)) }
        frame.eyeRect?.let { builder.addAllSnippetRect(rect(it)) }
        frame.durationMs?.let { builder.setTimestamp(it) }
        frame.tag?.let { builder.setDeduplicationId(it) }
        return builder.build()
    }

    /**
     * The last two values are the width and height, not the right and bottom edges.
     */
    private fun rect(rect: RectF): List<Float> = listOf(rect.left, rect.top, rect.width(), rect.height())

    private fun motion(query: Pipeline.SensorListQuery): ClientMotion {
        // Each error event goes as one string, its state and its time joined by @; a time of 1200
        // gives a string ending in @1200.
        val builder = ClientMotion.newBuilder().addAllStates(query.errorEvents.map { "${it.state}@${it.time}" })
        // A null list adds nothing. Each sample becomes one Sample tagged with its type, its time
        // as a Long and all its values.
        fun add(type: ClientMotion.Type, samples: List<Pipeline.Sample>?) = samples?.forEach { sample ->
            builder.addSamples(
                ClientMotion.Sample.newBuilder().setType(type).setTime(sample.time.toLong()).addAllValues(sample.samples.toList())
            )
        }
        // All four sensors go into the same repeated field in this order, so a reader tells them
        // apart by type, not by position.
        add(ClientMotion.Type.LINEAR_ACCELERATION, query.linearAcceleration)
        add(ClientMotion.Type.ACCELEROMETER, query.accelerometer)
        add(ClientMotion.Type.ROTATION_VECTOR, query.rotationVector)
        add(ClientMotion.Type.GYROSCOPE, query.gyroscope)
        return builder.build()
    }
}
