/*
 * Runs the question-and-vote game screen: it fetches batches of six-option questions from the
 * server, shows one at a time with a countdown, takes a single pick per question and then reveals
 * vote counts with percentages. In onCreate the stored voted IDs are loaded and the first batch is
 * requested, and its arrival calls showNextQuestion; the option buttons go through vote,
 * updateCountdown reveals the results, and the Next button calls showNextQuestion again. The
 * answered and canAnswer flags, the questions list with its questionIndex, and the comma-separated
 * votedQuestions string are shared by these methods. votedQuestions is persisted in encrypted
 * preferences and sent with every fetch, and an interstitial ad is shown at most once per interval
 * tracked on StartActivity.
 */
package com.nortalor.guesstheiranswer

import android.animation.ObjectAnimator
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.api.ApiClient
import app.api.ApiService
import app.ui.AdInitializationListener
import app.ui.CountdownTicker
import app.ui.InterstitialReloadListener
import app.ui.ViewIds
import app.ui.game.sendVote
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.nortalor.guesstheiranswer.model.Question
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Holds all game state in plain fields, so every method reads and writes them on the main thread:
 * button clicks, Handler posts to the main looper, and lifecycleScope coroutines all run there.
 */
class PlayActivity : AppCompatActivity() {
    /**
     * Resolved once when the activity is constructed; the !! makes construction throw if ApiClient
     * returns no Retrofit instance.
     */
    val repository = ApiClient.getRetrofit()!!.create(ApiService::class.java)
    lateinit var currentQuestion: Question
    /**
     * True only while a shown question is open for a pick; showNextQuestion sets it and vote
     * clears it.
     */
    var canAnswer = false
    /**
     * Set by vote on the first accepted pick and read by updateCountdown to choose between the
     * results view and the expired message.
     */
    var answered = false
    /**
     * Set once a fetch returns an empty list; it stops showNextQuestion from prefetching and is
     * never cleared here.
     */
    var noMoreQuestions = false
    /**
     * Comma-separated question IDs this device has voted on, e.g. "q7,q12"; it is persisted under
     * "vq" and sent as voted_questions in every fetch.
     */
    var votedQuestions = ""
    /**
     * Recomputed for each shown question; when true, a pick still updates the local counts but is
     * neither stored nor sent again.
     */
    var alreadyVoted: Boolean = false
    /**
     * Starts at -1 because showNextQuestion increments before reading, so the first question shown
     * is index 0.
     */
    var questionIndex = -1
    /**
     * Only ever appended to, so indices already handed out stay valid while later batches arrive.
     */
    var questions: MutableList<Question> = ArrayList()
    lateinit var animationZoomInCountdown: Animation
    lateinit var animationZoomOutCountdown: Animation
    lateinit var animationZoomIn0_9: Animation
    lateinit var animationFadeIn300: Animation
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var adView: AdView
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Must arrive in the launching intent as a String extra named "userId"; it goes into both the
     * fetch and the vote request bodies.
     */
    private lateinit var userId: String

