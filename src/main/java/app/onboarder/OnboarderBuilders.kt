/*
 * Kotlin builders for onboarding pages. onboarderPage creates an OnboarderPage and runs the block
 * on it. The image, title and description extensions each create a fresh model, configure it with
 * their block and assign it to the page, replacing any earlier one.
 */
@file:JvmName("OnboarderBuilders")

package app.onboarder

import app.onboarder.model.OnboarderImage
import app.onboarder.model.OnboarderPage
import app.onboarder.model.OnboarderText

/** Builds one page: `onboarderPage { image { }; title { }; description { } }`. */
fun onboarderPage(init: OnboarderPage.() -> Unit): OnboarderPage = OnboarderPage().apply(init)

fun OnboarderPage.image(init: OnboarderImage.() -> Unit) {
    image = OnboarderImage().apply(init)
}

fun OnboarderPage.title(init: OnboarderText.() -> Unit) {
    title = OnboarderText().apply(init)
}

fun OnboarderPage.description(init: OnboarderText.() -> Unit) {
    description = OnboarderText().apply(init)
}
