package com.solrenix.freeplayconnect.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.solrenix.freeplayconnect.R;

/**
 * A button that uses a custom font from the assets.
 */
public class SolrenixButton extends Button {

	public SolrenixButton(Context context)
	{
		// This constructor has no attributes, so no custom font is applied.
		super(context);
	}

	public SolrenixButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyFont(context, attrs);
	}

	public SolrenixButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyFont(context, attrs);
	}

	/**
	 * Applies a font to the button using the provided context and attributes
	 * 
	 * @param context
	 * @param attrs
	 */
	private void applyFont(Context context, AttributeSet attrs)
	{
		String fileName;

		try {
			// Index 0 is the first attribute of the SolrenixTextView styleable.
			fileName = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SolrenixTextView,
					0, 0).getString(0);
			// A missing or empty attribute falls back to the default asset.
			if (fileName == null || fileName.isEmpty())
			{
				fileName = "fonts/Roboto-Regular.ttf";
			}
		} catch (Exception e) {
			Log.e("SolrenixButton", "threw instantiating SolrenixTextView: " + e, e);
			fileName = "fonts/Roboto-Regular.ttf";
		}
		// Throws if the asset is missing, including the default one.
		Typeface font = Typeface.createFromAsset(context.getAssets(), fileName);
		setTypeface(font);
	}
}
