/*
 * Builds a polymorphic kotlinx.serialization serializer for the sealed EventPayloadDto hierarchy,
 * covering seven payload subtypes. When encoding, SealedClassSerializer picks the subtype
 * serializer from the value's runtime class; when decoding, it picks it from the serialized type
 * discriminator. It then hands the work to that subtype's companion serializer, the same one the
 * matching per-event serializer class in this package returns.
 */
package droom.daro.core.data.network.model;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;

import org.jetbrains.annotations.NotNull;

public final class EventPayloadDtoSerializer {
   /**
    * Shared instance; the class has no fields, so a single object serves every caller.
    */
   public static final EventPayloadDtoSerializer instance = new EventPayloadDtoSerializer();

   @NotNull
   public final KSerializer<EventPayloadDto> serializer() {
      // The subclass and serializer arrays are paired by index, so a new subtype must go at the
      // same position in both. A new serializer object is built on every call.
      return new SealedClassSerializer(
         "droom.daro.core.data.network.model.EventPayloadDto",
         Reflection.getOrCreateKotlinClass(EventPayloadDto.class),
         new KClass[]{
            Reflection.getOrCreateKotlinClass(EventPayloadDto.AdRequestEvent.class),
            Reflection.getOrCreateKotlinClass(EventPayloadDto.AdResponse.class),
            Reflection.getOrCreateKotlinClass(EventPayloadDto.AdResponseError.class),
            Reflection.getOrCreateKotlinClass(EventPayloadDto.AdRevenueEvent.class),
            Reflection.getOrCreateKotlinClass(EventPayloadDto.ClickEvent.class),
            Reflection.getOrCreateKotlinClass(EventPayloadDto.ClientLogEvent.class),
            Reflection.getOrCreateKotlinClass(EventPayloadDto.ImpressionEvent.class),
         },
         new KSerializer[]{
            EventPayloadDto.AdRequestEvent.Companion.serializer(),
            EventPayloadDto.AdResponse.Companion.serializer(),
            EventPayloadDto.AdResponseError.Companion.serializer(),
            EventPayloadDto.AdRevenueEvent.Companion.serializer(),
            EventPayloadDto.ClickEvent.Companion.serializer(),
            EventPayloadDto.ClientLogEvent.Companion.serializer(),
            EventPayloadDto.ImpressionEvent.Companion.serializer(),
         },
         new Annotation[0]
      );
   }
}
