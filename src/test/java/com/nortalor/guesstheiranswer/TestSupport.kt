/*
 * Helpers shared by the screen tests: opening the app's encrypted preferences with the same file
 * name and schemes, cutting the network, and waiting for the next started screen.
 */
package com.nortalor.guesstheiranswer

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Host

/** The app's encrypted preferences, opened as its screens open them. */
fun appPrefs(): SharedPreferences = EncryptedSharedPreferences.create(
    "shared_prefs",
    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
    RuntimeEnvironment.getApplication(),
    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
)

fun goOffline() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    // Robolectric's connectivity shadow then reports no active network, while any running server
    // keeps going.
    shadowOf(connectivity).setActiveNetworkInfo(null)
}

/** Waits for the next screen that [activity] starts. */
fun nextStarted(activity: Activity): Intent {
    var intent: Intent? = null
    // nextStartedActivity hands each intent out once, so it is captured inside the wait instead of
    // being read again afterwards.
    assertTrue("no screen started", Host.waitFor { shadowOf(activity).nextStartedActivity?.also { intent = it } != null })
    return intent!!
}
