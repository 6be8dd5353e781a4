/*
 * Two-page onboarding screen. It receives the userId from the starting intent and builds its
 * pages, page colors and page indicator. When the user finishes, it stores that userId in the
 * encrypted preferences that StartActivity reads, then opens PlayActivity with it.
 */
package com.nortalor.guesstheiranswer.onboarding

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.onboarder.OnboarderActivity
import app.onboarder.OnboarderAdapter
import app.onboarder.font.PageChangeListener
import app.onboarder.onboarderPage
import app.onboarding.OnboardingPageBlue
import app.onboarding.OnboardingPageRed
import com.nortalor.guesstheiranswer.PlayActivity

class Onboarding : OnboarderActivity(), PageChangeListener {
    private lateinit var sharedPreferences: SharedPreferences
    lateinit var userId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // this activity listens to its own page changes
        pageChangeListener = this

        // The cast throws if the extra is missing, because null cannot be cast to a non-null
        // String.
        userId = intent.getSerializableExtra("userId") as String

        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        sharedPreferences = EncryptedSharedPreferences.create(
            "shared_prefs",  // file name
            masterKeyAlias,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        val onboardingPagesList = arrayListOf(
            onboarderPage(OnboardingPageRed(this)),
            onboarderPage(OnboardingPageBlue(this))
        )
        // Colors follow page order, so index i of colorList belongs to page i.
        val backgroundColors = onboardingPagesList.map { it.backgroundColor }.toTypedArray()

        colorList = backgroundColors

        val adapter = OnboarderAdapter(this, onboardingPagesList)
        onboarderAdapter = adapter

        viewPagerOnboarder.adapter = adapter
        // The indicator count comes from the same list, so adding a page keeps the pages and dots
        // in step.
        circleIndicatorView.setPageIndicatorCount(onboardingPagesList.size)
    }

    override fun onPageChanged(position: Int) {
    }

    override fun onSkipButtonPressed() {
        super.onSkipButtonPressed()
    }

    override fun onFinishButtonPressed() {
        // The next start finds this id and goes straight to play.
        sharedPreferences.edit().putString("userId", userId).apply()
        val intent = Intent(this, PlayActivity::class.java)
        intent.putExtra("userId", userId)
        startActivity(intent)
        // Finishing removes onboarding from the back stack, so pressing back in PlayActivity does
        // not return here.
        finish()
    }
}
