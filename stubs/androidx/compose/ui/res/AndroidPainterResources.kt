// Stand-in for the Android-only androidx.compose.ui.res.painterResource(id: Int): decodes the drawable through the
// Context's resources and paints it.
package androidx.compose.ui.res

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext

@Composable
fun painterResource(id: Int): Painter {
    val resources = LocalContext.current.resources
    // Bitmaps only; androidx also loads vectors.
    return remember(resources, id) { BitmapPainter(BitmapFactory.decodeResource(resources, id).asImageBitmap()) }
}
