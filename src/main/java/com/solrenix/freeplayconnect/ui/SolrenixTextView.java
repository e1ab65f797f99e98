/*
 * Custom text view whose attribute-taking constructors read a font asset path from the layout and
 * apply that typeface; code-only construction keeps the inherited default.
 */
package com.solrenix.freeplayconnect.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.solrenix.freeplayconnect.R;

/**
 * TextView that sets its typeface from an asset path given by the first SolrenixTextView styleable
 * attribute, falling back to Roboto Regular.
 */
public class SolrenixTextView extends TextView {

    /**
     * With no AttributeSet there is nothing to read, so no font is loaded here.
     */
    public SolrenixTextView(Context context) {
        super(context);
    }

    public SolrenixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(context, attrs);
    }

    public SolrenixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadFont(context, attrs);
    }

    private void loadFont(Context context, AttributeSet attrs) {
        String fontPath = "fonts/Roboto-Regular.ttf";
        try {
            // Default style attribute and resource are 0, so only the layout attributes and theme
            // can supply the value.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SolrenixTextView, 0, 0);
            fontPath = ta.getString(0);
            // An absent or empty attribute restores the Roboto path, so loading always gets a
            // non-null path.
            if (fontPath == null || fontPath.isEmpty()) {
                fontPath = "fonts/Roboto-Regular.ttf";
            }

        } catch (Exception e) {
            Log.e("FontTextView", "threw instantiating SolrenixTextView: " + e, e);
        }
        // Sits outside the try, so a failure to load the asset is not caught here.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        setTypeface(myTypeface);
    }

}
