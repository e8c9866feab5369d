/*
 * Encodes a Status as a primitive string using its raw status, and decodes a string back to a
 * constant by name.
 */
package com.britetra.oujo.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StatusSerializer : KSerializer<Status> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Status", PrimitiveKind.STRING)

    /**
     * Decoding uses valueOf, which matches because each rawStatus equals its constant name. An
     * unknown string throws IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): Status = Status.valueOf(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: Status) = encoder.encodeString(value.rawStatus)
}
