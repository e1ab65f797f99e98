/*
 * A horizontal SeekBar that only starts a gesture when the press lands on the thumb. A quick
 * second press near the previous touch counts as a double tap and sets progress to 0. The thumb
 * drawable saved by setThumb is used for the hit test, and the optional ViewCallback is told the
 * reset slide distance.
 */
package com.solrenix.freeplayconnect.ui.seekbars;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.solrenix.freeplayconnect.ui.ViewCallback;

public class HorizontalSeekBar extends SeekBar {
  /**
   * Milliseconds. A press counts as a second tap only if it comes less than this long after the
   * previous touch event of any kind, usually the lift of the first tap.
   */
  private static int tapTimeout = 300;
  private static int tapSlop = 30;
  private long lastTouchTime;
  private float lastTouchY;
  private float lastTouchX;
  private ViewCallback faderListener;
  private Drawable thumbDrawable;

  public HorizontalSeekBar(Context context) {
    super(context);
  }

  public HorizontalSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private void resetProgress() {
    setProgress(0);
    if (faderListener != null) {
      faderListener.setSlideDistance(0);
    }
  }

  /**
   * has Fader Listener bound to SeekBar instance.
   *
   * @return true if bound, otherwise false
   */
  public boolean hasFaderListener() {
    return (faderListener != null);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    if (System.currentTimeMillis() - tapTimeout < lastTouchTime
        && event.getAction() == MotionEvent.ACTION_DOWN) {
      // double tap detection
      if (Math.abs(event.getX() - lastTouchX) < tapSlop
          && Math.abs(event.getY() - lastTouchY) < tapSlop) {
        // double tap
        resetProgress();
      }

    }
    lastTouchTime = System.currentTimeMillis();
    lastTouchX = event.getX();
    lastTouchY = event.getY();

    int touchX = (int) event.getX();
    int touchY = (int) event.getY();
    // Only ACTION_DOWN is checked against the thumb, and returning false for a miss leaves the
    // gesture unconsumed; moves and lifts always go to SeekBar.
    boolean thumbTouched = event.getAction() != MotionEvent.ACTION_DOWN || thumbDrawable.getBounds().contains(touchX, touchY);

    return !thumbTouched ? false : super.onTouchEvent(event);
  }

  public void setFaderListener(final ViewCallback callback) {
    faderListener = callback;
  }

  @Override
  public void setThumb(final Drawable thumb) {
    super.setThumb(thumb);
    thumbDrawable = thumb;
  }
}
