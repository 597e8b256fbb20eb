/*
 * Shows one banner and one native ad in Compose: a ComposeView set as the content holds a Column
 * with DaroBanner and DaroNative. DaroNative's content lambda lays out the ad's parts through the
 * DaroNative* slot composables. It sizes the icon and media with modifiers and draws the title,
 * body and call-to-action text with Text. Load events go to ExampleActivity.AdViewReport under the
 * names "compose banner" and "compose native".
 */
package droom.daro.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import droom.daro.compose.DaroBanner
import droom.daro.compose.DaroNative
import droom.daro.compose.DaroNativeAdBody
import droom.daro.compose.DaroNativeAdTitle
import droom.daro.compose.DaroNativeCallToAction
import droom.daro.compose.DaroNativeIcon
import droom.daro.compose.DaroNativeMedia
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.model.DaroBannerSize
import droom.daro.example.ExampleApplication.Companion.report

/** A Compose screen with a banner and a native ad drawn in the app's own slots. */
class ComposeExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply {
            setContent {
                Column {
                    DaroBanner(DaroBannerAdUnit("example-banner", DaroBannerSize.BANNER), listener = ExampleActivity.AdViewReport("compose banner"))
                    DaroNative(DaroNativeAdUnit("example-native"), Modifier.fillMaxWidth(), ExampleActivity.AdViewReport("compose native")) {
                        Column {
                            DaroNativeIcon(Modifier.size(40.dp))
                            // The title is reported only when it is non-empty, and ExampleRun
                            // waits for this "compose native title shows" line before moving on.
                            DaroNativeAdTitle { if (it.isNotEmpty()) report("compose native title shows \"$it\""); Text(it) }
                            DaroNativeAdBody { Text(it) }
                            DaroNativeMedia(Modifier.fillMaxWidth().height(120.dp))
                            // Same check as the title: an empty call-to-action text is still drawn
                            // but is not reported.
                            DaroNativeCallToAction { if (it.isNotEmpty()) report("compose native call-to-action shows \"$it\""); Text(it) }
                        }
                    }
                }
            }
        })
    }
}
