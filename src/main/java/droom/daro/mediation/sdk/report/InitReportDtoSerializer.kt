/*
 * Serializes InitReportDto as a two-element structure: mediation_result, a required raw
 * JsonObject, and server_result, an optional ServerInitResultDto that may be null. deserialize
 * reads the elements either in declared order or by index, then builds the DTO. serialize writes
 * both elements in index order.
 */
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
    /**
     * The element count of 2 and these element positions are the indices 0 and 1 used in
     * deserialize and serialize. Marking server_result optional lets input leave the key out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("droom.daro.core.event.InitReportDto", this, 2).apply {
        addElement("mediation_result", false)
        addElement("server_result", true)
    }

    /**
     * Listed in descriptor order: JsonObject for index 0 and the nullable server serializer for
     * index 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(JsonObject.serializer(), ServerInitResultDtoSerializer.nullable)

    override fun deserialize(decoder: Decoder): InitReportDto {
        val composite = decoder.beginStructure(descriptor)
        var mediationResult: JsonObject? = null
        var serverResult: ServerInitResultDto? = null
        // In sequential mode the format promises every element in declared order, so no index
        // lookup is needed.
        if (composite.decodeSequentially()) {
            mediationResult = composite.decodeSerializableElement(descriptor, 0, JsonObject.serializer(), mediationResult)
            serverResult = composite.decodeNullableSerializableElement(descriptor, 1, ServerInitResultDtoSerializer, serverResult)
        } else {
            var index = 0
            loop@ while (index != -1) {
                // A return of -1 means no elements remain. Other indices arrive in whatever order
                // the input lists them.
                index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        mediationResult = composite.decodeSerializableElement(descriptor, 0, JsonObject.serializer(), mediationResult)
                    }
                    1 -> {
                        serverResult = composite.decodeNullableSerializableElement(descriptor, 1, ServerInitResultDtoSerializer, serverResult)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // If mediation_result never appeared, the !! throws NullPointerException. A missing
        // server_result simply stays null.
        return InitReportDto(mediationResult!!, serverResult)
    }

    override fun serialize(encoder: Encoder, value: InitReportDto) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, JsonObject.serializer(), value.mediationResult)
        // A null serverResult is passed to the nullable encoder rather than skipped here.
        composite.encodeNullableSerializableElement(descriptor, 1, ServerInitResultDtoSerializer, value.serverResult)
        composite.endStructure(descriptor)
    }
}
