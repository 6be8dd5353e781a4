// The host's part of a start under Robolectric, shared by the start command and the tests.
package stubs

import android.os.Looper
import app.api.ApiClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

object Host {
    /**
     * Installs the keystore stand-in and points the app at [server] before its first screen. Frames
     * run only when the main looper's clock moves, so the splash's endless pulse can't hold idle().
     * As on a device, an exception that nothing catches on the main thread ends the run.
     */
    fun start(server: GameServer) {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
        FakeAndroidKeyStore.install()
        ShadowChoreographer.setPaused(true)
        System.setProperty("api.base.url", server.baseUrl)
        ApiClient.retrofit = null
        RuntimeEnvironment.getApplication().onCreate()
    }

    /**
     * Runs the main looper in 10 ms steps of its clock (a pending frame holds plain messages back)
     * until [condition] holds or [timeoutMs] of real time pass.
     */
    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * Moves the main looper's clock by [millis] in 10 ms steps, running what falls due on the way,
     * frames and what those tasks post included.
     */
    fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idle()
        repeat((millis / 10).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }
    }
}
