/*
 * Plain checks of the ad counter and the decode-scale rule, with Robolectric supplying the
 * Activity and its SharedPreferences.
 */
package gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules that sharing, saving and the camera rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void adIsDueOnEveryThirdCall() {
        // A fresh Robolectric activity; the expected pattern assumes the adCount preference starts
        // absent, so calls 3 and 6 are the due ones.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        boolean[] due = new boolean[6];
        for (int i = 0; i < due.length; i++) {
            due[i] = AppUtils.shouldShowAd(activity);
        }
        assertArrayEquals(new boolean[]{false, false, true, false, false, true}, due);
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoThatKeepsTheRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 400;
        options.outHeight = 600;
        // For 400 x 600, a factor of 4 keeps 100 x 150 exactly. For 100 x 200, 4 would give 150 <
        // 200, so the result is 2. For 800 x 1200, even 2 falls short, so the result is 1.
        assertEquals(4, AppUtils.calculateInSampleSize(options, 100, 150));
        assertEquals(2, AppUtils.calculateInSampleSize(options, 100, 200));
        assertEquals(1, AppUtils.calculateInSampleSize(options, 800, 1200));
    }
}
