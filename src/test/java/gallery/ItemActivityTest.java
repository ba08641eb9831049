/*
 * Drives ItemActivity under Robolectric with the extras that StartActivity sends (currentPosition
 * and message). The tests check the shown text, the picture Glide loads, the text-size buttons,
 * sharing, saving to external storage, the permission answers, and the camera and gallery results.
 * Helpers open the activity, idle the main looper, tap a view, answer a permission request as the
 * system would, and write test PNGs. Each test opens a fresh activity, after @Before has cleared
 * the FileProvider cache and set AppUtils.font.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.developer.nsaibabahdwallpapers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** One entry, its text size, share, save, permission answers, camera and gallery. */
@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {
    /**
     * Opaque, since Color.rgb sets alpha to 255, so it can equal the ARGB int that getPixel
     * returns for entry 1's picture.
     */
    private static final int GREEN = Color.rgb(67, 160, 71);
    /**
     * The placeholder colour, which a negative position is expected to show.
     */
    private static final int GREY = Color.rgb(158, 158, 158);
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void loadFontAndForgetOtherTestsFolders() throws Exception {
        // FileProvider keeps the folders of the first test's app in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, hence setAccessible; the clear must happen before any activity builds
        // a content Uri.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Set here because no splash runs in these tests, and the text test compares the
        // TextView's typeface with this same object.
        AppUtils.font = Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(),
                "fonts/hindi.ttf");
    }

    /**
     * setup runs create, start, resume and visible, so views are laid out before the asserts read
     * their sizes and positions.
     */
    private ItemActivity open(int position, String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class)
                .putExtra("currentPosition", position).putExtra("message", message);
        return Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
    }

    /** Idles the main looper while Glide works, until the picture shows the colour or 5 s pass. */
    private int shownColour(Activity activity, int expected) throws InterruptedException {
        ImageView image = activity.findViewById(R.id.imgItem);
        int colour = 0;
        // Runs up to 500 rounds of about 10 ms, roughly 5 s, and stops once the pixel matches. It
        // returns the last colour read, or 0 if no bitmap appeared, so a timeout shows as a plain
        // mismatch.
        for (int i = 0; i < 500 && colour != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = image.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                colour = ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1);
            }
            // Glide decodes on its own threads, so real time must pass between idles for its
            // result to be posted to the main thread.
            Thread.sleep(10);
        }
        return colour;
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user grants what the activity asked for under this code. */
    private void grant(Activity activity, int requestCode, String... permissions) {
        // Fails unless the last request used this code, so each action's code is pinned as well: 3
        // for save, 2 for the gallery and 123 for the camera.
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granting in the shadow first means later permission checks in the activity also see the
        // grant.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length]; // each PERMISSION_GRANTED (0)
        activity.onRequestPermissionsResult(requestCode, permissions, granted);
    }

    private File[] savedImages() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Wallpaper Gallery");
        File[] files = folder.listFiles();
        // listFiles gives null when the folder is absent, so no save yet counts as zero files.
        return files == null ? new File[0] : files;
    }

    private File picture(File file, int colour) throws Exception {
        // 40 x 60 matches the 2:3 shape of the shown view, and PNG is lossless, so a pixel read
        // back equals the given colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showsThePictureAndTheHtmlMessageOnTheItemColour() throws Exception {
        ItemActivity activity = open(1, "<b>Hello</b> world");

        TextView text = activity.findViewById(R.id.txtItemName);
        // The tags are parsed, not shown: the text reads without them, and the first five
        // characters carry a bold StyleSpan.
        assertEquals("Hello world", text.getText().toString());
        StyleSpan[] bold = ((Spanned) text.getText()).getSpans(0, 5, StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(AppUtils.font, text.getTypeface());
        ColorDrawable background = (ColorDrawable) activity.findViewById(R.id.background).getBackground();
        assertEquals(Color.BLACK, background.getColor());
        assertEquals(GREEN, shownColour(activity, GREEN));

        ImageView image = activity.findViewById(R.id.imgItem);
        // The picture view is expected to be 1.5 times as tall as it is wide, rounded down by the
        // int cast.
        assertEquals((int) (image.getWidth() * 1.5), image.getHeight());
        MyPager pager = activity.findViewById(R.id.frame);
        // A move with no earlier down; the pager must consume neither the intercept nor the touch,
        // so paging is expected to start disabled.
        MotionEvent swipe = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 10, 0);
        assertFalse(pager.onInterceptTouchEvent(swipe));
        assertFalse(pager.onTouchEvent(swipe));
    }

    @Test
    public void enabledPagingLetsATapReachTheControlUnderIt() {
        ItemActivity activity = open(0, "Hi");
        activity.pager.setPagingEnabled(true);
        int[] pager = new int[2];
        int[] share = new int[2];
        activity.pager.getLocationInWindow(pager);
        activity.findViewById(R.id.btnShare).getLocationInWindow(share);
        // Converts the share button's window position into the pager's own coordinates, plus 5 px
        // so the point lands inside the button.
        float x = share[0] - pager[0] + 5;
        float y = share[1] - pager[1] + 5;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point make a tap; even with paging
        // enabled, the pager must pass it to the button, which starts the share chooser.
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void negativePositionShowsThePlaceholder() throws Exception {
        assertEquals(GREY, shownColour(open(-1, "x"), GREY));
    }

    @Test
    public void sizeControlsMoveTheTextByTwoPixels() {
        ItemActivity activity = open(0, "Hi");
        TextView text = activity.findViewById(R.id.txtItemName);
        // getTextSize is in pixels, so each button is expected to move the size by 2 px. One up
        // and two downs give a net change of -2.
        float size = text.getTextSize();
        tap(activity, R.id.inc);
        assertEquals(size + 2, text.getTextSize(), 0.01);
        tap(activity, R.id.dec);
        tap(activity, R.id.dec);
        assertEquals(size - 2, text.getTextSize(), 0.01);
    }

    @Test
    public void shareOffersTheComposedPictureWithAndWithoutTheAd() throws Exception {
        ItemActivity activity = open(0, "Hi");
        File shared = new File(activity.getCacheDir(), "images/image.jpg");
        // The third tap is the one the ad gate picks.
        for (int i = 0; i < 3; i++) {
            // The file is deleted before each tap, so the length check proves that this tap wrote
            // it again.
            shared.delete();
            tap(activity, R.id.btnShare);
            // Each of the three rounds, including the one the ad gate picks, must reach the
            // chooser.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Send", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // Expected as a content Uri under the app package's authority, rather than a file
            // path.
            assertEquals(Uri.parse("content://com.bd.developer.nsaibabahdwallpapers/images/image.jpg"),
                    send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sent via Wallpaper Gallery "));
            assertTrue(shared.length() > 0);
        }
    }

    @Test
    public void downloadAsksForStorageThenSavesOnTheGrant() {
        ItemActivity activity = open(0, "Hi");
        // The first tap only asks for storage, so nothing is saved until grant answers request 3.
        tap(activity, R.id.btnDownload);
        assertEquals(0, savedImages().length);
        grant(activity, 3, STORAGE);

        File[] saved = savedImages();
        assertEquals(1, saved.length);
        // Only the Image-<digits>.jpg shape of the name is checked.
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertEquals("Image downloaded at: " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The saved path must also be handed to the media scanner, which Robolectric's shadow
        // records.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));

        // Once granted, a tap saves at once.
        tap(activity, R.id.btnDownload);
        // Two toasts in all, one for each save.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void downloadThatCannotWriteSaysSo() throws Exception {
        // A file stands where the app's folder would be made.
        new File(Environment.getExternalStorageDirectory(), "Wallpaper Gallery").createNewFile();
        ItemActivity activity = open(0, "Hi");
        // Storage is granted before the tap, so the save runs at once, meets the file where the
        // folder should be, and is expected to toast the failure.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        tap(activity, R.id.btnDownload);
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedAnswerShowsEnableAndEmptyAnswerIsIgnored() {
        ItemActivity activity = open(0, "Hi");
        // An empty result array, which Android sends when a request is interrupted, must show
        // nothing.
        activity.onRequestPermissionsResult(3, new String[]{STORAGE}, new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(android.support.design.R.id.snackbar_action));

        // A denial for code 3 must show a snackbar whose action reads ENABLE, and must save
        // nothing.
        activity.onRequestPermissionsResult(3, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("ENABLE", action.getText().toString());
        assertEquals(0, savedImages().length);
    }

    @Test
    public void cameraPictureReplacesTheShownOne() throws Exception {
        // Waits for entry 1's green picture first, so a later blue one can only come from the
        // camera result.
        ItemActivity activity = open(1, "Hi");
        shownColour(activity, GREEN);
        tap(activity, R.id.btnCamera);
        // The camera asks for storage and camera together, under code 123.
        grant(activity, 123, STORAGE, Manifest.permission.CAMERA);

        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.bd.developer.nsaibabahdwallpapers", output.getAuthority());
        // Plays the camera: it writes the blue picture into the .temp folder of external storage,
        // where the output Uri is expected to resolve.
        picture(new File(Environment.getExternalStorageDirectory(), ".temp/" + output.getLastPathSegment()), Color.BLUE);
        // RESULT_OK with null data: the activity must read the picture through the Uri it chose,
        // not from the result.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(Color.BLUE, shownColour(activity, Color.BLUE));
    }

    @Test
    public void galleryPickReplacesTheShownOneOrToastsAnError() throws Exception {
        ItemActivity activity = open(1, "Hi");
        shownColour(activity, GREEN);
        tap(activity, R.id.btnGallery);
        grant(activity, 2, STORAGE);

        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File picked = picture(new File(activity.getCacheDir(), "picked.png"), Color.MAGENTA);
        // The result carries a file Uri to the picked picture, which the activity is expected to
        // show as it is.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageView image = activity.findViewById(R.id.imgItem);
        Drawable shown = image.getDrawable();
        // The picked picture is 40 x 60; Glide's was sized to the view.
        assertEquals(40, shown.getIntrinsicWidth());
        assertEquals(60, shown.getIntrinsicHeight());

        // Storage is granted by now, so this tap starts the pick at once.
        tap(activity, R.id.btnGallery);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "missing.png"))));
        assertEquals("Error. Pleas try something else.", ShadowToast.getTextOfLatestToast());
        assertSame(shown, image.getDrawable());

        tap(activity, R.id.btnGallery);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Cancelling with no data must toast a different message.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Error in completing action. Try again.", ShadowToast.getTextOfLatestToast());
    }
}