    /**
     * Order matters here: userId and votedQuestions must be set before getQuestions builds its
     * request, and the option buttons must exist before their listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.play_activity)
        Glide.with(findViewById<ImageView>(ViewIds.imageViewBackground))
            .load(R.drawable.background)
            .into(findViewById<ImageView>(ViewIds.imageViewBackground))

        this.hideSystemUi()
        // The cast has no fallback, so a missing or non-String extra makes onCreate throw.
        userId = intent.getSerializableExtra("userId") as String

        // Create or retrieve the Master Key for encryption/decryption
        val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // Initialize/open an instance of EncryptedSharedPreferences on below line.
        sharedPreferences = EncryptedSharedPreferences.create(
            // passing a file name to share a preferences
            "shared_prefs",
            masterKeyAlias,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        this.animationZoomInCountdown = AnimationUtils.loadAnimation(
            this,
            R.anim.zoom_in_countdown
        )
        this.animationZoomOutCountdown = AnimationUtils.loadAnimation(
            this,
            R.anim.zoom_out_countdown
        )
        this.animationZoomIn0_9 = AnimationUtils.loadAnimation(
            this,
            R.anim.zoom_in_0_9
        )
        this.animationFadeIn300 = AnimationUtils.loadAnimation(
            this,
            R.anim.fade_in_300
        )

        // Loaded before the first fetch so the request already carries the IDs voted on in earlier
        // sessions.
        this.votedQuestions = sharedPreferences.getString("vq", "").toString()
        // Passing true makes the first non-empty batch call showNextQuestion, which is what puts
        // the first question on screen; offline, only a toast appears.
        this.getQuestions(true)
        MobileAds.initialize(
            this,
            AdInitializationListener.instance
        )
        adView = AdView(this)
        findViewById<FrameLayout>(ViewIds.adViewContainer).addView(this.adView)

        this.adView.setAdUnitId("BANNER_AD_UNIT_ID")

        val display: android.view.Display =
            getWindowManager().getDefaultDisplay()
        val outMetrics =
            DisplayMetrics()
        display.getMetrics(outMetrics)
        val density: Float = outMetrics.density
        // The container has usually not been measured yet during onCreate, so its width reads 0.
        var adWidthPixels: Float =
            findViewById<FrameLayout>(ViewIds.adViewContainer).getWidth().toFloat()
        // Falls back to the full screen width when the container has no width yet.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Converts pixels to dp for the adaptive banner: 1080 px at density 2.625 gives 1080 /
        // 2.625 = 411.4, truncated to 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        val adSize: AdSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
            )
        this.adView.setAdSize(adSize)

        val adRequest: AdRequest =
            AdRequest.Builder().build()
        this.adView.loadAd(adRequest)

        // A single interstitial is created and loaded here; updateCountdown only shows it when
        // isLoaded reports true.
        this.mInterstitialAd = InterstitialAd(this)
        this.mInterstitialAd.adUnitId = "INTERSTITIAL_AD_UNIT_ID"
        this.mInterstitialAd.loadAd(AdRequest.Builder().build())
        this.mInterstitialAd.adListener = InterstitialReloadListener(this)

        // Each option listener ignores the clicked view, looks its button up again and passes it
        // to vote with the option number 1 to 6.
        findViewById<Button>(ViewIds.buttonNext)
            .setOnClickListener(View.OnClickListener { view: View? -> this.showNextQuestion() })
        findViewById<Button>(ViewIds.buttonSelectOption1)
            .setOnClickListener(View.OnClickListener { view: View? ->
                this.vote(
                    1,
                    findViewById<Button>(ViewIds.buttonSelectOption1)
                )
            })
        findViewById<Button>(ViewIds.buttonSelectOption2)
            .setOnClickListener(View.OnClickListener { view: View? ->
                this.vote(
                    2,
                    findViewById<Button>(ViewIds.buttonSelectOption2)
                )
            })
        findViewById<Button>(ViewIds.buttonSelectOption3)
            .setOnClickListener(View.OnClickListener { view: View? ->
                this.vote(
                    3,
                    findViewById<Button>(ViewIds.buttonSelectOption3)
                )
            })
        findViewById<Button>(ViewIds.buttonSelectOption4)
            .setOnClickListener(View.OnClickListener { view: View? ->
                this.vote(
                    4,
                    findViewById<Button>(ViewIds.buttonSelectOption4)
                )
            })
        findViewById<Button>(ViewIds.buttonSelectOption5)
            .setOnClickListener(View.OnClickListener { view: View? ->
                this.vote(
                    5,
                    findViewById<Button>(ViewIds.buttonSelectOption5)
                )
            })
        findViewById<Button>(ViewIds.buttonSelectOption6)
            .setOnClickListener(View.OnClickListener { view: View? ->
                this.vote(
                    6,
                    findViewById<Button>(ViewIds.buttonSelectOption6)
                )
            })
    }

    /**
     * Reapplies the immersive flags when the activity comes back from being stopped, since the
     * system can clear them while the screen is away.
     */
    override fun onRestart() {
        super.onRestart()
        this.hideSystemUi()
    }

