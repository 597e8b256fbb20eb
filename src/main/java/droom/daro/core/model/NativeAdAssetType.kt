/*
 * Names the native ad assets an implementation can report via getAssetTypes.
 */
package droom.daro.core.model

enum class NativeAdAssetType {
    TITLE,
    BODY,
    ICON,
    MEDIA,
    CALL_TO_ACTION,
    ADVERTISER,
}
