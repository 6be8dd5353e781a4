/*
 * Supplies a ViewPager with one inflated view per OnboarderPage. instantiateItem builds the view,
 * attaches it and returns it as the page's key, destroyItem detaches it, and isViewFromObject
 * matches by identity. Each page gets its background colour, an optional image, and a title and
 * description through bindText, which sets the text, its colour and a typeface.
 */
package app.onboarder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.onboarder.font.TypefaceCache;
import app.onboarder.font.TypefaceCallback;
import app.onboarder.model.OnboarderPage;
import app.onboarder.model.OnboarderText;
import app.ui.ViewIds;

import com.nortalor.guesstheiranswer.R;

import java.util.List;

/**
 * Inflates one view per page: its background colour, image, title and description.
 */
public final class OnboarderAdapter extends PagerAdapter {
   public final Context context;
   public final List<OnboarderPage> pages;

   public OnboarderAdapter(Context context, List<OnboarderPage> pages) {
      this.context = context;
      this.pages = pages;
   }

   @Override
   public int getCount() {
      return pages.size();
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the view itself as the key, so identity is the whole match.
      return view == object;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      OnboarderPage page = pages.get(position);
      // Inflated against the container for its layout params but not attached; the explicit
      // addView below attaches it once.
      View view = LayoutInflater.from(context).inflate(R.layout.onboarder_page, container, false);
      view.setBackgroundColor(page.backgroundColor);
      if (page.image != null) {
         ((ImageView) view.findViewById(ViewIds.image)).setImageResource(page.image.imageResId);
      }
      bindText(view.findViewById(ViewIds.textview_title), page.title);
      bindText(view.findViewById(ViewIds.textview_description), page.description);
      container.addView(view);
      return view;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
   }

   /**
    * A font resource comes through TypefaceCallback; an asset font is loaded once and kept in
    * TypefaceCache.
    */
   public void bindText(TextView textView, OnboarderText text) {
      // A missing text leaves the inflated view's own text, colour and font untouched.
      if (text == null) {
         return;
      }
      // A literal string wins over a resource id, and an id of 0 counts as none, which leaves the
      // text as inflated.
      if (text.text != null) {
         textView.setText(text.text);
      } else if (text.textResId != 0) {
         textView.setText(text.textResId);
      }
      textView.setTextColor(text.textColor);
      // A font resource id takes precedence over an asset path; with neither, the typeface is left
      // as it is.
      if (text.typefaceFontResId != 0) {
         ResourcesCompat.getFont(context, text.typefaceFontResId, new TypefaceCallback(textView), null);
      } else if (text.typefacePath != null) {
         // The cache is keyed by asset path, so later pages with the same path reuse the first
         // Typeface instead of reading the asset again.
         Typeface typeface = TypefaceCache.typefaceCache.get(text.typefacePath);
         if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), text.typefacePath);
            TypefaceCache.typefaceCache.put(text.typefacePath, typeface);
         }
         textView.setTypeface(typeface);
      }
   }
}
