package droom.daro.mediation.sdk.adapters;

public final class FallbackAdapter implements AdapterMarker {
   public static final FallbackAdapter instance = new FallbackAdapter();
}
