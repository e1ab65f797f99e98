/*
 * A horizontal SeekBar measured against a midpoint, 50 by default, that draws a bar from the
 * view's center toward the thumb. Construction loads that bar's drawable from the MidpointSeekBar
 * styleable and starts at the midpoint. A double tap returns to the midpoint and reports it
 * through the ViewCallback's setSlideDistance. Presses that miss the thumb saved by setThumb are
 * not consumed.
 */
package com.solrenix.freeplayconnect.ui.seekbars;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.solrenix.freeplayconnect.R;
import com.solrenix.freeplayconnect.ui.ViewCallback;

public class MidpointSeekBar extends SeekBar {
  private static int tapTimeout = 300;
  private static int tapSlop = 30;
  private long lastTouchTime;
  private float lastTouchY;
  private float lastTouchX;
  private Drawable midpointDrawable;
  private int midpoint = 50;
  private ViewCallback faderListener;
  private Drawable thumbDrawable;

  public MidpointSeekBar(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public MidpointSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public MidpointSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }

  private void resetToMidpoint() {
    setProgress(midpoint);
    if (faderListener != null) {
      faderListener.setSlideDistance(midpoint);
    }
  }

  private void initAttributes(final Context context, final AttributeSet attrs) {
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MidpointSeekBar, 0, 0);

    try {
      // Index 0 is the styleable's first attribute; if it is absent the drawable stays null and
      // onDraw skips the bar.
      midpointDrawable = a.getDrawable(0);
    } finally {
      a.recycle();
    }

    setProgress(midpoint);
  }

  @Override protected synchronized void onDraw(final Canvas canvas) {
    int heightToSet = (int) (getHeight() * 0.78f);
    int iMidpointCorrection = (int) (getHeight() * 0.5f);

    int distanceFromMidpoint = Math.abs(getProgress() - midpoint);
    int yRef = getWidth() / 2;
    float relativeDifference = (float) getWidth() / (float) getMax();
    // Shortens the bar by up to half the view height, scaled by distance from the midpoint. For
    // example, width 400, height 40, max 100 and progress 75 give distance 25, 4 px per unit and
    // compensation 10, so the bar spans x 200 to 290 and y 5 to 35.
    int viewCompensation = (int) (iMidpointCorrection * (((float) distanceFromMidpoint) / ((float) midpoint)));

    if (midpointDrawable != null) {
      // upside
      if (getProgress() > midpoint) {
        midpointDrawable.setBounds(getWidth() / 2, getHeight() / 2 - heightToSet / 2, (int) (yRef
            + (distanceFromMidpoint * relativeDifference) - viewCompensation), getHeight() / 2
            + heightToSet / 2);

        midpointDrawable.draw(canvas);
      }

      // downside
      if (getProgress() < midpoint) {
        midpointDrawable.setBounds((int) (viewCompensation + (yRef - (distanceFromMidpoint * relativeDifference))),
            getHeight() / 2 - heightToSet / 2, getWidth() / 2, getHeight() / 2 + heightToSet / 2);

        midpointDrawable.draw(canvas);
      }
    }

    // Drawn after the bar so the track and thumb paint over it; at exactly the midpoint neither
    // branch draws a bar.
    super.onDraw(canvas);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    if (System.currentTimeMillis() - tapTimeout < lastTouchTime
        && event.getAction() == MotionEvent.ACTION_DOWN) {
      // double tap detection
      if (Math.abs(event.getX() - lastTouchX) < tapSlop
          && Math.abs(event.getY() - lastTouchY) < tapSlop) {
        // double tap
        resetToMidpoint();
      }

    }
    lastTouchTime = System.currentTimeMillis();
    lastTouchX = event.getX();
    lastTouchY = event.getY();

    int touchX = (int) event.getX();
    int touchY = (int) event.getY();
    boolean thumbTouched = event.getAction() != MotionEvent.ACTION_DOWN || thumbDrawable.getBounds().contains(touchX, touchY);

    return !thumbTouched ? false : super.onTouchEvent(event);
  }

  public void setFaderListener(final ViewCallback callback) {
    faderListener = callback;
  }

  /**
   * Only stores the value; progress does not move, and the bar and the next double tap use the new
   * midpoint from then on.
   */
  public void setMidpoint(final int midpoint) {
    this.midpoint = midpoint;
  }

  @Override
  public void setThumb(final Drawable thumb) {
    super.setThumb(thumb);
    thumbDrawable = thumb;
  }
}
