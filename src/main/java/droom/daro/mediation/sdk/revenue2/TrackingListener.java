package droom.daro.mediation.sdk.revenue2;

public interface TrackingListener {
}
