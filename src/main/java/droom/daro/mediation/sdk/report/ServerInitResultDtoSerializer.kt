@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

/*
 * Converts ServerInitResultDto to and from any kotlinx.serialization format, using the keys
 * status_code, server_response, server_message, error_message and elapsed. The descriptor fixes
 * element indexes 0 to 4, and childSerializers and both decode paths must keep that same order.
 * Decoding fills local defaults and records each element read as one bit of a mask. It then passes
 * the values to the DTO constructor, and the nested server_response goes through
 * ServerInitResponseSerializer. Encoding writes each field between opening and closing the
 * structure.
 */
package droom.daro.mediation.sdk.report

import droom.daro.core.event.ServerInitResponseDto
import droom.daro.core.event.ServerInitResultDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ServerInitResultDtoSerializer : GeneratedSerializer<ServerInitResultDto> {
    /**
     * All five elements are marked optional by the second argument, so input missing any key still
     * decodes and that field keeps its local default.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("droom.daro.core.event.ServerInitResultDto", this, 5).apply {
            addElement("status_code", true)
            addElement("server_response", true)
            addElement("server_message", true)
            addElement("error_message", true)
            addElement("elapsed", true)
        }

    /**
     * Position i must be the serializer for descriptor element i; elapsed is the only one that is
     * not nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer().nullable,
            ServerInitResponseSerializer.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): ServerInitResultDto {
        // bit mask of the elements that were read
        var seen = 0
        var statusCode: Int? = null
        var serverResponse: ServerInitResponseDto? = null
        var serverMessage: String? = null
        var errorMessage: String? = null
        // Input without elapsed therefore yields 0 and leaves bit 0x10 of the mask clear.
        var elapsed: Long = 0L

        val composite = decoder.beginStructure(descriptor)
        // This path is taken only when the decoder reports that every element arrives in index
        // order, so all five are read directly and the mask becomes 31, binary 11111.
        if (composite.decodeSequentially()) {
            statusCode = composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), statusCode)
            serverResponse =
                composite.decodeNullableSerializableElement(descriptor, 1, ServerInitResponseSerializer, serverResponse)
            serverMessage = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), serverMessage)
            errorMessage = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), errorMessage)
            elapsed = composite.decodeLongElement(descriptor, 4)
            seen = 31
        } else {
            var decoding = true
            while (decoding) {
                // Here keys may arrive in any order and any subset: for
                // {"status_code":200,"elapsed":15} the loop reads index 0 and then 4, giving seen
                // = 1 or 0x10 = 17, while the other fields stay null.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        // -1 means the decoder has no elements left, which ends the loop.
                        decoding = false
                    }

                    0 -> {
                        statusCode =
                            composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), statusCode)
                        seen = seen or 1
                    }

                    1 -> {
                        serverResponse = composite.decodeNullableSerializableElement(
                            descriptor, 1, ServerInitResponseSerializer, serverResponse
                        )
                        seen = seen or 2
                    }

                    2 -> {
                        serverMessage =
                            composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), serverMessage)
                        seen = seen or 4
                    }

                    3 -> {
                        errorMessage =
                            composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), errorMessage)
                        seen = seen or 8
                    }

                    4 -> {
                        elapsed = composite.decodeLongElement(descriptor, 4)
                        seen = seen or 0x10
                    }

                    else -> {
                        // An index outside 0 to 4 matches no field and aborts decoding.
                        throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Closes the structure opened by beginStructure, and must run after the last element on
        // either path.
        composite.endStructure(descriptor)
        return ServerInitResultDto(statusCode, serverResponse, serverMessage, errorMessage, elapsed)
    }

    override fun serialize(encoder: Encoder, value: ServerInitResultDto) {
        // Each field is written at its descriptor index, between the matching begin and end calls
        // on the same descriptor.
        val composite = encoder.beginStructure(descriptor)
        composite.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.statusCode)
        composite.encodeNullableSerializableElement(descriptor, 1, ServerInitResponseSerializer, value.serverResponse)
        composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.serverMessage)
        composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.errorMessage)
        composite.encodeLongElement(descriptor, 4, value.elapsed)
        composite.endStructure(descriptor)
    }
}
