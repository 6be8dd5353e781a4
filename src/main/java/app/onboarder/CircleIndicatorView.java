/*
 * Draws one circle per page in a row centred across the view, the current page's circle opaque
 * white and the others half-transparent white. Each setter stores its value and calls invalidate,
 * so onDraw repaints with it.
 */
package app.onboarder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page, the current page's dot filled white and the others faded.
 */
public final class CircleIndicatorView extends View {
   public int pageIndicatorCount;
   public int currentPage;
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

   public CircleIndicatorView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setPageIndicatorCount(int count) {
      this.pageIndicatorCount = count;
      invalidate();
   }

   public void setCurrentPage(int position) {
      this.currentPage = position;
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      // The radius is a quarter of the height and centres sit four radii apart, with the row
      // centred: for height 40, width 200 and 2 dots, radius 10, spacing 40, start (200 - 40) / 2
      // = 80, so the dots sit at 80 and 120.
      float radius = getHeight() / 4F;
      float spacing = radius * 4F;
      float start = (getWidth() - spacing * (pageIndicatorCount - 1)) / 2F;
      for (int i = 0; i < pageIndicatorCount; i++) {
         paint.setColor(i == currentPage ? Color.WHITE : 0x80FFFFFF);
         canvas.drawCircle(start + i * spacing, getHeight() / 2F, radius, paint);
      }
   }
}