    override fun onDestroy() {
        // Releases the banner before the activity's own teardown runs.
        adView.destroy()
        super.onDestroy()
    }

    /**
     * Vote questions using web service API.
     *
     * @param vote : option number
     * @param selectOptionButton Option button
     */
    fun vote(vote: Int, selectOptionButton: Button) {
        // The press animation plays on every tap, even when the pick is refused because the
        // question is already answered or closed.
        selectOptionButton.startAnimation(this.animationZoomIn0_9)
        // Accepts at most one pick per shown question: answered stays true and canAnswer false
        // until showNextQuestion resets both.
        if (!this.answered && this.canAnswer) {
            this.answered = true
            this.canAnswer = false
            selectOptionButton.setBackgroundResource(R.drawable.button_blue)
            selectOptionButton.setTextColor(getResources().getColor(R.color.button_text_color_white_white))

            // Counts the pick locally so the results in updateCountdown include it; with no else
            // branch, a number outside 1..6 changes no count but still closes the question.
            when (vote) {
                1 -> this.currentQuestion.option1Votes =
                    this.currentQuestion.option1Votes + 1

                2 -> this.currentQuestion.option2Votes =
                    this.currentQuestion.option2Votes + 1

                3 -> this.currentQuestion.option3Votes =
                    this.currentQuestion.option3Votes + 1

                4 -> this.currentQuestion.option4Votes =
                    this.currentQuestion.option4Votes + 1

                5 -> this.currentQuestion.option5Votes =
                    this.currentQuestion.option5Votes + 1

                6 -> this.currentQuestion.option6Votes =
                    this.currentQuestion.option6Votes + 1
            }
            // Skips storing and sending for a question already in votedQuestions, so a question
            // seen again after the index wraps is not voted twice.
            if (!this.alreadyVoted) {
                // Appends with a comma only when the list is non-empty: "" becomes "q7", then "q7"
                // becomes "q7,q12".
                votedQuestions =
                    if (votedQuestions != "") "$votedQuestions,${this.currentQuestion.questionId}" else this.currentQuestion.questionId

                // The ID is stored before the network check, so an offline pick still marks the
                // question as voted and it is not sent later.
                this.sharedPreferences.edit().putString("vq", votedQuestions).apply()

                // Sends user, question and option only when a network is reported; the option goes
                // as a string, e.g. "3".
                if (this.isNetworkAvailable()) {
                    val jsonBody = JSONObject()
                    jsonBody.put("user_id", userId)
                    jsonBody.put("question_id", this.currentQuestion.questionId)
                    jsonBody.put("selected_option", vote.toString())

                    // The request runs in a coroutine tied to the activity's lifecycle, so it is
                    // cancelled if the activity is destroyed first.
                    lifecycleScope.launch {
                        sendVote(this@PlayActivity, jsonBody)
                    }
                }
            }
        }
    }

