package droom.daro.core.model

import android.graphics.Color

/**
 * Configuration options for the light popup ad view.
 * All color values are specified as ARGB integers (e.g., Color.parseColor("#FF0000")).
 *
 * @property backgroundColor The color of the overlay covering the entire screen.
 * @property containerColor The background color of the main card container.
 * @property adMarkLabelTextColor The text color of the "AD" mark label.
 * @property adMarkLabelBackgroundColor The background color of the "AD" mark label.
 * @property titleColor The primary color for the ad title.
 * @property bodyColor The secondary color for the ad description/body text.
 * @property ctaBackgroundColor The background color for the Call-To-Action button.
 * @property ctaTextColor The text color for the Call-To-Action button.
 * @property closeButtonText The text to display on the close button.
 * @property closeButtonColor The text color for the close button.
 */
data class DaroLightPopupAdOptions(
    // `Color` is an Android class, so the default value can be created directly.
    val backgroundColor: Int =
        Color.parseColor("#E6000000"),
    val containerColor: Int =
        Color.parseColor("#18181B"),
    val adMarkLabelTextColor: Int =
        Color.parseColor("#FFFFFF"),
    val adMarkLabelBackgroundColor: Int =
        Color.parseColor("#33FFFFFF"),
    val titleColor: Int =
        Color.parseColor("#F7FAFF"),
    val bodyColor: Int =
        Color.parseColor("#71717A"),
    val ctaBackgroundColor: Int =
        Color.parseColor("#FC314C"),
    val ctaTextColor: Int =
        Color.parseColor("#FFFFFF"),
    val closeButtonText: String =
        "Close",
    val closeButtonColor: Int =
        Color.parseColor("#F7FAFF")
)
