/*
 * Sorts MediationAdLoaderFactory objects by mediation type through a Kotlin switch map indexed by
 * enum ordinal. Types mapped to 1 rank 0 and sort first; types mapped to 2 rank 1 and follow. Any
 * factory whose type maps elsewhere makes compare throw, which aborts the whole sort.
 */
package droom.daro.mediation.sdk.init2;

import droom.daro.mediation.sdk.crypto.DaroMediationTypeMapping;
import droom.daro.mediation.sdk.loader.MediationAdLoaderFactory;

import java.util.Comparator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.comparisons.ComparisonsKt;

public final class MediationTypeComparator implements Comparator<MediationAdLoaderFactory> {

    // Orders factories by mediation type rank (0 or 1); any other type is rejected.
    @Override
    public int compare(MediationAdLoaderFactory f1, MediationAdLoaderFactory f2) {
        int[] typeMap = DaroMediationTypeMapping.mediationTypeSwitchMap;
        int rank1;
        // A type absent from the switch map reads as 0 and falls to the default branch.
        switch (typeMap[f1.getMediationType().ordinal()]) {
            case 1:
                rank1 = 0;
                break;
            case 2:
                rank1 = 1;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        int rank2;
        switch (typeMap[f2.getMediationType().ordinal()]) {
            case 1:
                rank2 = 0;
                break;
            case 2:
                rank2 = 1;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Example: f1 maps to 2 and f2 to 1, so the ranks are 1 and 0 and the result is positive,
        // placing f1 after f2.
        return ComparisonsKt.compareValues(rank1, rank2);
    }
}