    /**
     * Display next question.
     */
    fun showNextQuestion() {
        // Increment first, then fix the index, so the -1 start yields 0 on the first call.
        this.questionIndex++
        this.answered = false
        this.canAnswer = true
        // Past the end, the index jumps back to its half rather than to 0: with 20 questions,
        // index 20 becomes 10, and play continues from question 11.
        if (this.questions.size <= this.questionIndex) {
            this.questionIndex = this.questionIndex / 2
        }
        // Prefetches once fewer than ten questions remain ahead: with 20 loaded, index 11 triggers
        // it, but index 10 does not. Each call past this point starts another request until a
        // batch arrives or an empty reply sets noMoreQuestions.
        if (this.questionIndex > this.questions.size - 10 && !this.noMoreQuestions) {
            // Passing false only appends the batch; this call goes on to show the question at the
            // current index without waiting.
            this.getQuestions(false)
        }
        // Throws if the list is still empty, for example when the first fetch failed or the device
        // was offline.
        this.currentQuestion = this.questions.get(this.questionIndex)

        // Resets all six buttons to the unselected look that vote replaced for the chosen option.
        findViewById<Button>(ViewIds.buttonSelectOption1).setBackgroundResource(R.drawable.button_blue_border)
        findViewById<Button>(ViewIds.buttonSelectOption2).setBackgroundResource(R.drawable.button_blue_border)
        findViewById<Button>(ViewIds.buttonSelectOption3).setBackgroundResource(R.drawable.button_blue_border)
        findViewById<Button>(ViewIds.buttonSelectOption4).setBackgroundResource(R.drawable.button_blue_border)
        findViewById<Button>(ViewIds.buttonSelectOption5).setBackgroundResource(R.drawable.button_blue_border)
        findViewById<Button>(ViewIds.buttonSelectOption6).setBackgroundResource(R.drawable.button_blue_border)

        findViewById<Button>(ViewIds.buttonSelectOption1).setTextColor(getResources().getColor(R.color.button_text_color_blue_white))
        findViewById<Button>(ViewIds.buttonSelectOption2).setTextColor(getResources().getColor(R.color.button_text_color_blue_white))
        findViewById<Button>(ViewIds.buttonSelectOption3).setTextColor(getResources().getColor(R.color.button_text_color_blue_white))
        findViewById<Button>(ViewIds.buttonSelectOption4).setTextColor(getResources().getColor(R.color.button_text_color_blue_white))
        findViewById<Button>(ViewIds.buttonSelectOption5).setTextColor(getResources().getColor(R.color.button_text_color_blue_white))
        findViewById<Button>(ViewIds.buttonSelectOption6).setTextColor(getResources().getColor(R.color.button_text_color_blue_white))

        // Hides the result bars and vote texts left from the previous question; updateCountdown
        // shows them again only after an answer.
        if (findViewById<ProgressBar>(ViewIds.progressBarOption1).getVisibility() == View.VISIBLE) {
            findViewById<ProgressBar>(ViewIds.progressBarOption1).setVisibility(View.GONE)
        }
        if (findViewById<ProgressBar>(ViewIds.progressBarOption2).getVisibility() == View.VISIBLE) {
            findViewById<ProgressBar>(ViewIds.progressBarOption2).setVisibility(View.GONE)
        }
        if (findViewById<ProgressBar>(ViewIds.progressBarOption3).getVisibility() == View.VISIBLE) {
            findViewById<ProgressBar>(ViewIds.progressBarOption3).setVisibility(View.GONE)
        }
        if (findViewById<ProgressBar>(ViewIds.progressBarOption4).getVisibility() == View.VISIBLE) {
            findViewById<ProgressBar>(ViewIds.progressBarOption4).setVisibility(View.GONE)
        }
        if (findViewById<ProgressBar>(ViewIds.progressBarOption5).getVisibility() == View.VISIBLE) {
            findViewById<ProgressBar>(ViewIds.progressBarOption5).setVisibility(View.GONE)
        }
        if (findViewById<ProgressBar>(ViewIds.progressBarOption6).getVisibility() == View.VISIBLE) {
            findViewById<ProgressBar>(ViewIds.progressBarOption6).setVisibility(View.GONE)
        }

        if (findViewById<TextView>(ViewIds.textViewOption1Votes).getVisibility() == View.VISIBLE) {
            findViewById<TextView>(ViewIds.textViewOption1Votes).setVisibility(View.GONE)
        }
        if (findViewById<TextView>(ViewIds.textViewOption2Votes).getVisibility() == View.VISIBLE) {
            findViewById<TextView>(ViewIds.textViewOption2Votes).setVisibility(View.GONE)
        }
        if (findViewById<TextView>(ViewIds.textViewOption3Votes).getVisibility() == View.VISIBLE) {
            findViewById<TextView>(ViewIds.textViewOption3Votes).setVisibility(View.GONE)
        }
        if (findViewById<TextView>(ViewIds.textViewOption4Votes).getVisibility() == View.VISIBLE) {
            findViewById<TextView>(ViewIds.textViewOption4Votes).setVisibility(View.GONE)
        }
        if (findViewById<TextView>(ViewIds.textViewOption5Votes).getVisibility() == View.VISIBLE) {
            findViewById<TextView>(ViewIds.textViewOption5Votes).setVisibility(View.GONE)
        }
        if (findViewById<TextView>(ViewIds.textViewOption6Votes).getVisibility() == View.VISIBLE) {
            findViewById<TextView>(ViewIds.textViewOption6Votes).setVisibility(View.GONE)
        }

        // Splits on commas and compares whole IDs, so a stored "q12" does not match a current "q1"
        // as a substring check would.
        this.alreadyVoted =
            (!this.votedQuestions.isEmpty() && this.votedQuestions.split(",")
                .toTypedArray().any { id: String? -> id == this.currentQuestion.questionId })

        findViewById<TextView>(ViewIds.textViewQuestionText).text =
            this.currentQuestion.questionText
        findViewById<Button>(ViewIds.buttonSelectOption1).text =
            this.currentQuestion.option1Text
        findViewById<Button>(ViewIds.buttonSelectOption2).text =
            this.currentQuestion.option2Text
        findViewById<Button>(ViewIds.buttonSelectOption3).text =
            this.currentQuestion.option3Text
        findViewById<Button>(ViewIds.buttonSelectOption4).text =
            this.currentQuestion.option4Text
        findViewById<Button>(ViewIds.buttonSelectOption5).text =
            this.currentQuestion.option5Text
        findViewById<Button>(ViewIds.buttonSelectOption6).text =
            this.currentQuestion.option6Text

        // Hides the Next row, so the player cannot skip ahead until updateCountdown shows it
        // again.
        if (findViewById<LinearLayout>(ViewIds.linearLayoutNext).getVisibility() == View.VISIBLE) {
            findViewById<LinearLayout>(ViewIds.linearLayoutNext).setVisibility(View.GONE)
        }

        // Shows the countdown area, which updateCountdown hides when the question closes.
        if (findViewById<LinearLayout>(ViewIds.linearLayoutCountdown).getVisibility() == View.GONE) {
            findViewById<LinearLayout>(ViewIds.linearLayoutCountdown).setVisibility(View.VISIBLE)
        }
        this.canAnswer = true

        // Ref boxes let CountdownTicker change the counter and expired flag in place across its
        // repeated posts. The countdown starts at 10.
        var countdown: Ref.IntRef = Ref.IntRef()
        countdown.element = 10
        var expired: Ref.BooleanRef = Ref.BooleanRef()
        expired.element = false

        // The handler is bound to the main looper, so the ticker's posts run on the UI thread.
        // Each call creates its own handler, counter and flag for the ticker to work on.
        var handler: Handler = Handler(Looper.getMainLooper())

        handler.post(
            CountdownTicker(this, countdown, expired, handler)
        )
    }

