/*
 * Value class describing one onboarding image: a resource id or Drawable, its pixel size and a
 * bias value. The mask constructor fills in defaults for chosen arguments. equals, hashCode and
 * toString all cover the same five fields, so two images with equal fields are interchangeable as
 * map keys.
 */
package app.onboarder.model;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class OnboarderImage {
   public int imageResId;
   public Drawable drawable;
   public int imageWidthPx;
   public int imageHeightPx;
   public float imageBias;

   // Bits of mask select the default value for the matching argument
   public OnboarderImage(int imageResId, Drawable drawable, int imageWidthPx, int imageHeightPx, float imageBias, int mask) {
      // Bit 1 maps to the first argument, 4 to the third, 8 to the fourth and 16 to the fifth. Bit
      // 2 is never checked, so the drawable is always taken as passed.
      if ((mask & 1) != 0) {
         imageResId = 0;
      }

      if ((mask & 4) != 0) {
         imageWidthPx = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      if ((mask & 8) != 0) {
         imageHeightPx = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      if ((mask & 16) != 0) {
         imageBias = 0.5F;
      }

      this.imageResId = imageResId;
      this.drawable = drawable;
      this.imageWidthPx = imageWidthPx;
      this.imageHeightPx = imageHeightPx;
      this.imageBias = imageBias;
   }

   public OnboarderImage() {
      // Mask 31 sets every bit, so the passed values are ignored and the result is resId 0, width
      // and height WRAP_CONTENT, bias 0.5.
      this(0, null, 0, 0, 0.0F, 31);
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other instanceof OnboarderImage) {
         OnboarderImage that = (OnboarderImage)other;
         // Float.compare is used rather than ==, so two NaN biases count as equal and 0.0 differs
         // from -0.0. This matches floatToIntBits in hashCode.
         if(this.imageResId == that.imageResId && Intrinsics.areEqual(this.drawable, that.drawable) && this.imageWidthPx == that.imageWidthPx && this.imageHeightPx == that.imageHeightPx && Float.compare(this.imageBias, that.imageBias) == 0) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      // Fields are folded in declaration order with multiplier 31, and a null drawable adds 0. For
      // the default image (0, null, -2, -2, 0.5) this gives 0, then 0, then -62, then -1984, plus
      // floatToIntBits(0.5) = 1056964608, for 1056962624.
      int result = this.imageResId * 31;
      Drawable currentDrawable = this.drawable;
      int withDrawable = (result + (currentDrawable != null?currentDrawable.hashCode():0)) * 31;
      return (((withDrawable + this.imageWidthPx) * 31 + this.imageHeightPx) * 31 + Float.floatToIntBits(this.imageBias));
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("OnboarderImage(imageResId=");
      builder.append(this.imageResId);
      builder.append(", drawable=");
      builder.append(this.drawable);
      builder.append(", imageWidthPx=");
      builder.append(this.imageWidthPx);
      builder.append(", imageHeightPx=");
      builder.append(this.imageHeightPx);
      builder.append(", imageBias=");
      builder.append(this.imageBias);
      builder.append(")");
      return builder.toString();
   }
}
