package com.valteza.app;

import android.content.Context;

/**
 * The design library's TabLayout under this project's name.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }
}
