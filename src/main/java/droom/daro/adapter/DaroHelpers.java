/*
 * Declares an empty final class with no fields, methods or state.
 */
package droom.daro.adapter;

public final class DaroHelpers {
}
