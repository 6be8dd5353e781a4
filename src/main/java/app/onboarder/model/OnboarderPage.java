/*
 * Value class for one onboarding page: a background color plus optional image, title, description
 * and button objects. Equality and hashing delegate to the nested objects, so two pages match only
 * when all their parts match by equals.
 */
package app.onboarder.model;

import kotlin.jvm.internal.Intrinsics;

public final class OnboarderPage {
   public int backgroundColor;
   public OnboarderImage image;
   public OnboarderText title;
   public OnboarderText description;
   public MiscellaneousButton miscellaneousButton;

   // Bits of mask select the default value for the matching argument
   public OnboarderPage(int backgroundColor, OnboarderImage image, OnboarderText title, OnboarderText description, MiscellaneousButton miscellaneousButton, int mask) {
      // Only bit 1 is examined. Higher mask bits have no effect, and the four reference arguments
      // are always stored as passed, null included.
      if ((mask & 1) != 0) {
         backgroundColor = 0;
      }

      this.backgroundColor = backgroundColor;
      this.image = image;
      this.title = title;
      this.description = description;
      this.miscellaneousButton = miscellaneousButton;
   }

   public OnboarderPage() {
      // Mask 31 sets five bits but only bit 1 acts, so the result has color 0 and all four
      // references null.
      this(0, null, null, null, null, 31);
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other instanceof OnboarderPage) {
         OnboarderPage that = (OnboarderPage)other;
         if(this.backgroundColor == that.backgroundColor && Intrinsics.areEqual(this.image, that.image) && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.miscellaneousButton, that.miscellaneousButton)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      // Null parts add 0 and each step multiplies by 31. A default page therefore hashes to 0 at
      // every step.
      int result = this.backgroundColor * 31;
      OnboarderImage currentImage = this.image;
      int withImage = (result + (currentImage != null?currentImage.hashCode():0)) * 31;
      OnboarderText text = this.title;
      int withTexts = (withImage + (text != null?text.hashCode():0)) * 31;
      text = this.description;
      withTexts = (withTexts + (text != null?text.hashCode():0)) * 31;
      MiscellaneousButton button = this.miscellaneousButton;
      // The button's contribution depends on its own hashCode, so it must stay consistent with its
      // equals for page hashing to hold.
      return withTexts + (button != null?button.hashCode():0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("OnboarderPage(backgroundColor=");
      builder.append(this.backgroundColor);
      builder.append(", image=");
      builder.append(this.image);
      builder.append(", title=");
      builder.append(this.title);
      builder.append(", description=");
      builder.append(this.description);
      builder.append(", miscellaneousButton=");
      builder.append(this.miscellaneousButton);
      builder.append(")");
      return builder.toString();
   }
}
