/*
 * Robolectric tests of the app's start. The splash is run through its lifecycle and must set the
 * font, load three entries and, after a short idle of the main looper, start StartActivity and
 * finish. The list test loads the data directly and checks the extras that a tap sends. Both tests
 * depend on the resource arrays holding three entries.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bd.developer.nsaibabahdwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash starts the app, and the list opens an entry. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashLoadsFontAndDataThenOpensTheList() {
        // These fields are static and may keep values from earlier tests, so they are cleared
        // first; the asserts then prove that the splash sets them.
        AppUtils.font = null;
        DataHolder.imageItems = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNotNull(AppUtils.font);
        assertEquals(3, DataHolder.imageItems.size());
        assertEquals("file:///android_asset/pictures/red.png", DataHolder.imageItems.get(0).url);
        // Advances the main looper's clock by 10 ms, so work that the splash posted with a delay
        // up to that long runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingARowOpensThatEntry() {
        AppUtils.loadData(org.robolectric.RuntimeEnvironment.getApplication());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ListView list = start.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());

        // Position 1 is the second entry, whose text the last assert expects.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("currentPosition", -1));
        assertEquals("Have a peaceful day", intent.getStringExtra("message"));
    }
}
