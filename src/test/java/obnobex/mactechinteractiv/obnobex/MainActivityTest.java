/*
 * Runs MainActivity through setup in Robolectric and checks that the radio screen is built: the
 * action bar title, then a toolbar and a shown status bar inside the container.
 */
package obnobex.mactechinteractiv.obnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calmeria.yesradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheRadioScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Demo Station", activity.getSupportActionBar().getTitle());
        View container = activity.findViewById(R.id.container);
        assertTrue(container.findViewById(R.id.toolbar) instanceof android.support.v7.widget.Toolbar);
        // isShown is true only if the view and every ancestor are visible and attached to a
        // window.
        assertTrue(container.findViewById(R.id.statusBar).isShown());
    }
}
