@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

/*
 * Converts ServerMediationWeightsDto to and from kotlinx.serialization formats as a structure of
 * two optional, nullable doubles keyed daro and darom. Decoding takes a direct sequential read
 * when the decoder allows it. Otherwise it loops over element indexes and records each element
 * read in a bit mask. Both values go to the DTO constructor, and encoding writes them between
 * beginStructure and endStructure.
 */
package droom.daro.mediation.sdk.report

import droom.daro.core.event.ServerMediationWeightsDto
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
object ServerMediationWeightsDtoSerializer : GeneratedSerializer<ServerMediationWeightsDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("droom.daro.core.event.ServerMediationWeightsDto", this, 2).apply {
            // Both elements are optional, so an empty object decodes with both values null and a
            // mask of 0.
            addElement("daro", true)
            addElement("darom", true)
        }

    /**
     * The order matches descriptor indexes 0 and 1, which the decode paths rely on.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Double.serializer().nullable, Double.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): ServerMediationWeightsDto {
        // bit mask of the elements that were read
        var seen = 0
        var daro: Double? = null
        var darom: Double? = null
        val composite = decoder.beginStructure(descriptor)
        // In sequential mode both elements are read in order and the mask is 3, binary 11.
        if (composite.decodeSequentially()) {
            daro = composite.decodeNullableSerializableElement(descriptor, 0, Double.serializer(), daro)
            darom = composite.decodeNullableSerializableElement(descriptor, 1, Double.serializer(), darom)
            seen = 3
        } else {
            var decoding = true
            while (decoding) {
                // For input carrying only darom, the loop sees index 1 and then -1, so seen is 2
                // and daro stays null.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        decoding = false
                    }

                    0 -> {
                        daro = composite.decodeNullableSerializableElement(descriptor, 0, Double.serializer(), daro)
                        seen = seen or 1
                    }

                    1 -> {
                        darom = composite.decodeNullableSerializableElement(descriptor, 1, Double.serializer(), darom)
                        seen = seen or 2
                    }

                    else -> {
                        // Any index other than -1, 0 or 1 has no field and stops decoding.
                        throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Closes the structure from beginStructure, and must follow the last element read.
        composite.endStructure(descriptor)
        return ServerMediationWeightsDto(daro, darom)
    }

    override fun serialize(encoder: Encoder, value: ServerMediationWeightsDto) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeNullableSerializableElement(descriptor, 0, Double.serializer(), value.daro)
        composite.encodeNullableSerializableElement(descriptor, 1, Double.serializer(), value.darom)
        composite.endStructure(descriptor)
    }
}
