/*
 * Memberless marker type for the result returned by NetworkAdapter.initialize.
 */
package droom.daro.mediation.sdk.adapters;

public interface AdapterInitResult {
}
