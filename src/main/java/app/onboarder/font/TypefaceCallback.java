/*
 * Font-loading callback bound to one TextView. When ResourcesCompat delivers a typeface it is
 * applied to that view, and a failed retrieval leaves the view unchanged.
 */
package app.onboarder.font;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

public final class TypefaceCallback extends ResourcesCompat.FontCallback {
   public final TextView textView;

   @Override
   public void onFontRetrieved(Typeface typeface) {
      // A null typeface throws here, before the view is touched.
      Intrinsics.checkNotNullParameter(typeface, "typeface");
      this.textView.setTypeface(typeface);
   }

   @Override
   public void onFontRetrievalFailed(int reason) {
   }

   public TypefaceCallback(TextView textView) {
      this.textView = textView;
   }
}
