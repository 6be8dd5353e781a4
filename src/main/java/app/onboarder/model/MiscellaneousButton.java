package app.onboarder.model;

/**
 * The optional extra button of a page. No page of this app has one, so it holds nothing.
 */
public final class MiscellaneousButton {
}
