package com.nortalor.guesstheiranswer

import android.app.Application
import app.api.ApiClient

class App : Application() {
    /**
     * This runs before any activity of the process is created.
     */
    override fun onCreate() {
        super.onCreate()
        // StartActivity and PlayActivity take ApiClient.retrofit when they are constructed.
        ApiClient.getRetrofit()
    }
}
