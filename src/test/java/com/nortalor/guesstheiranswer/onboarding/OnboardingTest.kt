/*
 * Robolectric tests of the Onboarding screen, started with user id user7 the way StartActivity
 * starts it. They cover the two pages' colours, texts, images and indicator, next and skip with
 * the page-change listener, finish storing the id and opening play, the background blend while
 * scrolling, and the font callback.
 */
package com.nortalor.guesstheiranswer.onboarding

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.onboarder.font.PageChangeListener
import app.onboarder.font.TypefaceCallback
import app.ui.ViewIds
import com.nortalor.guesstheiranswer.PlayActivity
import com.nortalor.guesstheiranswer.R
import com.nortalor.guesstheiranswer.appPrefs
import com.nortalor.guesstheiranswer.nextStarted
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.GameServer
import stubs.Host

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val server = GameServer()
    private lateinit var activity: Onboarding

    @Before
    fun startAsStartActivityDoes() {
        Host.start(server)
        val intent = Intent(RuntimeEnvironment.getApplication(), Onboarding::class.java).putExtra("userId", "user7")
        activity = Robolectric.buildActivity(Onboarding::class.java, intent).setup().get()
        Host.advance(20)
    }

    @After
    fun stopServer() = server.stop()

    private fun color(id: Int) = ContextCompat.getColor(activity, id)

    /**
     * Pages and the screen background hold plain ColorDrawables, so their colour can be read back;
     * any other background fails the cast.
     */
    private fun backgroundOf(view: View) = (view.background as ColorDrawable).color

    @Test
    fun showsTheRedThenTheBluePageWithTheirTextsImageAndIndicator() {
        val pager = activity.viewPagerOnboarder
        assertEquals(2, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        // With only two pages both exist as pager children, and each is found by its background
        // colour rather than by its child index.
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) }.associateBy { backgroundOf(it) }
        // Each row destructures a four-element list: colour, title, description and image
        // resource.
        for ((colorId, title, description, imageId) in listOf(
            listOf(R.color.colorRed, R.string.onboarding_red_title, R.string.onboarding_red_description, R.drawable.onboarding_1),
            listOf(R.color.colorBlue, R.string.onboarding_blue_title, R.string.onboarding_blue_description, R.drawable.onboarding_2)
        )) {
            val page = pages.getValue(color(colorId))
            val titleView = page.findViewById<TextView>(ViewIds.textview_title)
            assertEquals(activity.getString(title), titleView.text.toString())
            assertEquals(activity.getString(description), page.findViewById<TextView>(ViewIds.textview_description).text.toString())
            assertEquals(Color.WHITE, titleView.currentTextColor)
            assertEquals(imageId, shadowOf(page.findViewById<ImageView>(ViewIds.image).drawable).createdFromResId)
        }
        // The indicator holds two dots starting at page 0, and next moves it to page 1.
        assertEquals(2, activity.circleIndicatorView.pageIndicatorCount)
        assertEquals(0, activity.circleIndicatorView.currentPage)
        activity.buttonNext.performClick()
        assertEquals(1, activity.circleIndicatorView.currentPage)
    }

    /**
     * The activity registers itself as listener at first, and the test swaps in a recorder. Next
     * (0 to 1), a direct jump back (1 to 0) and skip (0 to 1) each report once, giving 1, 0, 1,
     * and finish shows only on page 1.
     */
    @Test
    fun nextAndSkipMoveOnAndEachChangeReachesTheListener() {
        assertSame(activity, activity.pageChangeListener)
        val changes = mutableListOf<Int>()
        activity.pageChangeListener = PageChangeListener { changes.add(it) }

        activity.buttonNext.performClick()
        assertEquals(1, activity.viewPagerOnboarder.currentItem)
        assertEquals(View.GONE, activity.buttonNext.visibility)
        assertEquals(View.VISIBLE, activity.buttonFinish.visibility)

        activity.viewPagerOnboarder.setCurrentItem(0, false)
        assertEquals(View.GONE, activity.buttonFinish.visibility)
        activity.buttonSkip.performClick()
        assertEquals(1, activity.viewPagerOnboarder.currentItem)
        assertEquals(View.VISIBLE, activity.buttonFinish.visibility)
        assertEquals(listOf(1, 0, 1), changes)
    }

    /**
     * Skip reaches the last page so finish is visible. Pressing it stores user7 under userId,
     * opens play with that id and finishes onboarding.
     */
    @Test
    fun finishStoresTheUserIdAndOpensPlay() {
        activity.buttonSkip.performClick()
        activity.buttonFinish.performClick()
        assertEquals("user7", appPrefs().getString("userId", ""))
        val next = nextStarted(activity)
        assertEquals(PlayActivity::class.java.name, next.component!!.className)
        assertEquals("user7", next.getSerializableExtra("userId"))
        assertTrue(activity.isFinishing)
    }

    /**
     * At offset 0 the background is exactly the page colour. At 0.5 the red channel (shift 16) and
     * the blue channel (shift 0) must lie strictly between their two ends, which needs red and
     * blue to differ in both. On page 1, the last, the neighbour clamps to itself, so offset 0
     * gives plain blue.
     */
    @Test
    fun scrollingBlendsTheBackgroundBetweenThePageColours() {
        val red = color(R.color.colorRed)
        val blue = color(R.color.colorBlue)
        activity.onPageScrolled(0, 0f, 0)
        assertEquals(red, backgroundOf(activity.backgroundView))
        activity.onPageScrolled(0, 0.5f, 0)
        val half = backgroundOf(activity.backgroundView)
        for (shift in listOf(16, 0)) {
            val channel = half shr shift and 0xFF
            val ends = listOf(red shr shift and 0xFF, blue shr shift and 0xFF)
            assertTrue(channel > ends.min() && channel < ends.max())
        }
        activity.onPageScrolled(1, 0f, 0)
        assertEquals(blue, backgroundOf(activity.backgroundView))
    }

    /**
     * Calls the callback directly, so the font path is checked without loading a font resource.
     */
    @Test
    fun aDeliveredFontLandsOnItsTextView() {
        val text = TextView(activity)
        TypefaceCallback(text).onFontRetrieved(Typeface.MONOSPACE)
        assertSame(Typeface.MONOSPACE, text.typeface)
    }
}
