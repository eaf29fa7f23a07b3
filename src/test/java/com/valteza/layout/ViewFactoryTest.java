/*
 * Checks ViewFactory on Robolectric: that every view kind can be rebuilt from its tag's type
 * string, which layout params a parent and child get, that only a progress bar comes from the
 * styled builder, and how applyProperties reads key=value lines.
 */
package com.valteza.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valteza.app.DrawableLoader;
import com.valteza.qwertyuiopasdfghjklz.R;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewFactoryTest {

    private ViewFactory factory;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The app theme supplies the attributes some of the built views read.
        context.setTheme(R.style.AppTheme);
        factory = new ViewFactory(context);
    }

    @Test
    public void everyKindIsRebuiltFromItsTagType() throws Exception {
        int id = 1;
        // Each public create method with one parameter builds one view kind.
        for (Method m : ViewFactory.class.getMethods()) {
            if (!m.getName().startsWith("create") || m.getParameterCount() != 1) continue;
            View made = (View) m.invoke(factory, id);
            Object[] tag = (Object[]) made.getTag();
            // Rebuilding by type string must give the same class and take the new id.
            View rebuilt = factory.createView(id + 1000, (String) tag[0]);
            assertEquals(m.getName(), made.getClass(), rebuilt.getClass());
            assertEquals(id + 1000, rebuilt.getId());
            Object[] rebuiltTag = (Object[]) rebuilt.getTag();
            // The tag's third and fourth slots start as "" and null on a rebuilt view; the second
            // slot is not checked.
            assertArrayEquals(new Object[]{tag[0], "", null}, new Object[]{rebuiltTag[0], rebuiltTag[2], rebuiltTag[3]});
            // maxId follows the newest id, which is also the highest so far.
            assertEquals(id + 1000, factory.maxId);
            id++;
        }
        // id starts at 1, so 45 means 44 view kinds were built.
        assertEquals(45, id);
        assertNull(factory.createView(1, "no such type"));
        assertTrue(factory.createToolbar(7).getLayoutParams().height > 0);
    }

    @Test
    public void layoutParamsFollowParentAndChild() {
        View plain = factory.createTextView(1);
        // A TableRow child gets table params even when its parent is a LinearLayout.
        assertEquals(TableLayout.LayoutParams.class, factory.createLayoutParams(factory.createLinearLayout(2), factory.createTableRow(3)).getClass());
        assertEquals(TableRow.LayoutParams.class, factory.createLayoutParams(factory.createTableRow(4), plain).getClass());
        assertEquals(TableLayout.LayoutParams.class, factory.createLayoutParams(factory.createTableLayout(5), plain).getClass());
        ViewGroup.LayoutParams coordinator = factory.createLayoutParams(factory.createCoordinatorLayout(6), plain);
        assertEquals(CoordinatorLayout.LayoutParams.class, coordinator.getClass());
        assertEquals(-1, coordinator.width);
        assertEquals(AppBarLayout.LayoutParams.class, factory.createLayoutParams(factory.createAppBarLayout(7), plain).getClass());
        assertEquals(LinearLayout.LayoutParams.class, factory.createLayoutParams(factory.createLinearLayout(8), plain).getClass());
        // A parent that is not a layout gives plain ViewGroup params.
        assertEquals(ViewGroup.LayoutParams.class, factory.createLayoutParams(factory.createButton(9), plain).getClass());
    }

    @Test
    public void createViewWithStyleBuildsOnlyProgressBars() {
        View bar = factory.createViewWithStyle(3, "C6BA70ED8F6C44CFB192E284CD5AB985", android.R.attr.progressBarStyleHorizontal);
        assertTrue(bar instanceof ProgressBar);
        assertEquals(3, bar.getId());
        // The second type string gives null, so the styled builder makes only the first.
        assertNull(factory.createViewWithStyle(4, "7A6FCCD5C82646B2", 0));
    }

    @Test
    public void applyPropertiesStopsAtTheFirstBadValue() {
        TextView text = factory.createTextView(5);
        DrawableLoader loader = new DrawableLoader(text);
        // Both line endings split lines, keys match in any case, the value runs from the first
        // "=", and a line with no "=" is skipped.
        assertTrue(factory.applyProperties(loader, "width=-1\r\nTEXT=a=b\nno equals sign"));
        assertEquals(-1, text.getLayoutParams().width);
        assertEquals("a=b", text.getText().toString());
        // The bad width stops the run, so the height is set but the text after it is not.
        assertFalse(factory.applyProperties(loader, "height=-2\nwidth=wide\ntext=later"));
        assertEquals(-2, text.getLayoutParams().height);
        assertEquals("a=b", text.getText().toString());
        // An empty string applies nothing and still returns true.
        assertTrue(factory.applyProperties(loader, ""));
    }
}
