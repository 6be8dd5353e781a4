/*
 * Robolectric tests of the play screen against a GameServer started through Host. Each test starts
 * PlayActivity with user id user1 and a chosen list of already voted question ids in the encrypted
 * preferences, then waits for the first batch of questions. It moves time with Host.advance to
 * drive the countdown, and checks voting, results, paging through questions, refetching, offline
 * and unreachable-server behaviour, and ads. The server is stopped after every test.
 */
package com.nortalor.guesstheiranswer

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.InterstitialReloadListener
import app.ui.ViewIds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.GameServer
import stubs.Host

@RunWith(RobolectricTestRunner::class)
class PlayActivityTest {
    private val server = GameServer()
    private lateinit var activity: PlayActivity

    /**
     * The voted ids are written under vq, and the network is cut, before the activity is built, so
     * both are in place when it first loads. Online, the wait fails the test unless the first
     * batch arrives.
     */
    private fun start(votedQuestions: String = "", offline: Boolean = false) {
        Host.start(server)
        appPrefs().edit().putString("vq", votedQuestions).commit()
        if (offline) goOffline()
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayActivity::class.java).putExtra("userId", "user1")
        activity = Robolectric.buildActivity(PlayActivity::class.java, intent).setup().get()
        if (!offline) assertTrue(Host.waitFor { activity.questions.isNotEmpty() })
        Host.advance(20)
    }

    @After
    fun stopServer() = server.stop()

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Relies on the six option button ids being consecutive integers: n = 3 gives
     * buttonSelectOption1 + 2.
     */
    private fun option(n: Int): Button = view(ViewIds.buttonSelectOption1 + n - 1)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Eleven seconds covers the countdown, which starts at ten and drops by one each second, with
     * a second to spare.
     */
    private fun endCountdown() = Host.advance(11_000)

    /**
     * With q1 and q2 already voted, the first question shown is expected to be q3, and the
     * countdown reads 10 and then 9 one second later.
     */
    @Test
    fun loadsTwentyQuestionsLeavingOutVotedOnesAndCountsDownFromTen() {
        start(votedQuestions = "q1,q2")
        assertEquals(20, activity.questions.size)
        assertEquals("q3", activity.currentQuestion.questionId)
        assertEquals(activity.currentQuestion.questionText, text(ViewIds.textViewQuestionText))
        assertEquals(activity.currentQuestion.option6Text, option(6).text.toString())
        assertEquals("10", text(ViewIds.buttonCountdown))
        Host.advance(1000)
        assertEquals("9", text(ViewIds.buttonCountdown))
    }

    /**
     * A click turns the chosen button white on button_blue, adds one to its local count, stores
     * the id under vq and sends it once. A second click on the same question changes nothing.
     * After next, a click made once the following countdown has run out is not counted and leaves
     * vq as it was.
     */
    @Test
    fun aVoteIsMarkedCountedStoredAndSentOnce() {
        start()
        val question = activity.currentQuestion
        option(2).performClick()
        assertEquals(Color.WHITE, option(2).currentTextColor)
        assertEquals(R.drawable.button_blue, shadowOf(option(2).background).createdFromResId)
        assertEquals(1, question.option2Votes)
        assertEquals(question.questionId, appPrefs().getString("vq", ""))
        // The send runs in the background, so the test polls until the server has recorded exactly
        // one vote for option 2.
        assertTrue(Host.waitFor { server.votes(question.questionId, 2) == 1 })

        option(3).performClick()
        assertEquals(0, question.option3Votes)

        endCountdown()
        view<Button>(ViewIds.buttonNext).performClick()
        endCountdown()
        option(1).performClick()
        assertEquals(0, activity.currentQuestion.option1Votes)
        assertEquals(question.questionId, appPrefs().getString("vq", ""))
    }

    /**
     * Answered and one second on, the results and the next row show instead of the expired label,
     * with the single vote at 100%; a second later bar 2 is full and bar 6 is shown. An unanswered
     * question that runs out shows the expired label, hides the counts and still offers next.
     */
    @Test
    fun countdownEndShowsResultsWhenAnsweredAndTheExpiredLabelOtherwise() {
        start()
        option(2).performClick()
        Host.advance(1000)
        assertEquals(View.VISIBLE, view<LinearLayout>(ViewIds.linearLayoutNext).visibility)
        assertEquals(View.INVISIBLE, view<TextView>(ViewIds.textViewCountdownExpired).visibility)
        assertEquals("1 (100%)", text(ViewIds.textViewOption2Votes))
        assertEquals("0 (0%)", text(ViewIds.textViewOption1Votes))
        Host.advance(1000)
        assertEquals(100, view<ProgressBar>(ViewIds.progressBarOption2).progress)
        assertEquals(View.VISIBLE, view<ProgressBar>(ViewIds.progressBarOption6).visibility)

        view<Button>(ViewIds.buttonNext).performClick()
        endCountdown()
        assertEquals(View.VISIBLE, view<TextView>(ViewIds.textViewCountdownExpired).visibility)
        assertEquals(View.GONE, view<TextView>(ViewIds.textViewOption1Votes).visibility)
        assertEquals(View.VISIBLE, view<LinearLayout>(ViewIds.linearLayoutNext).visibility)
    }

    /**
     * Three votes spread over options 1 to 3. Each of options 1 to 5 gets 100 * votes / 3
     * truncated, giving 33, 33, 33, 0 and 0. Option six gets the rest, 100 - 99 = 1, so the shown
     * figures add up to 100 even though option six has no votes. With answered set,
     * updateCountdown redraws the results at once.
     */
    @Test
    fun percentagesTruncateOptionsOneToFiveAndGiveTheRestToSix() {
        start()
        activity.currentQuestion.apply { option1Votes = 1; option2Votes = 1; option3Votes = 1 }
        activity.answered = true
        activity.updateCountdown()
        assertEquals("1 (33%)", text(ViewIds.textViewOption1Votes))
        assertEquals("1 (33%)", text(ViewIds.textViewOption3Votes))
        assertEquals("0 (0%)", text(ViewIds.textViewOption5Votes))
        assertEquals("0 (1%)", text(ViewIds.textViewOption6Votes))
    }

    /**
     * After next, the second question is current, option 4 is back to its bordered look with its
     * bar hidden, and the countdown row replaces the next row.
     */
    @Test
    fun nextShowsTheNextQuestionWithTheButtonsReset() {
        start()
        option(4).performClick()
        endCountdown()
        view<Button>(ViewIds.buttonNext).performClick()
        assertSame(activity.questions[1], activity.currentQuestion)
        assertEquals(activity.questions[1].questionText, text(ViewIds.textViewQuestionText))
        assertEquals(activity.getColor(R.color.button_text_color_blue_white), option(4).currentTextColor)
        assertEquals(R.drawable.button_blue_border, shadowOf(option(4).background).createdFromResId)
        assertEquals(View.GONE, view<ProgressBar>(ViewIds.progressBarOption4).visibility)
        assertEquals(View.GONE, view<LinearLayout>(ViewIds.linearLayoutNext).visibility)
        assertEquals(View.VISIBLE, view<LinearLayout>(ViewIds.linearLayoutCountdown).visibility)
    }

    /**
     * From index 9, one step leaves ten of the twenty questions from the current one onward and
     * fetches nothing. A second step leaves nine and brings twenty more, for forty. With
     * twenty-five ids marked voted, the next batch is expected to come back empty and set
     * noMoreQuestions. After that, even with the list cleared, no further fetch is made.
     */
    @Test
    fun fetchesMoreBelowTenRemainingUntilAnEmptyBatch() {
        start()
        activity.questionIndex = 9
        activity.showNextQuestion()
        assertFalse(Host.waitFor(500) { activity.questions.size > 20 })
        activity.showNextQuestion()
        assertTrue(Host.waitFor { activity.questions.size == 40 })

        activity.votedQuestions = (1..25).joinToString(",") { "q$it" }
        activity.questionIndex = 30
        activity.showNextQuestion()
        assertTrue(Host.waitFor { activity.noMoreQuestions })
        activity.votedQuestions = ""
        activity.showNextQuestion()
        assertFalse(Host.waitFor(500) { activity.questions.size > 40 })
    }

    /**
     * With noMoreQuestions set, stepping past the last of twenty questions moves the index to 10,
     * half of 20, and shows that question instead of running off the end.
     */
    @Test
    fun pastTheEndTheIndexHalves() {
        start()
        activity.noMoreQuestions = true
        activity.questionIndex = 19
        activity.showNextQuestion()
        assertEquals(10, activity.questionIndex)
        assertSame(activity.questions[10], activity.currentQuestion)
    }

    /**
     * The second question's id is put second in the comma list of voted ids. Its vote still counts
     * locally, but vq in the preferences stays empty and nothing reaches the server.
     */
    @Test
    fun aQuestionAlreadyVotedIsCountedButNotStoredOrSentAgain() {
        start()
        val question = activity.questions[1]
        activity.votedQuestions = "q99," + question.questionId
        activity.showNextQuestion()
        option(1).performClick()
        assertEquals(1, question.option1Votes)
        assertEquals("", appPrefs().getString("vq", ""))
        assertFalse(Host.waitFor(500) { server.votes(question.questionId, 1) > 0 })
    }

    /**
     * Cut off from creation, the screen shows the no-connection toast, and no questions arrive
     * within half a second.
     */
    @Test
    fun offlineNothingIsFetched() {
        start(offline = true)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertFalse(Host.waitFor(500) { activity.questions.isNotEmpty() })
    }

    /**
     * Cutting the network after loading still stores the vote under vq, but the vote is not sent.
     */
    @Test
    fun aVoteMadeOfflineIsStoredButNotSent() {
        start()
        goOffline()
        val question = activity.currentQuestion
        option(5).performClick()
        assertEquals(question.questionId, appPrefs().getString("vq", ""))
        assertFalse(Host.waitFor(500) { server.votes(question.questionId, 5) > 0 })
    }

    /**
     * With the server stopped, the refetch brings nothing and the vote is not recorded by the
     * server, yet the id still lands in vq and the countdown ends with next shown.
     */
    @Test
    fun anUnreachableServerLosesTheFetchAndTheVoteButNotTheGame() {
        start()
        server.stop()
        val question = activity.currentQuestion
        option(1).performClick()
        activity.getQuestions(false)
        assertFalse(Host.waitFor(500) { activity.questions.size > 20 })
        assertEquals(question.questionId, appPrefs().getString("vq", ""))
        endCountdown()
        assertEquals(View.VISIBLE, view<Button>(ViewIds.buttonNext).visibility)
    }

    /**
     * The banner must be the container's first child, and the interstitial's listener must be the
     * reload one, which the test wraps to count closes. lastAdTime is shared on StartActivity, so
     * zeroing it lets the next countdown end show an ad: one close, a newly loaded ad and a
     * stamped time. A second countdown right after shows nothing and keeps the stamp. With a fresh
     * ad that was never loaded, a zeroed stamp is still set at countdown end, and the ad stays
     * unloaded.
     */
    @Test
    fun bannerSitsInItsContainerAndTheInterstitialShowsOncePerInterval() {
        start()
        assertTrue(view<FrameLayout>(ViewIds.adViewContainer).getChildAt(0) is AdView)
        assertTrue(activity.mInterstitialAd.adListener is InterstitialReloadListener)
        var closed = 0
        val reload = activity.mInterstitialAd.adListener
        activity.mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                closed++
                reload.onAdClosed()
            }
        }
        StartActivity.lastAdTime = 0
        endCountdown()
        assertEquals(1, closed)
        assertTrue(activity.mInterstitialAd.isLoaded)
        val shownAt = StartActivity.lastAdTime
        assertTrue(shownAt > 0)

        view<Button>(ViewIds.buttonNext).performClick()
        endCountdown()
        assertEquals(1, closed)
        assertEquals(shownAt, StartActivity.lastAdTime)

        activity.mInterstitialAd = InterstitialAd(activity)
        StartActivity.lastAdTime = 0
        view<Button>(ViewIds.buttonNext).performClick()
        endCountdown()
        assertTrue(StartActivity.lastAdTime > 0)
        assertFalse(activity.mInterstitialAd.isLoaded)
    }
}
