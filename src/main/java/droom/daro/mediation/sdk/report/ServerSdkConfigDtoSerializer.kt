/*
 * Serializes ServerSdkConfigDto as a one-element structure. Its optional mediation_weights entry
 * goes through ServerMediationWeightsDtoSerializer and may be null. deserialize reads that element
 * in declared order or by index, then builds the config. serialize writes it, null included, and
 * is the only path out.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package droom.daro.mediation.sdk.report

import droom.daro.core.event.ServerMediationWeightsDto
import droom.daro.core.event.ServerSdkConfigDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ServerSdkConfigDtoSerializer : GeneratedSerializer<ServerSdkConfigDto> {
    /**
     * The element count of 1 must match the single addElement call. The optional flag lets input
     * omit the key.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("droom.daro.core.event.ServerSdkConfigDto",
        this, 1
    ).apply {
        addElement("mediation_weights", true)
    }

    /**
     * There is one entry, matching element 0 of the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ServerMediationWeightsDtoSerializer.nullable)

    override fun deserialize(decoder: Decoder): ServerSdkConfigDto {
        val composite = decoder.beginStructure(descriptor)
        // This stays null when mediation_weights is absent, so an empty object decodes to
        // ServerSdkConfigDto(null).
        var mediationWeights: ServerMediationWeightsDto? = null
        if (composite.decodeSequentially()) {
            mediationWeights = composite.decodeNullableSerializableElement(
                descriptor,
                0,
                ServerMediationWeightsDtoSerializer,
                mediationWeights
            )
        } else {
            var index = 0
            loop@ while (index != -1) {
                // A return of -1 ends the loop. Any index other than 0 is rejected with
                // UnknownFieldException.
                index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        mediationWeights =
                            composite.decodeNullableSerializableElement(
                                descriptor,
                                0,
                                ServerMediationWeightsDtoSerializer,
                                mediationWeights
                            )
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        return ServerSdkConfigDto(mediationWeights)
    }

    override fun serialize(encoder: Encoder, value: ServerSdkConfigDto) {
        val composite = encoder.beginStructure(descriptor)
        // A null mediationWeights is handed to the format through the nullable encoder rather than
        // skipped here.
        composite.encodeNullableSerializableElement(descriptor, 0, ServerMediationWeightsDtoSerializer, value.mediationWeights)
        composite.endStructure(descriptor)
    }
}
