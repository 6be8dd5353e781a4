package app.onboarder.font;

import android.graphics.Typeface;
import android.widget.TextView;

import f.i.e.b.g_2;

import j.k.b.e_2;

public final class TypefaceCallback extends g_2 {
   public final TextView textView;

   @Override
   public void onFontRetrieved(Typeface typeface) {
      e_2.f(typeface, "typeface");
      this.textView.setTypeface(typeface);
   }

   /**
    * Failure is ignored, so the TextView keeps whatever typeface it already had.
    */
   @Override
   public void onFontRetrievalFailed(int reason) {
   }

   public TypefaceCallback(TextView textView) {
      this.textView = textView;
   }
}
