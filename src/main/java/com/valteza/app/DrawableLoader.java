/*
 * Applies named properties to one view, converting the string value as each key needs: integer
 * sizes and resource ids, text, and a LinearLayout orientation.
 */
package com.valteza.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Applies the key=value properties of a ViewFactory tag to the view it is made for.
 */
public class DrawableLoader {

    private final View view;

    public DrawableLoader(View view) {
        this.view = view;
    }

    /**
     * Throws on a value the view cannot take; unknown keys are left alone.
     */
    public void setProperty(String key, String value) {
        switch (key) {
            case "width":
                // parseInt throws on text like "wide"; -1 and -2 are MATCH_PARENT and
                // WRAP_CONTENT.
                layoutParams().width = Integer.parseInt(value.trim());
                view.requestLayout();
                break;
            case "height":
                layoutParams().height = Integer.parseInt(value.trim());
                view.requestLayout();
                break;
            // The cast throws when the view is not a TextView.
            case "text":
                ((TextView) view).setText(value);
                break;
            case "src":
                ((ImageView) view).setImageResource(Integer.parseInt(value.trim()));
                break;
            case "orientation":
                // Only the exact lower-case words are accepted; anything else throws.
                if (value.equals("vertical")) ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
                else if (value.equals("horizontal")) ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
                else throw new IllegalArgumentException("orientation: " + value);
                break;
            default:
                break;
        }
    }

    /**
     * A view not yet in a parent has no params, so WRAP_CONTENT params are set first to give width
     * and height somewhere to go.
     */
    private ViewGroup.LayoutParams layoutParams() {
        if (view.getLayoutParams() == null) view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view.getLayoutParams();
    }
}
