/*
 * Serializes MediationInitResultDto as a structure of a required boolean result and an optional
 * reason string that may be null. deserialize accepts elements in declared order or by index and
 * rebuilds the object. serialize writes both elements in index order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package droom.daro.mediation.sdk.report

import droom.daro.core.event.MediationInitResultDto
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

@OptIn(InternalSerializationApi::class)
internal object MediationInitResultDtoSerializer : GeneratedSerializer<MediationInitResultDto> {
    /**
     * Indices 0 and 1 here are the ones deserialize and serialize use. Marking reason optional
     * lets input omit it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("droom.daro.core.event.MediationInitResultDto", this, 2).apply {
        addElement("result", false)
        addElement("reason", true)
    }

    /**
     * Listed in descriptor order: Boolean for result, nullable String for reason.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Boolean.serializer(), String.serializer().nullable)

    override fun deserialize(decoder: Decoder): MediationInitResultDto {
        val composite = decoder.beginStructure(descriptor)
        // In indexed mode a missing result stays false instead of failing. So, for example,
        // {"reason":"x"} decodes as an unsuccessful init, which InitReportChecker then treats as
        // failure.
        var result = false
        var reason: String? = null
        if (composite.decodeSequentially()) {
            result = composite.decodeBooleanElement(descriptor, 0)
            reason = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), reason)
        } else {
            var index = 0
            loop@ while (index != -1) {
                // A return of -1 signals no more elements. A repeated index overwrites the earlier
                // value.
                index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        result = composite.decodeBooleanElement(descriptor, 0)
                    }
                    1 -> {
                        reason = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), reason)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        return MediationInitResultDto(result, reason)
    }

    override fun serialize(encoder: Encoder, value: MediationInitResultDto) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeBooleanElement(descriptor, 0, value.result)
        // A null reason is passed to the nullable encoder rather than skipped here.
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.reason)
        composite.endStructure(descriptor)
    }
}
