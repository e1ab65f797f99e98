package com.solrenix.freeplayconnect.ui.seekbars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Define a SeekBar widget that is rotated vertical.
 */
public class VerticalSeekBar extends SeekBar {
  private SeekBar.OnSeekBarChangeListener seekListener;
  private float touchStartY;
  private int progressAtPress;
  private Drawable thumbDrawable;


  /**
   * Instantiates a new vertical seek bar.
   *
   * @param context
   *            the context
   */
  public VerticalSeekBar(final Context context) {
    super(context);
  }


  /**
   * Instantiates a new vertical seek bar.
   *
   * @param context
   *            the context
   * @param attrs
   *            the attrs
   */
  public VerticalSeekBar(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }


  /**
   * Instantiates a new vertical seek bar.
   *
   * @param context
   *            the context
   * @param attrs
   *            the attrs
   * @param defStyle
   *            the def style
   */
  public VerticalSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }


  /**
   * has SeekBar handler.
   *
   * @return true, if successful
   */
  public boolean hasSeekListener() {
    return (seekListener != null);
  }


  /**
   * update layout after value changes.
   */
  public void updateLayout() {
    // trigger onSizeChanged -> initialize positions
    onSizeChanged(getWidth(), getHeight(), 0, 0);
  }


  /*
   * (non-Javadoc)
   *
   * @see android.widget.ProgressBar#onDraw(android.graphics.Canvas)
   */
  @Override
  protected void onDraw(final Canvas canvas) {
    canvas.rotate(-90);
    // After rotating -90 degrees the content lies above the view; shifting by -height brings it
    // back in, with 0 at the bottom.
    canvas.translate(-getHeight(), 0);
    super.onDraw(canvas);
  }


  /*
   * (non-Javadoc)
   *
   * @see android.widget.AbsSeekBar#onMeasure(int, int)
   */
  @Override
  protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    // Measurement is swapped twice so the base class lays out a horizontal bar whose length is the
    // view height.
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }


  /*
   * (non-Javadoc)
   *
   * @see android.view.View#onSizeChanged(int, int, int, int)
   */
  @Override
  protected void onSizeChanged(final int width, final int height, final int oldwidth, final int oldheight) {
    super.onSizeChanged(height, width, oldheight, oldwidth);
  }


  /*
   * (non-Javadoc)
   *
   * @see android.view.View#onTouchEvent(android.view.MotionEvent)
   */
  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }

    float touchXCoord = event.getX();
    // Flips Y to match the rotated axis, 0 at the bottom.
    float touchYCoord = getHeight() - event.getY();

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Ignore a press outside the thumb
      if ((touchYCoord < this.thumbDrawable.getBounds().left) || (touchYCoord > this.thumbDrawable.getBounds().right)) {
        return false;
      }

      if ((touchXCoord > this.thumbDrawable.getBounds().bottom)
          || (touchXCoord < this.thumbDrawable.getBounds().top)) {
        return false;
      }
    }

    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      setPressed(true);

      if (this.seekListener != null) {
        this.seekListener.onStartTrackingTouch(this);
      }

      this.touchStartY = touchYCoord;
      this.progressAtPress = getProgress();

      break;

    case MotionEvent.ACTION_MOVE:
      setPressed(true);

      float maxYInPix = (float) getHeight();

      // Drag distance as a fraction of the height, sped up 1.6 times, e.g. a 100 px drag on a 400
      // px bar moves 40% of max.
      float fraction = ((this.touchStartY - touchYCoord) / maxYInPix) * 1.6f;

      float newProgress = fraction * this.getMax();

      int finalProgress = (int) (this.progressAtPress - newProgress);

      // Clamped because the sped-up drag can overshoot the range.
      if (finalProgress > this.getMax()) {
        finalProgress = this.getMax();
      }

      if (finalProgress < 0) {
        finalProgress = 0;
      }

      setProgress(finalProgress);
      // Repositions the thumb after the change, as setProgress already did via updateLayout.
      onSizeChanged(getWidth(), getHeight(), 0, 0);

      if (this.seekListener != null) {
        this.seekListener.onProgressChanged(this, finalProgress, true);
      }

      break;

    case MotionEvent.ACTION_UP:
      setPressed(false);

      if (this.seekListener != null) {
        this.seekListener.onStopTrackingTouch(this);
      }

      invalidate();
      break;

    case MotionEvent.ACTION_CANCEL:
      setPressed(false);
      break;
    }

    // Consumes every event of an accepted gesture so the base class never handles it.
    return true;
  }


  /*
   * (non-Javadoc)
   *
   * @see android.widget.SeekBar#setOnSeekBarChangeListener(android.widget.SeekBar .OnSeekBarChangeListener)
   */
  @Override
  public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
    // Kept privately instead of passing to super, so this class alone sends progress and tracking
    // callbacks.
    this.seekListener = listener;
  }


  /*
   * (non-Javadoc)
   *
   * @see android.widget.ProgressBar#setProgress(int)
   */
  @Override
  public synchronized void setProgress(final int progress) {
    super.setProgress(progress);
    updateLayout();
  }

  @Override
  public void setThumb(final Drawable thumb) {
    super.setThumb(thumb);
    thumbDrawable = thumb;
  }
}
