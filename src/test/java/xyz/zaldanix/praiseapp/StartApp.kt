/*
 * Launches the app's launcher activity, prints the header, hymn title and first four stanza lines,
 * then renders the whole window into a PNG. Native graphics mode gives the drawing real pixels.
 */
package xyz.zaldanix.praiseapp

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The app's start here: Robolectric launches it as a device would; run by the README's command. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Screens.launch()
        println("Header: " + Screens.text(activity, R.id.header_view_title))
        println("Hymn:   " + Screens.text(activity, R.id.subTitle))
        println(Screens.firstLines(activity).lines().take(4).joinToString("\n"))
        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The relative path resolves against the working directory, and the target folder must
        // already exist or opening the stream throws.
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/screen.png")
    }
}
