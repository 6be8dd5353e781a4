package com.nortalor.guesstheiranswer.onboarding

import android.content.SharedPreferences
import android.os.Bundle
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.onboarding.OnboardingPageBlue
import app.onboarding.OnboardingPageRed
import f.w.s

class Onboarding : g.c.a.a(), g.c.a.h.a {
    private lateinit var sharedPreferences: SharedPreferences
    lateinit var userId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // this activity listens to its own page changes
        H = this

        // `as String` throws if the "userId" extra is absent or null.
        userId = intent.getSerializableExtra("userId") as String

        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // This opens the same encrypted file as `StartActivity`, so the stored user values are
        // shared.
        sharedPreferences = EncryptedSharedPreferences.create(
            "shared_prefs",  // file name
            masterKeyAlias,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        val onboardingPagesList = arrayListOf(
            s.R(OnboardingPageRed(this)),
            s.R(OnboardingPageBlue(this))
        )
        // Each page's colour stays at the same index as its page, so pages and colours line up.
        val backgroundColors = onboardingPagesList.map { it.a_3 }.toTypedArray()

        F = backgroundColors

        val adapter = g.c.a.b(this, onboardingPagesList)
        E = adapter

        viewPagerOnboarder.adapter = adapter
        // The indicator count must equal the page count so the dots match the pages.
        circleIndicatorView.setPageIndicatorCount(onboardingPagesList.size)
    }

    override fun c(position: Int) {
    }

    override fun q() {
        super.q()
    }
}