    /**
     * Ends the countdown: shows an interstitial ad when due, the next button and,
     * if the question was answered, the vote results.
     */
    fun updateCountdown() {
        // Wall-clock time in whole seconds, the unit in which StartActivity stores lastAdTime and
        // adIntervalSeconds.
        val currentTime = (System.currentTimeMillis() / 1000).toInt()
        // Both values are shared through StartActivity, so the interval counts across screens.
        // With lastAdTime at 1000 and an interval of 60, a question ending at 1060 is due for an
        // ad.
        if (currentTime - StartActivity.lastAdTime >= StartActivity.adIntervalSeconds) {
            // The timestamp moves forward even when no ad is loaded, so a missed ad waits a full
            // new interval.
            StartActivity.lastAdTime = currentTime
            if (this.mInterstitialAd.isLoaded) {
                this.mInterstitialAd.show()
            }
        }

        if (findViewById<LinearLayout>(ViewIds.linearLayoutCountdown).getVisibility() == View.VISIBLE) {
            findViewById<LinearLayout>(ViewIds.linearLayoutCountdown).setVisibility(View.GONE)
        }
        // When answered, the expired message is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout. Otherwise it is shown and fades in.
        if (this.answered) {
            if (findViewById<TextView>(ViewIds.textViewCountdownExpired).getVisibility() == View.VISIBLE) {
                findViewById<TextView>(ViewIds.textViewCountdownExpired).setVisibility(View.INVISIBLE)
            }
        } else {
            if (findViewById<TextView>(ViewIds.textViewCountdownExpired).getVisibility() == View.INVISIBLE) {
                findViewById<TextView>(ViewIds.textViewCountdownExpired).setVisibility(View.VISIBLE)
            }
            findViewById<TextView>(ViewIds.textViewCountdownExpired).startAnimation(this.animationFadeIn300)
        }

        // The Next button gets the same zoom as the option buttons, and its row appears here no
        // matter how the question ended.
        findViewById<Button>(ViewIds.buttonNext).startAnimation(this.animationZoomIn0_9)
        if (findViewById<LinearLayout>(ViewIds.linearLayoutNext).getVisibility() == View.GONE) {
            findViewById<LinearLayout>(ViewIds.linearLayoutNext).setVisibility(View.VISIBLE)
        }

        // Bars restart at 0 because ObjectAnimator with a single target value animates from the
        // current progress, so each bar visibly grows from empty.
        if (this.answered) {
            findViewById<ProgressBar>(ViewIds.progressBarOption1).progress = 0
            findViewById<ProgressBar>(ViewIds.progressBarOption2).progress = 0
            findViewById<ProgressBar>(ViewIds.progressBarOption3).progress = 0
            findViewById<ProgressBar>(ViewIds.progressBarOption4).progress = 0
            findViewById<ProgressBar>(ViewIds.progressBarOption5).progress = 0
            findViewById<ProgressBar>(ViewIds.progressBarOption6).progress = 0

            if (findViewById<ProgressBar>(ViewIds.progressBarOption1).getVisibility() == View.GONE) {
                findViewById<ProgressBar>(ViewIds.progressBarOption1).setVisibility(View.VISIBLE)
            }
            if (findViewById<ProgressBar>(ViewIds.progressBarOption2).getVisibility() == View.GONE) {
                findViewById<ProgressBar>(ViewIds.progressBarOption2).setVisibility(View.VISIBLE)
            }
            if (findViewById<ProgressBar>(ViewIds.progressBarOption3).getVisibility() == View.GONE) {
                findViewById<ProgressBar>(ViewIds.progressBarOption3).setVisibility(View.VISIBLE)
            }
            if (findViewById<ProgressBar>(ViewIds.progressBarOption4).getVisibility() == View.GONE) {
                findViewById<ProgressBar>(ViewIds.progressBarOption4).setVisibility(View.VISIBLE)
            }
            if (findViewById<ProgressBar>(ViewIds.progressBarOption5).getVisibility() == View.GONE) {
                findViewById<ProgressBar>(ViewIds.progressBarOption5).setVisibility(View.VISIBLE)
            }
            if (findViewById<ProgressBar>(ViewIds.progressBarOption6).getVisibility() == View.GONE) {
                findViewById<ProgressBar>(ViewIds.progressBarOption6).setVisibility(View.VISIBLE)
            }
            if (findViewById<TextView>(ViewIds.textViewOption1Votes).getVisibility() == View.GONE) {
                findViewById<TextView>(ViewIds.textViewOption1Votes).setVisibility(View.VISIBLE)
            }
            if (findViewById<TextView>(ViewIds.textViewOption2Votes).getVisibility() == View.GONE) {
                findViewById<TextView>(ViewIds.textViewOption2Votes).setVisibility(View.VISIBLE)
            }
            if (findViewById<TextView>(ViewIds.textViewOption3Votes).getVisibility() == View.GONE) {
                findViewById<TextView>(ViewIds.textViewOption3Votes).setVisibility(View.VISIBLE)
            }
            if (findViewById<TextView>(ViewIds.textViewOption4Votes).getVisibility() == View.GONE) {
                findViewById<TextView>(ViewIds.textViewOption4Votes).setVisibility(View.VISIBLE)
            }
            if (findViewById<TextView>(ViewIds.textViewOption5Votes).getVisibility() == View.GONE) {
                findViewById<TextView>(ViewIds.textViewOption5Votes).setVisibility(View.VISIBLE)
            }
            if (findViewById<TextView>(ViewIds.textViewOption6Votes).getVisibility() == View.GONE) {
                findViewById<TextView>(ViewIds.textViewOption6Votes).setVisibility(View.VISIBLE)
            }
        }

        if (this.answered) {
            // With a pick counted by vote, the total is at least 1, which keeps the division below
            // finite.
            val totalVotes =
                this.currentQuestion.option1Votes + this.currentQuestion.option2Votes + this.currentQuestion.option3Votes + this.currentQuestion.option4Votes + this.currentQuestion.option5Votes + this.currentQuestion.option6Votes
            // Percentages are truncated toward zero: with votes 1,1,0,0,0,1 the multiplier is
            // 33.33, giving 33, 33, 0, 0 and 0 for the first five options.
            val multiplier = 100.0 / totalVotes
            val option1Percentage = (this.currentQuestion.option1Votes * multiplier).toInt()
            val option2Percentage = (this.currentQuestion.option2Votes * multiplier).toInt()
            val option3Percentage = (this.currentQuestion.option3Votes * multiplier).toInt()
            val option4Percentage = (this.currentQuestion.option4Votes * multiplier).toInt()
            val option5Percentage = (this.currentQuestion.option5Votes * multiplier).toInt()
            // Option 6 takes whatever is left so the six values sum to 100; in the example above
            // it gets 100 - 66 = 34.
            var option6Percentage =
                100 - option1Percentage - option2Percentage - option3Percentage - option4Percentage - option5Percentage
            // The first five are truncated, so their sum cannot exceed 100 for non-negative
            // counts; the clamp only keeps option 6 from going below 0.
            if (option6Percentage < 0) {
                option6Percentage = 0
            }
            findViewById<TextView>(ViewIds.textViewOption1Votes).startAnimation(this.animationFadeIn300)
            findViewById<TextView>(ViewIds.textViewOption2Votes).startAnimation(this.animationFadeIn300)
            findViewById<TextView>(ViewIds.textViewOption3Votes).startAnimation(this.animationFadeIn300)
            findViewById<TextView>(ViewIds.textViewOption4Votes).startAnimation(this.animationFadeIn300)
            findViewById<TextView>(ViewIds.textViewOption5Votes).startAnimation(this.animationFadeIn300)
            findViewById<TextView>(ViewIds.textViewOption6Votes).startAnimation(this.animationFadeIn300)

            findViewById<TextView>(ViewIds.textViewOption1Votes).text =
                "${this.currentQuestion.option1Votes} ($option1Percentage%)"
            findViewById<TextView>(ViewIds.textViewOption2Votes).text =
                "${this.currentQuestion.option2Votes} ($option2Percentage%)"
            findViewById<TextView>(ViewIds.textViewOption3Votes).text =
                "${this.currentQuestion.option3Votes} ($option3Percentage%)"
            findViewById<TextView>(ViewIds.textViewOption4Votes).text =
                "${this.currentQuestion.option4Votes} ($option4Percentage%)"
            findViewById<TextView>(ViewIds.textViewOption5Votes).text =
                "${this.currentQuestion.option5Votes} ($option5Percentage%)"
            findViewById<TextView>(ViewIds.textViewOption6Votes).text =
                "${this.currentQuestion.option6Votes} ($option6Percentage%)"

            val progressBarAnimator1 =
                ObjectAnimator.ofInt(
                    findViewById<ProgressBar>(ViewIds.progressBarOption1),
                    "progress",
                    option1Percentage
                )
            // All six bars run for the same second, so they fill together.
            progressBarAnimator1.setDuration(1000L)
            progressBarAnimator1.start()

            val progressBarAnimator2 =
                ObjectAnimator.ofInt(
                    findViewById<ProgressBar>(ViewIds.progressBarOption2),
                    "progress",
                    option2Percentage
                )
            progressBarAnimator2.setDuration(1000L)
            progressBarAnimator2.start()

            val progressBarAnimator3 =
                ObjectAnimator.ofInt(
                    findViewById<ProgressBar>(ViewIds.progressBarOption3),
                    "progress",
                    option3Percentage
                )
            progressBarAnimator3.setDuration(1000L)
            progressBarAnimator3.start()

            val progressBarAnimator4 =
                ObjectAnimator.ofInt(
                    findViewById<ProgressBar>(ViewIds.progressBarOption4),
                    "progress",
                    option4Percentage
                )
            progressBarAnimator4.setDuration(1000L)
            progressBarAnimator4.start()

            val progressBarAnimator5 =
                ObjectAnimator.ofInt(
                    findViewById<ProgressBar>(ViewIds.progressBarOption5),
                    "progress",
                    option5Percentage
                )
            progressBarAnimator5.setDuration(1000L)
            progressBarAnimator5.start()

            val progressBarAnimator6 =
                ObjectAnimator.ofInt(
                    findViewById<ProgressBar>(ViewIds.progressBarOption6),
                    "progress",
                    option6Percentage
                )
            progressBarAnimator6.setDuration(1000L)
            progressBarAnimator6.start()
        }
    }

