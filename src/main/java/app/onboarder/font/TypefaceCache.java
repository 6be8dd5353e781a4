/*
 * Holds one static map from string keys to Typeface objects, shared process-wide. The sentinel
 * field is always null.
 */
package app.onboarder.font;

import android.graphics.Typeface;

import java.util.HashMap;

public final class TypefaceCache {
   public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();
   public static final TypefaceCache sentinel;

   static {
      sentinel = null;
   }
}
