/*
 * Runs a paged onboarding screen. onCreate inflates the layout, finds the pager, indicator,
 * background and three buttons, and registers the activity as the pager's page-change listener.
 * Scrolling blends the background between neighbouring entries of colorList. Selecting a page
 * moves the indicator, shows finish instead of next on the last page and passes the position on to
 * pageChangeListener. Subclasses must set onboarderAdapter and colorList before the pager scrolls
 * or skip is pressed, and must supply onFinishButtonPressed.
 */
package app.onboarder;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.onboarder.font.PageChangeListener;
import app.ui.ViewIds;

import com.nortalor.guesstheiranswer.R;

/**
 * Base of an onboarding screen: a pager of pages, a dot indicator and skip, next and finish
 * buttons. Subclasses set the adapter, the page colours and the page-change listener in onCreate.
 */
public abstract class OnboarderActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
   /**
    * Told of each selected page after the indicator and buttons are updated; when null, no one is
    * told.
    */
   public PageChangeListener pageChangeListener;
   // One colour per page, in page order; the screen blends between neighbours while scrolling.
   public Integer[] colorList;
   public OnboarderAdapter onboarderAdapter;
   public ViewPager viewPagerOnboarder;
   public CircleIndicatorView circleIndicatorView;
   public View backgroundView;
   public Button buttonSkip;
   public Button buttonNext;
   public Button buttonFinish;
   private final ArgbEvaluator evaluator = new ArgbEvaluator();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.onboarder_activity);
      backgroundView = findViewById(ViewIds.cl_onboarder);
      viewPagerOnboarder = findViewById(ViewIds.viewpager_onboarder);
      circleIndicatorView = findViewById(ViewIds.indicator_circle);
      buttonSkip = findViewById(ViewIds.button_skip);
      buttonNext = findViewById(ViewIds.button_next);
      buttonFinish = findViewById(ViewIds.button_finish);
      viewPagerOnboarder.addOnPageChangeListener(this);
      buttonSkip.setOnClickListener(view -> onSkipButtonPressed());
      // Next moves one page on with a smooth scroll; the pager's onPageSelected then updates the
      // indicator and buttons.
      buttonNext.setOnClickListener(view -> viewPagerOnboarder.setCurrentItem(viewPagerOnboarder.getCurrentItem() + 1, true));
      buttonFinish.setOnClickListener(view -> onFinishButtonPressed());
   }

   /** Goes to the last page. */
   public void onSkipButtonPressed() {
      viewPagerOnboarder.setCurrentItem(onboarderAdapter.getCount() - 1, true);
   }

   public abstract void onFinishButtonPressed();

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // On the last page position + 1 would run past colorList, so it is clamped and the colour
      // stays put. With two colours, position 0 at offset 0.5 gives the midpoint blend of
      // colorList[0] and colorList[1].
      int next = Math.min(position + 1, colorList.length - 1);
      backgroundView.setBackgroundColor((Integer) evaluator.evaluate(positionOffset, colorList[position], colorList[next]));
   }

   @Override
   public void onPageSelected(int position) {
      circleIndicatorView.setCurrentPage(position);
      // On the last page finish replaces next; on every other page next shows and finish is
      // hidden.
      boolean last = position == onboarderAdapter.getCount() - 1;
      buttonNext.setVisibility(last ? View.GONE : View.VISIBLE);
      buttonFinish.setVisibility(last ? View.VISIBLE : View.GONE);
      if (pageChangeListener != null) {
         pageChangeListener.onPageChanged(position);
      }
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }
}