    /**
     * Fetch questions using a web service API.
     *
     * @param buttonNextFunctionality Enable upon completing the request and adding questions.
     */
    fun getQuestions(buttonNextFunctionality: Boolean) {
        // Offline, the method only shows a toast: noMoreQuestions stays false and no question is
        // shown, so a later call can try again.
        if (!this.isNetworkAvailable()) {
            val toast = Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        lifecycleScope.launch {
            // The body carries the user, the comma-separated voted IDs as they are at call time,
            // and the batch size as the string "20".
            val jsonObject = JSONObject()
            jsonObject.put("user_id", userId)
            jsonObject.put("voted_questions", votedQuestions)
            jsonObject.put("number", "20")
            // A request that fails (no answer, an error status) adds nothing, as offline does.
            val response = try {
                repository.getQuestions(jsonObject.toString())
            } catch (e: Exception) {
                return@launch
            }
            // An empty reply is read as the server having nothing more to offer, which stops all
            // later prefetches from showNextQuestion.
            if (response.isEmpty()) {
                noMoreQuestions = true
            } else {
                // New questions are appended after the existing ones, so the current questionIndex
                // still points at the same question.
                questions.addAll(response)
                // Only the first load from onCreate displays a question here; prefetches leave
                // display to the Next button.
                if (buttonNextFunctionality) {
                    this@PlayActivity.showNextQuestion()
                }
            }
        }
    }

    fun hideSystemUi() {
        // Enables immersive mode (hides status and nav bars) for the activity window
        val decorView: View = getWindow().decorView
        // IMMERSIVE without STICKY means the bars return when the user swipes from an edge, and
        // the flags remain cleared until they are set again, as onRestart does.
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager: ConnectivityManager =
            this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only checks that the system reports an active network; it does not prove the server can
        // be reached, which getQuestions covers by catching failures.
        return connectivityManager.activeNetworkInfo != null
    }
}
