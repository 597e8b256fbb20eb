/*
 * The success result of adapter initialization, shared through its single instance field.
 */
package droom.daro.mediation.sdk.adapters;

public final class SuccessResult implements AdapterInitResult {
   public static final SuccessResult instance = new SuccessResult();
}
