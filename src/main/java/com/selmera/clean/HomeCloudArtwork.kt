package com.selmera.clean

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Decoded cloud images by URL, a few screens' worth.
private val homeCloudImages = LruCache<String, Bitmap>(48)

/**
 * Server-verified artwork by https URL (then fallbackUrl); the bundled fallback drawable shows while
 * it loads or when neither loads.
 */
@Composable
fun HomeCloudArtwork(url: String?, modifier: Modifier = Modifier, fallbackUrl: String? = null, label: String = "artwork") {
    // A cached bitmap for url shows at once, without waiting on the load. Changing url or
    // fallbackUrl restarts the load.
    val bitmap by produceState(url?.let { homeCloudImages.get(it) }, url, fallbackUrl) {
        value = withContext(Dispatchers.IO) {
            // Non-https addresses are skipped. If none loads, the value becomes null and the
            // fallback drawable shows.
            listOfNotNull(url, fallbackUrl).filter { it.startsWith("https://") }.firstNotNullOfOrNull { address ->
                homeCloudImages.get(address) ?: runCatching {
                    val connection = (URL(address).openConnection() as HttpURLConnection).apply { connectTimeout = 12000; readTimeout = 18000 }
                    // A failed connection or undecodable data gives null, and the load moves on to
                    // fallbackUrl. Only decoded bitmaps are cached.
                    try { connection.inputStream.use { BitmapFactory.decodeStream(it) } } finally { connection.disconnect() }
                }.getOrNull()?.also { homeCloudImages.put(address, it) }
            }
        }
    }
    bitmap?.let { Image(it.asImageBitmap(), label, modifier, contentScale = ContentScale.Crop) }
        ?: Image(painterResource(R.drawable.artwork_fallback), label, modifier, contentScale = ContentScale.Crop)
}
