/*
 * Value class holding everything needed to render one onboarding text: literal text or a resource
 * id, colors, typeface path or font resource, size, padding, centering and a click listener. The
 * mask constructor substitutes defaults for selected arguments. equals, hashCode and toString each
 * cover all twelve fields in declaration order.
 */
package app.onboarder.model;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class OnboarderText {
   public String text;
   public int textResId;
   public int textColor;
   public String typefacePath;
   public int backgroundColor;
   public int widthPx;
   public int heightPx;
   public int typefaceFontResId;
   public float textSize;
   public int textPaddingBottomPx;
   public boolean multilineCentered;
   public View.OnClickListener clickListener;

   // Bits of mask select the default value for the matching argument
   public OnboarderText(String text, int textResId, int textColor, String typefacePath, int backgroundColor, int widthPx, int heightPx, int typefaceFontResId, float textSize, int textPaddingBottomPx, boolean multilineCentered, View.OnClickListener clickListener, int mask) {
      // Bit 1 << (n - 1) selects argument n: 2 is textResId, 4 is textColor, 16 is
      // backgroundColor, up to 1024 for multilineCentered. Bits 1, 8 and 2048 are never checked,
      // so text, typefacePath and clickListener are always stored as passed.
      if ((mask & 2) != 0) {
         textResId = 0;
      }

      if ((mask & 4) != 0) {
         textColor = 0;
      }

      if ((mask & 16) != 0) {
         backgroundColor = 0;
      }

      // WRAP_CONTENT is -2, so a default width or height is a negative marker rather than a pixel
      // count. Code that reads widthPx or heightPx must not treat it as a size.
      if ((mask & 32) != 0) {
         widthPx = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      if ((mask & 64) != 0) {
         heightPx = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      if ((mask & 128) != 0) {
         typefaceFontResId = 0;
      }

      if ((mask & 256) != 0) {
         textSize = 0.0F;
      }

      if ((mask & 512) != 0) {
         textPaddingBottomPx = 0;
      }

      if ((mask & 1024) != 0) {
         multilineCentered = false;
      }

      this.text = text;
      this.textResId = textResId;
      this.textColor = textColor;
      this.typefacePath = typefacePath;
      this.backgroundColor = backgroundColor;
      this.widthPx = widthPx;
      this.heightPx = heightPx;
      this.typefaceFontResId = typefaceFontResId;
      this.textSize = textSize;
      this.textPaddingBottomPx = textPaddingBottomPx;
      this.multilineCentered = multilineCentered;
      this.clickListener = clickListener;
   }

   public OnboarderText() {
      // Mask 4095 sets all twelve bits. Width and height become WRAP_CONTENT, and every other field
      // becomes zero, false or null.
      this(null, 0, 0, null, 0, 0, 0, 0, 0.0F, 0, false, null, 4095);
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other instanceof OnboarderText) {
         OnboarderText that = (OnboarderText)other;
         // textSize is compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
         // The click listener is compared with its own equals, so two otherwise identical texts
         // with different listener objects may be unequal.
         if(Intrinsics.areEqual(this.text, that.text) && this.textResId == that.textResId && this.textColor == that.textColor && Intrinsics.areEqual(this.typefacePath, that.typefacePath) && this.backgroundColor == that.backgroundColor && this.widthPx == that.widthPx && this.heightPx == that.heightPx && this.typefaceFontResId == that.typefaceFontResId && Float.compare(this.textSize, that.textSize) == 0 && this.textPaddingBottomPx == that.textPaddingBottomPx && this.multilineCentered == that.multilineCentered && Intrinsics.areEqual(this.clickListener, that.clickListener)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      String value = this.text;
      // The fields are chained with multiplier 31 and null references add 0. Intermediate values
      // may overflow, and int arithmetic wraps silently.
      int result = ((value != null?value.hashCode():0) * 31 + this.textResId) * 31 + this.textColor;
      value = this.typefacePath;
      // For a default text, width and height of -2 carry the value to -2, then -64. It reaches
      // -1984, then -61504 after the final multiply.
      result = (((((result * 31 + (value != null?value.hashCode():0)) * 31 + this.backgroundColor) * 31 + this.widthPx) * 31 + this.heightPx) * 31 + this.typefaceFontResId) * 31;
      // floatToIntBits(0.0) is 0, so the default continues as -1906624 and then -59105344.
      result = ((result + Float.floatToIntBits(this.textSize)) * 31 + this.textPaddingBottomPx) * 31;
      // The boolean contributes 1 or 0.
      result = (result + (this.multilineCentered ? 1 : 0)) * 31;
      View.OnClickListener listener = this.clickListener;
      return result + (listener != null?listener.hashCode():0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("OnboarderText(text=");
      builder.append(this.text);
      builder.append(", textResId=");
      builder.append(this.textResId);
      builder.append(", textColor=");
      builder.append(this.textColor);
      builder.append(", typefacePath=");
      builder.append(this.typefacePath);
      builder.append(", backgroundColor=");
      builder.append(this.backgroundColor);
      builder.append(", widthPx=");
      builder.append(this.widthPx);
      builder.append(", heightPx=");
      builder.append(this.heightPx);
      builder.append(", typefaceFontResId=");
      builder.append(this.typefaceFontResId);
      builder.append(", textSize=");
      builder.append(this.textSize);
      builder.append(", textPaddingBottomPx=");
      builder.append(this.textPaddingBottomPx);
      builder.append(", multilineCentered=");
      builder.append(this.multilineCentered);
      builder.append(", clickListener=");
      builder.append(this.clickListener);
      builder.append(")");
      return builder.toString();
   }
}
