/*
 * Predicate that returns true only for objects that are Google Mobile Ads AdChoicesView instances;
 * null and other types yield false.
 */
package droom.daro.mediation.sdk.filter;

import com.google.android.gms.ads.nativead.AdChoicesView;

import kotlin.jvm.functions.Function1;

public final class AdChoicesViewFilter implements Function1<Object, Boolean> {

    public static final AdChoicesViewFilter INSTANCE = new AdChoicesViewFilter();

    @Override
    public Boolean invoke(Object v) {
        return v instanceof AdChoicesView;
    }
}
