/*
 * Final class with no fields or methods.
 */
package droom.daro.mediation.sdk.settings;

public final class ConfigHolder {
}
