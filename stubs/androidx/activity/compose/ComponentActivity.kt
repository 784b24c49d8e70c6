// Stand-in for androidx.activity.compose.setContent (not served here): keeps the content on the Activity,
// wrapped with LocalContext, LocalConfiguration, LocalLifecycleOwner and LocalViewModelStoreOwner, for a host to show.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val activity = this
    this.content = {
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalConfiguration provides activity.resources.configuration,
            LocalLifecycleOwner provides activity,
            LocalViewModelStoreOwner provides activity,
        ) { content() }
    }
}
