/*
 * Runs the whole app under Robolectric as a manual start. The companion's class hooks serve stub
 * files for the config and IP lookup paths and point the three system properties that
 * NetCheckConfig reads at that server, so every request stays local. The test then follows the
 * chain of started activities. Each one is built, idled for a few frames, drawn into a bitmap and
 * saved, and the activity it starts next becomes the current screen.
 */
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import server.ReplacementServer
import java.io.File
import java.time.Duration

/**
 * The start: the host's part and no more. It starts the replacement server, points the app's
 * settings at it, lets Robolectric boot the manifest's Application, starts the launcher activity
 * that the manifest names and runs the main looper in real time, printing each screen as it comes
 * to the front and writing a PNG of it to target/screens/. It ends once the home screen shows, or
 * after 30 s.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * The server lives in the companion so the static class hooks can start it before the app
     * boots and stop it after the test.
     */
    companion object {
        lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServers() {
            server = ReplacementServer(
                mapOf("/config" to File("stubs/server/config.json"), "/ip" to File("stubs/server/ipinfo.json"))
            )
            // These are set in the class hook, so the Application built for the test already reads
            // the local addresses.
            System.setProperty("app.config.url", server.url("/config"))
            System.setProperty("app.iplookup.url", server.url("/ip"))
            System.setProperty("app.report.url", server.url("/report"))
        }

        @AfterClass
        @JvmStatic
        fun stopServers() = server.stop()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A device starts the manifest's content providers; Robolectric does not
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // No auto-connect roll for this run: it would tap connect at once
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("cache_key" to "-1"))
        // Frames follow the clock, as on a device, so animations run in real time
        ShadowChoreographer.setPaused(true)
        // With the choreographer paused, a frame is posted every 16 ms of looper time, about 60
        // per second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // This is null when the manifest names no launcher activity; the loop then only waits out
        // its time.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val shots = File("target/screens").apply { mkdirs() }
        val end = System.currentTimeMillis() + 30_000
        var current: Activity? = null
        while (System.currentTimeMillis() < end) {
            intent?.let {
                // The intent's component names the class to build; setup drives the activity
                // through create, start and resume.
                current = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it)
                    .setup().get()
                val name = current!!.javaClass.simpleName
                println("screen: $name")
                // Each idle runs one frame: step the clock so the first half second draws
                repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
                val root = current!!.window.decorView
                // A view not yet laid out has a zero width or height, and createBitmap rejects
                // zero, so both sides are at least 1 pixel.
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // The file is named by the activity's simple name, so a screen shown twice
                // overwrites its earlier picture.
                File(shots, "$name.png").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
                if (name == "Home0826") return
            }
            // Each pass adds a real sleep plus 100 ms of looper time, so delayed navigation such
            // as a timed launch screen can fire.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // This is null until the current screen starts another, so the next pass only idles
            // again.
            intent = shadowOf(current).nextStartedActivity
        }
    }
}
