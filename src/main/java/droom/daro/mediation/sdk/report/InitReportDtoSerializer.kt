@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package droom.daro.mediation.sdk.report

import droom.daro.core.event.InitReportDto
import droom.daro.core.event.ServerInitResultDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonObject

@OptIn(InternalSerializationApi::class)
internal object InitReportDtoSerializer : GeneratedSerializer<InitReportDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("droom.daro.core.event.InitReportDto", this, 2).apply {
        addElement("mediation_result", false)
        addElement("server_result", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(JsonObject.serializer(), ServerInitResultDtoSerializer.nullable)

    override fun deserialize(decoder: Decoder): InitReportDto {
        val decoderCtx = decoder.beginStructure(descriptor)
        var localVar0: JsonObject? = null
        var localVar1: ServerInitResultDto? = null
        if (decoderCtx.decodeSequentially()) {
            localVar0 = decoderCtx.decodeSerializableElement(descriptor, 0, JsonObject.serializer(), localVar0)
            localVar1 = decoderCtx.decodeNullableSerializableElement(descriptor, 1, ServerInitResultDtoSerializer, localVar1)
        } else {
            var index = 0
            loop@ while (index != -1) {
                index = decoderCtx.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        localVar0 = decoderCtx.decodeSerializableElement(descriptor, 0, JsonObject.serializer(), localVar0)
                    }
                    1 -> {
                        localVar1 = decoderCtx.decodeNullableSerializableElement(descriptor, 1, ServerInitResultDtoSerializer, localVar1)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoderCtx.endStructure(descriptor)
        return InitReportDto(localVar0!!, localVar1)
    }

    override fun serialize(encoder: Encoder, value: InitReportDto) {
        val encoderCtx = encoder.beginStructure(descriptor)
        encoderCtx.encodeSerializableElement(descriptor, 0, JsonObject.serializer(), value.mediationResult)
        encoderCtx.encodeNullableSerializableElement(descriptor, 1, ServerInitResultDtoSerializer, value.serverResult)
        encoderCtx.endStructure(descriptor)
    }
}
