/*
 * Checks the application's startup and its return from the background. The first test runs
 * onCreate against a local IP lookup stub and follows the answer into NetCheckClient and the
 * region flag. The other two put the home screen in the background for a set time and check what
 * it starts on return.
 */
package app

import android.app.Activity
import android.os.Looper
import app.netcheck.NetCheckClient
import app.vpn.service.AppSettings
import com.gartelor.space.fast.secure.tool.Home0826
import com.gartelor.space.fast.secure.tool.Launch0826
import com.tencent.mmkv.MMKV
import core.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun setUp() = TestState.reset()

    @Test
    fun applicationRunsItsMainProcessSetupAndTheIpAnswerReachesTheRegionCheck() {
        val server = ReplacementServer(mapOf("/ip" to File("stubs/server/ipinfo.json")))
        try {
            System.setProperty("app.iplookup.url", server.url("/ip"))
            // Cleared so the wait below passes only on the new answer.
            NetCheckClient.ipInfo = ""
            // Called again by hand so the main process setup runs after the property points at the
            // local server.
            RuntimeEnvironment.getApplication().onCreate()
            assertTrue(MMKV.defaultMMKV().encode("probe", "kept"))
            assertEquals(RuntimeEnvironment.getApplication(), AppContext.getApplication())
            assertTrue(TestState.runUntil { NetCheckClient.ipInfo.isNotEmpty() })
            assertEquals(File("stubs/server/ipinfo.json").readText(), NetCheckClient.ipInfo)
            assertTrue(AppSettings.regionRestricted)
            // The lookup must have sent a User-Agent header, in any letter case.
            assertTrue(server.requests.first().headers.keys.any { it.equals("User-Agent", true) })
        } finally {
            System.setProperty("app.iplookup.url", "http://127.0.0.1:1/ip")
            server.stop()
        }
    }

    /**
     * Builds and resumes the home screen, then moves it to the background. It advances the looper
     * clock by millis and brings the screen back. It returns the class of whatever the screen
     * started, or null.
     */
    private fun backgroundFor(millis: Long): Class<*>? {
        val home = Robolectric.buildActivity(Home0826::class.java).setup()
        home.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        home.start().resume()
        return shadowOf(home.get() as Activity).nextStartedActivity?.component?.className?.let(Class<*>::forName)
    }

    @Test
    fun anAppBackFromMoreThanThreeSecondsInTheBackgroundReopensTheLaunchScreen() {
        // 3500 ms is past the three-second limit.
        assertEquals(Launch0826::class.java, backgroundFor(3500))
    }

    @Test
    fun anAppBackWithinThreeSecondsStaysWhereItWas() {
        // 500 ms is within the limit, so nothing is started.
        assertNull(backgroundFor(500))
    }
}
