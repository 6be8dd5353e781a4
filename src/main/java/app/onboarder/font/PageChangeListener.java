/*
 * Single-method callback that receives an int position whenever a page change is reported.
 */
package app.onboarder.font;

public interface PageChangeListener {
   void onPageChanged(int position);
}
