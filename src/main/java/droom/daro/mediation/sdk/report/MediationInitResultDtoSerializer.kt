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
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("droom.daro.core.event.MediationInitResultDto", this, 2).apply {
        addElement("result", false)
        addElement("reason", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Boolean.serializer(), String.serializer().nullable)

    override fun deserialize(decoder: Decoder): MediationInitResultDto {
        val decoderCtx = decoder.beginStructure(descriptor)
        var localVar0 = false
        var localVar1: String? = null
        if (decoderCtx.decodeSequentially()) {
            localVar0 = decoderCtx.decodeBooleanElement(descriptor, 0)
            localVar1 = decoderCtx.decodeNullableSerializableElement(descriptor, 1, String.serializer(), localVar1)
        } else {
            var index = 0
            loop@ while (index != -1) {
                index = decoderCtx.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        localVar0 = decoderCtx.decodeBooleanElement(descriptor, 0)
                    }
                    1 -> {
                        localVar1 = decoderCtx.decodeNullableSerializableElement(descriptor, 1, String.serializer(), localVar1)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoderCtx.endStructure(descriptor)
        return MediationInitResultDto(localVar0, localVar1)
    }

    override fun serialize(encoder: Encoder, value: MediationInitResultDto) {
        val encoderCtx = encoder.beginStructure(descriptor)
        encoderCtx.encodeBooleanElement(descriptor, 0, value.result)
        encoderCtx.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.reason)
        encoderCtx.endStructure(descriptor)
    }
}
