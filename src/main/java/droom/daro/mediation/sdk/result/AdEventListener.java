package droom.daro.mediation.sdk.result;

public interface AdEventListener {
}
