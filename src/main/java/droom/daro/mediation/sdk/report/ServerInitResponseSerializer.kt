/*
 * Converts ServerInitResponseDto to and from its serialized form as three optional, nullable
 * elements: fee_rate, is_ad_units_empty and sdk_config, the last handed to
 * ServerSdkConfigDtoSerializer. The descriptor in pluginDescriptor fixes their indices as 0 to 2,
 * and childSerializers, deserialize and serialize all depend on that same order. Decoding either
 * reads the three elements in sequence or follows whatever indices the format reports. Any element
 * absent from the input stays null.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package droom.daro.mediation.sdk.report

import droom.daro.core.event.ServerInitResponseDto
import droom.daro.core.event.ServerSdkConfigDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ServerInitResponseSerializer : GeneratedSerializer<ServerInitResponseDto> {
  /**
   * The order of the addElement calls defines indices 0, 1 and 2. The true flag marks each element
   * optional, so a missing key does not fail decoding.
   */
  private val pluginDescriptor =
    PluginGeneratedSerialDescriptor(
      "droom.daro.core.event.ServerInitResponseDto",
      this,
      3,
    ).apply {
      addElement("fee_rate", true)
      addElement("is_ad_units_empty", true)
      addElement("sdk_config", true)
    }

  /**
   * Must list the serializers in the descriptor's index order.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      Float.serializer().nullable,
      Boolean.serializer().nullable,
      ServerSdkConfigDtoSerializer.nullable,
    )

  override fun deserialize(decoder: Decoder): ServerInitResponseDto {
    val descriptor: SerialDescriptor = pluginDescriptor
    val composite = decoder.beginStructure(descriptor)

    // These start as null, so an element missing from the input stays null in the result; each is
    // also passed as the previous value to its decode call.
    var feeRate: Float? = null
    var isAdUnitsEmpty: Boolean? = null
    var sdkConfig: ServerSdkConfigDto? = null
    // bit mask of the elements that were present
    var seenMask = 0

    // A format that promises every element, in declared order, lets the decoder skip index lookups
    // entirely.
    if (composite.decodeSequentially()) {
      feeRate = composite.decodeNullableSerializableElement(descriptor, 0, Float.serializer(), feeRate)
      isAdUnitsEmpty = composite.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), isAdUnitsEmpty)
      sdkConfig = composite.decodeNullableSerializableElement(descriptor, 2, ServerSdkConfigDtoSerializer, sdkConfig)
      // Sequential mode reads every element, so all three bits are set: 1 or 2 or 4 gives 7.
      seenMask = 7
    } else {
      var reading = true
      while (reading) {
        // Each index read sets its own bit; for example, input with only fee_rate and sdk_config
        // gives 1 or 4 = 5. An index outside 0 to 2 throws UnknownFieldException.
        when (val index = composite.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> reading = false
          0 -> {
            feeRate =
              composite.decodeNullableSerializableElement(descriptor, 0, Float.serializer(), feeRate)
            seenMask = seenMask or 1
          }
          1 -> {
            isAdUnitsEmpty =
              composite.decodeNullableSerializableElement(
                descriptor,
                1,
                Boolean.serializer(),
                isAdUnitsEmpty,
              )
            seenMask = seenMask or 2
          }
          2 -> {
            sdkConfig =
              composite.decodeNullableSerializableElement(
                descriptor,
                2,
                ServerSdkConfigDtoSerializer,
                sdkConfig,
              )
            seenMask = seenMask or 4
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // Called only after all reads so the decoder can finish the object, and before the DTO is
    // built.
    composite.endStructure(descriptor)
    return ServerInitResponseDto(feeRate, isAdUnitsEmpty, sdkConfig)
  }

  /**
   * Writes all three elements in index order, nulls included; whether null values appear in the
   * output is left to the encoder.
   */
  override fun serialize(encoder: Encoder, value: ServerInitResponseDto) {
    val descriptor = pluginDescriptor
    val composite = encoder.beginStructure(descriptor)
    composite.encodeNullableSerializableElement(descriptor, 0, Float.serializer(), value.feeRate)
    composite.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), value.isAdUnitsEmpty)
    composite.encodeNullableSerializableElement(descriptor, 2, ServerSdkConfigDtoSerializer, value.sdkConfig)
    composite.endStructure(descriptor)
  }

  override val descriptor: SerialDescriptor
    get() = pluginDescriptor
}
