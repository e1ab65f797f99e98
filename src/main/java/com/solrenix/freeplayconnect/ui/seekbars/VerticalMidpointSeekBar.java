/*
 * A SeekBar that runs bottom to top. The base horizontal SeekBar is measured and laid out with
 * width and height swapped and drawn through a rotated canvas. Its range is 0 to twice the
 * midpoint, and a bar from the center toward the thumb is drawn in the rotated frame. Touch
 * handling is custom: a press must hit the thumb, drags move progress relative to where they
 * began, and a double tap returns to the midpoint, each reported to the listener.
 */
package com.solrenix.freeplayconnect.ui.seekbars;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.solrenix.freeplayconnect.R;

public class VerticalMidpointSeekBar extends SeekBar {
  // determines the SeekBar tap timeout -> the amount of time the user has
  // to click the SeekBar twice to reset to the midpoint value
  private static int tapTimeout = 300;
  private static int tapSlop = 30;
  private long lastTouchTime;
  private float lastTouchY;
  private float lastTouchX;
  private Drawable thumbDrawable;
  private OnSeekBarChangeListener seekListener;
  private int midpoint = 50;
  /**
   * Distance from the bottom at the press, and progress at that moment; moves are measured from
   * this anchor rather than from the absolute touch position.
   */
  private float touchStartY;
  private int progressAtPress;

  private Drawable midpointDrawable;

  public VerticalMidpointSeekBar(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public VerticalMidpointSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public VerticalMidpointSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }

  private void initAttributes(final Context context, final AttributeSet attrs) {
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VerticalMidpointSeekBar, 0, 0);

    try {
      midpointDrawable = a.getDrawable(0);
    } finally {
      a.recycle();
    }

    // Keeps the midpoint at the center of the range, which is 100 for the default of 50.
    setMax(midpoint * 2);
    setProgress(midpoint);
  }

  private void resetToMidpoint() {
    setProgress(midpoint);
    if (seekListener != null) {
      seekListener.onProgressChanged(this, midpoint, true);
    }
  }

  /**
   * Calling onSizeChanged with the current size makes the base class lay out the thumb again for
   * the current progress.
   */
  public void updateLayout() {
    onSizeChanged(getWidth(), getHeight(), 0, 0);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Log.d("VerticalMidpointSeekBar", "canvas.getWidth() " + canvas.getWidth() + " canvas.getHeight() " + canvas.getHeight());

    // Rotating by -90 and shifting by the height maps drawing x to screen height above the bottom
    // and drawing y to screen x, so the base horizontal drawing appears vertical.
    canvas.rotate(-90);
    canvas.translate(-getHeight(), 0);

    Log.d("VerticalMidpointSeekBar", "canvas.getWidth() " + canvas.getWidth() + " canvas.getHeight() " + canvas.getHeight());

    int iThicknessToSet = (int) (getWidth() * 0.78f);
    int iMidpointCorrection = (int) (getWidth() * 0.5f);

    int distanceFromMidpoint = Math.abs(getProgress() - midpoint);
    int yRef = getHeight() / 2;
    float relativeDifference = (float) getHeight() / (float) getMax();
    // For example, height 400, width 40 and progress 25 of 100 give distance 25, 4 px per unit and
    // compensation 10, so the downside bar spans 110 to 200 px above the bottom and drawing y 5 to
    // 35.
    int viewCompensation = (int) (iMidpointCorrection * (((float) distanceFromMidpoint) / ((float) midpoint)));

    if (midpointDrawable != null) {
      // upside
      if (getProgress() >= midpoint) {
        midpointDrawable.setBounds(getHeight() / 2, getWidth() / 2 - iThicknessToSet / 2, (int) (yRef + (distanceFromMidpoint * relativeDifference)
            - viewCompensation), getWidth() / 2 + iThicknessToSet / 2);
      }

      // downside
      if (getProgress() < midpoint) {
        midpointDrawable.setBounds((int) (viewCompensation + (yRef - (distanceFromMidpoint * relativeDifference))), getWidth() / 2 - iThicknessToSet
            / 2, getHeight() / 2, getWidth() / 2 + iThicknessToSet / 2);
      }

      Log.d("VerticalMidpointSeekBar", "mMidpointProgressDrawable.getBounds() " + midpointDrawable.getBounds());

      midpointDrawable.draw(canvas);
    }

    super.onDraw(canvas);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The specs are passed in swapped so the base measures a horizontal bar whose length is the
    // height, and the result is swapped back.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(h, w, oldh, oldw);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }

    float touchXCoord = event.getX();
    // Measured up from the bottom, to match the rotated drawing's x axis and the thumb bounds
    // tested below.
    float touchYCoord = getHeight() - event.getY();

    // The reset runs before the thumb test, so a second press off the thumb still resets and then
    // returns false.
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

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Ignore a press outside the thumb
      if ((touchYCoord < thumbDrawable.getBounds().left) || (touchYCoord > thumbDrawable.getBounds().right)) {
        return false;
      }

      if ((touchXCoord > thumbDrawable.getBounds().bottom)
          || (touchXCoord < thumbDrawable.getBounds().top)) {
        return false;
      }
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        setPressed(true);

        if (seekListener != null) {
          seekListener.onStartTrackingTouch(this);
        }

        touchStartY = touchYCoord;
        progressAtPress = getProgress();
        break;

      case MotionEvent.ACTION_MOVE: {
        setPressed(true);

        float maxYInPix = (float) getHeight();
        // Dragging up raises progress with a gain of 1.3. On a 400 px bar with max 100, moving up
        // 100 px gives fraction -0.325 and lifts progress from 50 to 82.
        float fraction = (touchStartY - touchYCoord) / maxYInPix * 1.3f;
        float newProgress = fraction * getMax();
        int finalProgress = (int) (progressAtPress - newProgress);

        if (finalProgress > getMax()) {
          finalProgress = getMax();
        }

        if (finalProgress < 0) {
          finalProgress = 0;
        }

        setProgress(finalProgress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);

        // The base SeekBar never receives this listener because the setter below does not pass it
        // on, so these calls are the only callbacks.
        if (seekListener != null) {
          seekListener.onProgressChanged(this, finalProgress, true);
        }
        break;
      }

      case MotionEvent.ACTION_UP:
        setPressed(false);

        if (seekListener != null) {
          seekListener.onStopTrackingTouch(this);
        }

        invalidate();
        break;

      // A cancel only clears the pressed state; onStopTrackingTouch is not sent.
      case MotionEvent.ACTION_CANCEL:
        setPressed(false);
        break;
    }

    return true;
  }

  @Override
  public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
    seekListener = l;
  }

  /**
   * Every progress change, whether from touch, a reset or outside code, lays out the thumb again
   * through updateLayout.
   */
  @Override
  public synchronized void setProgress(int progress) {
    super.setProgress(progress);
    updateLayout();
  }

  @Override
  public void setThumb(final Drawable thumb) {
    super.setThumb(thumb);
    thumbDrawable = thumb;
  }
}
