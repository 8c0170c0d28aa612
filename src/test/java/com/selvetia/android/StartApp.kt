package com.selvetia.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.firebase.StandIn
import java.io.File
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app at its launcher activity with the stand-in server's data from stubs/sample-data.json,
 * follows the screens it opens until it settles, prints the last one with its visible texts and saves a
 * screenshot to target/start-screen.png. Not a test (plain `mvn test` skips it):
 * `mvn -B test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        StandIn.reset()
        StandIn.load(File("stubs/sample-data.json").readText())
        // The manifest's first MAIN/LAUNCHER activity (the second one is the admin console).
        val launcher = File("src/main/AndroidManifest.xml").readText().split("<activity ")
            .first { "android.intent.category.LAUNCHER" in it }.substringAfter("android:name=\"").substringBefore('"')
        var intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, app.packageName + launcher)
        var activity: Activity = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()
        var quiet = 0
        while (quiet < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val next = shadowOf(activity).nextStartedActivity
            if (next?.component != null && next.component!!.packageName == app.packageName) {
                intent = next
                println("Opened: ${next.component!!.shortClassName}")
                activity = launch(Class.forName(next.component!!.className) as Class<Activity>, next).get()
                quiet = 0
            } else quiet++
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }
}
