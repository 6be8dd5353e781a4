/*
 * Robolectric tests of the launch screen against a GameServer. They cover the splash layout and
 * its alternating logo animation, the first-start and returning-user routes to onboarding or play,
 * how the stored UUID is made, the update, notice and no-network dialogs with their buttons, and
 * the shared Retrofit client's base-URL check. The server a test starts is remembered so it can be
 * stopped afterwards.
 */
package com.nortalor.guesstheiranswer

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiClient
import app.ui.ViewIds
import com.nortalor.guesstheiranswer.onboarding.Onboarding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.GameServer
import stubs.Host
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    /**
     * Null when a test never sets it, and the cleanup then has nothing to stop.
     */
    private var server: GameServer? = null

    private fun start(server: GameServer = GameServer()): StartActivity {
        this.server = server
        Host.start(server)
        return Robolectric.buildActivity(StartActivity::class.java).setup().get()
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * Returns the latest dialog and fails unless it is showing.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * The background drawable appears once loading ends. The logo's animation object then changes
     * every 1.5 s, and the third is the same instance as the first, so two animations alternate.
     */
    @Test
    fun splashShowsItsLayoutAndTheLogoAlternatesEveryOneAndAHalfSeconds() {
        val activity = start()
        assertTrue(Host.waitFor { activity.findViewById<ImageView>(ViewIds.imageViewBackground).drawable != null })
        val logo = activity.findViewById<ImageView>(ViewIds.imageView)
        val first = logo.animation
        assertNotNull(first)
        Host.advance(1500)
        val second = logo.animation
        assertNotSame(first, second)
        Host.advance(1500)
        assertSame(first, logo.animation)
    }

    /**
     * With empty preferences the next screen is Onboarding, carrying the server's user id. A
     * parseable UUID is stored under userUUID, since fromString throws otherwise. userId stays
     * empty, because onboarding stores it on finish, and the splash finishes.
     */
    @Test
    fun firstStartStoresANewUuidAndOpensOnboardingWithTheServersUserId() {
        val activity = start()
        val next = nextStarted(activity)
        assertEquals(Onboarding::class.java.name, next.component!!.className)
        assertEquals("user1", next.getSerializableExtra("userId"))
        UUID.fromString(appPrefs().getString("userUUID", ""))
        assertEquals("", appPrefs().getString("userId", ""))
        assertTrue(activity.isFinishing)
    }

    /**
     * The first launch stores a UUID. With userId then stored, a second launch goes to play with
     * that id and keeps the same UUID.
     */
    @Test
    fun startWithStoredIdsOpensPlayWithThatId() {
        val server = GameServer()
        nextStarted(start(server))
        val uuid = appPrefs().getString("userUUID", "")
        appPrefs().edit().putString("userId", "user1").commit()

        val next = nextStarted(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        assertEquals(PlayActivity::class.java.name, next.component!!.className)
        assertEquals("user1", next.getSerializableExtra("userId"))
        assertEquals(uuid, appPrefs().getString("userUUID", ""))
    }

    /**
     * Either value missing, an id with an empty UUID or a UUID with an empty id, makes a launch
     * replace the UUID with a fresh valid one.
     */
    @Test
    fun aMissingStoredValueGetsANewUuid() {
        start()
        for ((userId, uuid) in listOf("user1" to "", "" to "old-uuid")) {
            appPrefs().edit().putString("userId", userId).putString("userUUID", uuid).commit()
            Robolectric.buildActivity(StartActivity::class.java).setup()
            val stored = appPrefs().getString("userUUID", "")!!
            assertNotEquals(uuid, stored)
            UUID.fromString(stored)
        }
    }

    /**
     * A server built with minVersion = 3 makes this version outdated. The update dialog's first
     * button opens a market: URI while the dialog and the screen stay open, and its second,
     * visible button finishes the screen.
     */
    @Test
    fun anOutdatedVersionShowsUpdateWhoseButtonsOpenTheStoreAndExit() {
        val activity = start(GameServer(minVersion = 3))
        assertTrue(Host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = dialog()
        assertEquals("Update required", dialog.findViewById<TextView>(R.id.textViewTitle).text.toString())
        dialog.findViewById<Button>(R.id.buttonAction1).performClick()
        val store = nextStarted(activity)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market", store.data!!.scheme)
        assertTrue(dialog.isShowing)
        assertTrue(!activity.isFinishing)

        val exit = dialog.findViewById<Button>(R.id.buttonAction2)
        assertEquals(View.VISIBLE, exit.visibility)
        exit.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * A notice shows its title and text, hides the second button and turns the first into EXIT,
     * which finishes the screen.
     */
    @Test
    fun aNoticeShowsItsTitleAndTextWithOneExitButton() {
        val activity = start(GameServer(noticeTitle = "Maintenance", noticeText = "Back soon."))
        assertTrue(Host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = dialog()
        assertEquals("Maintenance", dialog.findViewById<TextView>(R.id.textViewTitle).text.toString())
        assertEquals("Back soon.", dialog.findViewById<TextView>(R.id.textViewDescription).text.toString())
        assertEquals(View.GONE, dialog.findViewById<Button>(R.id.buttonAction2).visibility)
        val exit = dialog.findViewById<Button>(R.id.buttonAction1)
        assertEquals("EXIT", exit.text.toString())
        exit.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Offline before launch, the no-network dialog is already showing once setup returns. Its
     * single button starts StartActivity again and finishes this one.
     */
    @Test
    fun offlineShowsNoNetworkAndTryAgainRestarts() {
        Host.start(GameServer().also { server = it })
        goOffline()
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val dialog = dialog()
        assertEquals("No internet connection", dialog.findViewById<TextView>(R.id.textViewTitle).text.toString())
        assertEquals(View.GONE, dialog.findViewById<Button>(R.id.buttonAction2).visibility)
        dialog.findViewById<Button>(R.id.buttonAction1).performClick()
        assertEquals(StartActivity::class.java.name, nextStarted(activity).component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * With the network up but the server stopped, the failed request also ends in the no-network
     * dialog.
     */
    @Test
    fun anUnreachableServerShowsNoNetwork() {
        Host.start(GameServer().also { it.stop() })
        Robolectric.buildActivity(StartActivity::class.java).setup()
        assertTrue(Host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("No internet connection", dialog().findViewById<TextView>(R.id.textViewTitle).text.toString())
    }

    /**
     * ApiClient keeps one Retrofit: the field and repeated getRetrofit calls give the same object.
     * Clearing the field and running App.onCreate with a base URL that lacks its trailing slash
     * must throw Retrofit's IllegalArgumentException. The property is cleared in finally so later
     * tests get the default URL.
     */
    @Test
    fun apiClientIsSharedAndRefusesABaseUrlWithoutTrailingSlash() {
        val activity = start()
        assertSame(ApiClient.retrofit, ApiClient.getRetrofit())
        assertSame(ApiClient.getRetrofit(), ApiClient.getRetrofit())
        assertNotNull(activity.apiService)

        System.setProperty("api.base.url", "http://localhost/game")
        ApiClient.retrofit = null
        try {
            RuntimeEnvironment.getApplication().onCreate()
            fail("a base URL without a trailing slash was taken")
        } catch (e: IllegalArgumentException) {
            assertEquals("baseUrl must end in /: http://localhost/game", e.message)
        } finally {
            System.clearProperty("api.base.url")
        }
    }
}
