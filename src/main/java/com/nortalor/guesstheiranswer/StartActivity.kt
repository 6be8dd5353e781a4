/*
 * Entry screen that animates a logo over a background and loads or creates the stored user
 * identifiers. When a network is present, it sends them with a version code to loadStartInfo
 * inside lifecycleScope. Otherwise it shows a blocking dialog whose button recreates this screen.
 * showDialog builds one of three full-screen dialog variants. The identifiers live in an encrypted
 * preferences file that Onboarding opens by the same name.
 */
package com.nortalor.guesstheiranswer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.api.ApiClient
import app.api.ApiService
import app.ui.AnimationToggler
import app.ui.ViewIds
import app.ui.loadStartInfo
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

class StartActivity : AppCompatActivity() {

    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Filled from preferences in onCreate. It stays empty until then, and also when nothing is
     * stored.
     */
    var userId: String = ""
    private var userUUID: String = ""

    /**
     * Created when the activity object is constructed; the !! throws if ApiClient.retrofit is
     * still null at that point.
     */
    val apiService = ApiClient.retrofit!!.create(ApiService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_activity)
        Glide.with(findViewById<ImageView>(ViewIds.imageViewBackground)).load(R.drawable.background).into(findViewById(ViewIds.imageViewBackground))
        val logoZoomIn: Animation
        val logoZoomOut: Animation
        val handler: Handler

        // hide navbar and statusbar -----------------------------
        val decorView = window.decorView
        // With SYSTEM_UI_FLAG_IMMERSIVE, the hidden bars come back only after a swipe from the
        // screen edge, not on any touch.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        // hide navbar and statusbar -----------------------------

        // loading animation ------------------------
        logoZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
        logoZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out)

        // A mutable box, starting true, so AnimationToggler can change the flag between its posted
        // runs.
        val zoomInNext = Ref.BooleanRef().apply { element = true }
        handler = Handler(Looper.getMainLooper())

        // Posting to the main looper makes the first run happen after onCreate returns.
        handler.post(
            AnimationToggler(this, zoomInNext, logoZoomIn, logoZoomOut, handler)
        )
        // loading animation ------------------------

        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        sharedPreferences = EncryptedSharedPreferences.create(
            "shared_prefs",  // file name
            masterKeyAlias,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // getString returns the default when the key is missing, and toString() turns the nullable
        // result into a String.
        userId = sharedPreferences.getString("userId", "").toString()
        userUUID = sharedPreferences.getString("userUUID", "").toString()

        // A new UUID is generated and saved when either value is missing; userId itself is not
        // written here.
        if (userUUID == "" || userId == "") {
            userUUID = UUID.randomUUID().toString()
            sharedPreferences.edit().putString("userUUID", userUUID).apply()
        }

        // if internet is ON -----------------------------------------------------------------
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // This checks only that an active network exists, not that it actually reaches the
        // internet.
        val isConnected: Boolean = activeNetwork != null
        if (isConnected) {
            val requestData = JSONObject()
            requestData.put("user_id", userId)
            requestData.put("user_uuid", userUUID)
            // Sent as a string, not a number.
            requestData.put("version_code", "2")

            // The coroutine is cancelled when the activity is destroyed.
            lifecycleScope.launch {
                loadStartInfo(requestData)
            }
        } else {
            // The NO_NETWORK variant ignores title and info, so empty strings are passed.
            showDialog("", "", DialogType.NO_NETWORK)
        }
        // if internet is ON -----------------------------------------------------------------
    }

    fun showDialog(title: String, info: String, type: DialogType) {
        // Skips the dialog once the activity is finishing, since adding a window for a finishing
        // activity can fail.
        if (!isFinishing) {
            val dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
            dialog.apply {
                // Because it is not cancelable, back presses and outside taps cannot close it;
                // only the buttons act.
                setCancelable(false)
                setContentView(R.layout.dialog_start_activity)

                val imageViewBackground = findViewById<ImageView>(R.id.imageViewBackground)
                val textViewTitle = findViewById<TextView>(R.id.textViewTitle)
                val textViewDescription = findViewById<TextView>(R.id.textViewDescription)
                val buttonAction1 = findViewById<Button>(R.id.buttonAction1)
                val buttonAction2 = findViewById<Button>(R.id.buttonAction2)

                Glide.with(imageViewBackground).load(R.drawable.background).into(imageViewBackground)
                when (type) {
                    DialogType.UPDATE -> {
                        textViewTitle.text = "Update required"
                        textViewDescription.text =
                            "Game needs to be updated in order to access new features."
                        buttonAction1.text = "UPDATE"
                        buttonAction2.text = "EXIT"
                    }
                    DialogType.NO_NETWORK -> {
                        textViewTitle.text = "No internet connection"
                        textViewDescription.text = "Internet connection is required."
                        buttonAction1.text = "TRY AGAIN"
                        // Only the UPDATE dialog uses the second button; the other types hide it.
                        buttonAction2.text = ""

                        if (buttonAction2.isVisible) {
                            buttonAction2.visibility = View.GONE
                        }
                    }
                    DialogType.INFO_TEXT_EXIT -> {
                        textViewTitle.text = title
                        textViewDescription.text = info
                        buttonAction1.text = "EXIT"
                        buttonAction2.text = ""

                        if (buttonAction2.isVisible) {
                            buttonAction2.visibility = View.GONE
                        }
                    }
                }

                // On `UPDATE` the dialog stays open when the user returns from the store. Trying
                // again closes it before this screen restarts.
                buttonAction1.setOnClickListener { view: View? ->
                    if (type == DialogType.UPDATE) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.example.app")
                            )
                        )
                    } else if (type == DialogType.NO_NETWORK) {
                        dismiss()
                        restart()
                    } else if (type == DialogType.INFO_TEXT_EXIT) {
                        this@StartActivity.finish()
                    }
                }

                // For NO_NETWORK and INFO_TEXT_EXIT this button is hidden, so only UPDATE gives it
                // an action.
                buttonAction2.setOnClickListener { view: View? ->
                    if (type == DialogType.UPDATE) {
                        this@StartActivity.finish()
                    }
                }

                show()
            }
        }
    }

    enum class DialogType {
        UPDATE,
        NO_NETWORK,
        INFO_TEXT_EXIT
    }

    private fun restart()  {
        // Starting a fresh instance and finishing this one makes onCreate run again, which
        // rechecks the network and the stored ids.
        val intent = Intent(applicationContext, StartActivity::class.java)
        this@StartActivity.startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Companion fields are shared by every instance for the life of the process and are not
         * saved to preferences.
         */
        var lastAdTime = 0
        var adIntervalSeconds = 60
    }
}
