/*
 * Static helpers and the shared font for the gallery. loadData builds DataHolder's entry list from
 * two resource arrays, shouldShowAd keeps a persistent call count, and calculateInSampleSize picks
 * a BitmapFactory decode scale.
 */
package gallery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.WindowManager;

import com.bd.developer.nsaibabahdwallpapers.R;

import java.util.ArrayList;

public class AppUtils {
    /** Set by SplashActivity from the assets; ItemActivity's text uses it. */
    public static Typeface font;

    /** Fills DataHolder.imageItems from the url and text arrays of the resources. */
    public static void loadData(Context context) {
        String[] urls = context.getResources().getStringArray(R.array.image_urls);
        String[] texts = context.getResources().getStringArray(R.array.image_texts);
        DataHolder.imageItems = new ArrayList<ImageItem>();
        // Each url is paired with the text at the same index, so a texts array shorter than urls
        // throws ArrayIndexOutOfBoundsException, and any extra texts are dropped.
        for (int i = 0; i < urls.length; i++) {
            DataHolder.imageItems.add(new ImageItem(urls[i], texts[i]));
        }
    }

    /** Makes the activity's window full screen, as the splash does for itself. */
    public static void setup(Activity activity) {
        // The mask argument limits the change to the fullscreen bit, so other window flags stay as
        // they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** True on every third call, counted in the app's preferences. */
    public static boolean shouldShowAd(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
        // The count starts from 0 when the key is absent, so the first call stores 1. apply
        // updates the in-memory value at once, so the next call sees it even before the disk write
        // ends.
        int count = preferences.getInt("adCount", 0) + 1;
        preferences.edit().putInt("adCount", count).apply();
        return count % 3 == 0;
    }

    /**
     * The largest power of two by which the picture's width and height can both be divided and
     * stay at least the requested size; 1 when the picture is not larger.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Both halved sides must still reach the request. For a 400 x 600 picture asked for 100 x
        // 200, a factor of 4 gives 600 / 4 = 150 < 200, so the result stays 2. The requested sizes
        // must be positive.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
