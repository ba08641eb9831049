/*
 * Shows one full-screen item whose image comes from Glide and whose styled text comes from the
 * intent's message, with buttons to share, save, resize the text, or replace the image from the
 * camera or gallery. The activity puts a single item in the static items list and stores the
 * intent's index in currentPosition; the pager adapter then creates an ImageFragment that reads
 * both static fields. Share and save draw photoLayout into a JPEG, and both can show an ad first.
 * Camera, gallery and save go through checkPermissions and, if a prompt is needed, through the
 * permission result forwarded by the activity, then onActivityResult for the picked or captured
 * image.
 */
package gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bd.developer.nsaibabahdwallpapers.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ItemActivity extends AppCompatActivity {

    MyPager pager;
    /**
     * Set during construction, so it refers to this activity before onCreate runs.
     */
    Context context=this;
    /**
     * Static and replaced on every onCreate; ImageFragment, a static nested class, reads it
     * directly, so a fragment sees whatever list the latest ItemActivity built.
     */
    public static List<GalleryItem> items;
    /**
     * Index into DataHolder.imageItems used by ImageFragment.loadImage; a negative value makes the
     * fragment show only the placeholder drawable.
     */
    private static int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setup(this);
        setContentView(R.layout.activity_page);
        // Defaults to 0 when the launching intent carries no "currentPosition" extra.
        currentPosition=getIntent().getIntExtra("currentPosition",0);
        String msg=getIntent().getStringExtra("message");
        // Id 0 also works as this item's index, because the fragment looks items up with the id it
        // receives; "#000000" is later passed to Color.parseColor as the background.
        GalleryItem galleryItem=new GalleryItem(0,"image",msg,"#000000");
        items=new ArrayList<GalleryItem>();
        items.add(galleryItem);
        pager = findViewById(R.id.frame);
        // Overrides the swipe flag that MyPager read from its string resource, so touch paging is
        // off whatever that resource says.
        pager.setPagingEnabled(false);
        // The adapter keeps only the item list; the pager and context arguments are not stored.
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), pager, items,context);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(1);
        // All three listener methods in the adapter are empty, so page changes trigger nothing.
        pager.setOnPageChangeListener(pagerAdapter);
        pager.setCurrentItem(1, false);
    }

    /**
     * The fragment asks through this activity, so the answers come here: each fragment gets them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Creates one ImageFragment per item, passing the item's id as the "itemid" argument; because
     * it is a state adapter, off-screen fragments can be destroyed and rebuilt from those
     * arguments.
     */
    public static class ImagePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        private List<GalleryItem> items;

        public ImagePagerAdapter(FragmentManager fm, ViewPager pager, List<GalleryItem> itms, Context context) {
            super(fm);
            this.items = itms;

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            // The fragment uses this id as a list index, so it finds the right item only while ids
            // equal positions, as with the single item of id 0 built in onCreate.
            args.putInt("itemid", items.get(pos).id);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Holds the views and actions for one item; its state is filled in onCreateView, and rootView
     * must be set before any Snackbar in the permission code can be shown.
     */
    public static class ImageFragment extends Fragment {
        StartAppAd ad = null;
        TextView shareButton, downloadButton, nameText;
        String text = "";
        ImageView imageView, increaseButton, decreaseButton;
        LinearLayout photoLayout, actionLayout;
        RelativeLayout backgroundLayout;
        CharSequence description;
        /**
         * Index that showDescription uses to read items; within this class it stays at 0.
         */
        private int position = 0;
        /**
         * Index into the static items list, taken from the "itemid" argument; it picks the
         * background colour and the share file name.
         */
        int itemIndex;
        Activity activity;
        private String color;
        private View rootView;
        /**
         * Set by launchCamera and read by loadCapturedImage when request code 1 returns, so the
         * camera result is read from the URI handed to the camera app.
         */
        private Uri captureUri;

        @Override
        public void onAttach(Context c) {
            super.onAttach(c);
            // Requires the host context to be an Activity, or the cast throws ClassCastException;
            // the fragment uses this reference for permissions, toasts, files and the ad object.
            activity = (Activity) c;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootLayout = inflater.inflate(R.layout.activity_rect, container, false);
            // A new ad object is created for each view, so every recreated view gets its own.
            ad = new StartAppAd(activity);
            itemIndex = getArguments().getInt("itemid");
            imageView = rootLayout.findViewById(R.id.imgItem);
            nameText = rootLayout.findViewById(R.id.txtItemName);
            shareButton = rootLayout.findViewById(R.id.btnShare);
            downloadButton = rootLayout.findViewById(R.id.btnDownload);
            backgroundLayout = rootLayout.findViewById(R.id.background);
            photoLayout = rootLayout.findViewById(R.id.photolayout);
            nameText.setTypeface(AppUtils.font);
            nameText.setMovementMethod(new ScrollingMovementMethod());
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; the
            // item built in onCreate supplies "#000000", which gives black.
            backgroundLayout.setBackgroundColor(Color.parseColor(items.get(itemIndex).color));
            increaseButton = rootLayout.findViewById(R.id.inc);
            decreaseButton = rootLayout.findViewById(R.id.dec);
            // Must run after imageView and nameText are found, because loadImage and
            // showDescription write into both views.
            loadImage();
            actionLayout = rootLayout.findViewById(R.id.photoAction);
            // Kept as the anchor view for every Snackbar in the permission code.
            rootView = rootLayout;

            increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getTextSize returns pixels, so the size is set back in pixel units; for
                    // example 40 px becomes 42 px on each tap.
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameText.getTextSize() + 2);
                }
            });
            decreaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes 2 px off the current pixel size on each tap, the mirror of the
                    // increase button.
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameText.getTextSize() - 2);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When an ad is due, sharing waits until the ad is closed or fails to show, so
                    // shareImage runs once either way; when no ad is due it runs at once.
                    if (AppUtils.shouldShowAd(activity)) {
                        ad.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                shareImage();
                            }

                            @Override
                            public void adDisplayed(Ad ad) {
                            }

                            @Override
                            public void adClicked(Ad ad) {
                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                shareImage();
                            }
                        });
                    } else {
                        shareImage();
                    }
                }
            });
            rootLayout.findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 123 asks for storage and camera together before launching the camera.
                    checkPermissions(123);
                }
            });
            rootLayout.findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 2 asks for storage before opening the gallery picker.
                    checkPermissions(2);
                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same ad gating as share: the save path through request code 3 starts after
                    // the ad closes or fails to show, or at once when no ad is due.
                    if (AppUtils.shouldShowAd(activity)) {
                        ad.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                checkPermissions(3);

                            }

                            @Override
                            public void adDisplayed(Ad ad) {
                            }

                            @Override
                            public void adClicked(Ad ad) {
                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                checkPermissions(3);
                            }
                        });
                    } else {
                        checkPermissions(3);
                    }
                }
            });

            return rootLayout;
        }

        /**
         * Snapshots photoLayout into a JPEG in the app cache and offers it to other apps through a
         * content URI with read permission, adding a text line with the app's name.
         */
        private void shareImage() {
            // Hidden while photoLayout is drawn into the bitmap and shown again at the end,
            // whether sharing succeeds or fails.
            actionLayout.setVisibility(View.GONE);
            // Needs photoLayout to be laid out, since Bitmap.createBitmap rejects a zero width or
            // height; this call lies outside the try block.
            Bitmap bitmap = Bitmap.createBitmap(photoLayout.getWidth(), photoLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            photoLayout.draw(canvas);
            // Goes to cacheDir/images/<item name>.jpg, so sharing the same item again overwrites
            // the previous file.
            File file = getImageFile(activity.getCacheDir(), items.get(itemIndex).name + ".jpg");
            try {
                OutputStream outputStream = new FileOutputStream(file);
                // Quality 90 on a 0–100 scale; JPEG drops the alpha channel, so transparent pixels
                // are written opaque.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.flush();
                outputStream.close();
                // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
                // outside the paths configured for this authority; the catch below turns that into
                // the "Failed to share" toast.
                final Uri iconUri = FileProvider.getUriForFile(activity.getApplicationContext(), getString(R.string.authority), file);
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, iconUri);
                intent.setType("image/*");
                // setFlags replaces any existing flags, so the read grant must come first and
                // clear-top is then added on top of it.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String Text = "Sent via " + getString(R.string.name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, Text);
                startActivity(Intent.createChooser(intent, "Send"));
            } catch (Exception e) {
                Toast.makeText(activity, "Failed to share", Toast.LENGTH_SHORT).show();
            }
            // Also reached after the catch, because the catch does not return.
            actionLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }

        /**
         * Dispatches on request code. Code 123 needs storage and camera, then calls launchCamera.
         * Code 3 needs storage, then calls saveImageToGallery. Code 2 needs storage, then calls
         * launchGalleryPicker. Any other code does nothing. These codes must match the cases in
         * onRequestPermissionsResult.
         */
        private void checkPermissions(final int requestCode) {
            if (requestCode == 123) {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // both are granted; storage granted (0) plus camera denied (-1) gives -1, so a
                // request is made.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        + ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // If the system says a rationale is due for either permission, a Snackbar
                    // explains and its ENABLE action makes the request; otherwise the request is
                    // made directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.CAMERA)) {
                        // LENGTH_INDEFINITE keeps the bar on screen until its action is tapped or
                        // it is dismissed.
                        Snackbar snackbar = Snackbar.make(rootView, "Please Grant Permissions to click photo", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.CAMERA},
                                        requestCode);
                            }
                        });
                        snackbar.show();
                    } else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA},
                                requestCode);
                    }
                } else {
                    // Both permissions are already held, so no request or result callback is
                    // involved.
                    launchCamera();
                }
            } else if (requestCode == 3) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Already granted, so the layout is saved immediately without a permission
                    // callback.
                    saveImageToGallery();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar snackbar = Snackbar.make(rootView, "Please Grant Permissions to click photo", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("ENABLE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                        }
                    });
                    snackbar.show();
                } else {
                    // The system answers through the activity, which forwards the result to this
                    // fragment's onRequestPermissionsResult with code 3.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            requestCode);
                }
            } else if (requestCode == 2) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar snackbar = Snackbar.make(rootView, "Please Grant Permissions to pick gallery photo", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        requestCode);
                            }
                        });
                        snackbar.show();
                    } else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                requestCode);
                    }
                } else {
                    // Storage is already held, so the picker opens without a permission round
                    // trip.
                    launchGalleryPicker();
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Called through the activity's forwarding loop; codes other than 2, 3 and 123 fall to
            // default and do nothing.
            switch (requestCode) {
                case 2:
                    // An empty result array means the request was cancelled, and then nothing
                    // happens, not even the Snackbar.
                    if (grantResults.length > 0) {
                        boolean galleryPermissionsAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (galleryPermissionsAccepted) {
                            launchGalleryPicker();
                        } else {
                            // A denial shows a persistent bar whose ENABLE action asks again with
                            // the same code, so the flow can repeat until the user grants the
                            // permission.
                            Snackbar snackbar = Snackbar.make(rootView, "Please Grant Permissions work properly", Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }
                            });
                            snackbar.show();
                        }
                    }
                    break;
                case 3:
                    if (grantResults.length > 0) {
                        boolean storagePermissionsAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (storagePermissionsAccepted) {
                            saveImageToGallery();
                        } else {
                            Snackbar snackbar = Snackbar.make(rootView, "Please Grant Permissions work properly", Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                                }
                            });
                            snackbar.show();
                        }
                    }
                    break;
                case 123:
                    if (grantResults.length > 0) {
                        // Indexes follow the order of the permission array sent with code 123:
                        // storage at 0 and camera at 1.
                        boolean cameraPermissionsAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                        boolean storagePermissionsAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                        if (cameraPermissionsAccepted && storagePermissionsAccepted) {
                            launchCamera();
                        } else {
                            Snackbar snackbar = Snackbar.make(rootView, "Please Grant Permissions work properly", Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(activity,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.CAMERA},
                                            123);
                                }
                            });
                            snackbar.show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Creates a uniquely named empty file under <external storage>/.temp/, making the folder
         * first if needed; any failure reaches the caller as an exception.
         */
        private File createTempFile(String fileName, String extension) throws Exception {
            final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/.temp/";
            File folder = new File(dirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // File.createTempFile puts random digits between prefix and suffix, so "picture" and
            // ".jpg" give a name such as picture123456.jpg; it throws if the prefix is shorter
            // than three characters.
            return File.createTempFile(fileName, extension, folder);
        }

        /**
         * Decodes an image from a content URI at reduced size in two passes: first only the
         * dimensions, then the pixels with a sample size chosen for the current drawable's size.
         */
        private Bitmap decodeSampledBitmap(final Uri uri, final ContentResolver resolver) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight and returns
            // no pixels.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The target size is the intrinsic size of the drawable the view already holds, so
            // imageView must have a drawable here or getDrawable() returns null and the call
            // throws.
            options.inSampleSize = AppUtils.calculateInSampleSize(options,
                    imageView.getDrawable().getIntrinsicWidth(),
                    imageView.getDrawable().getIntrinsicHeight());
            options.inJustDecodeBounds = false;
            // Reopened because the first pass already read the first stream.
            InputStream pixelStream = resolver.openInputStream(uri);
            // BitmapFactory returns null when the data cannot be decoded, so the result can be
            // null.
            Bitmap sourceBitmap = BitmapFactory.decodeStream(pixelStream, null, options);
            pixelStream.close();

            return sourceBitmap;
        }


        /**
         * Draws photoLayout into a JPEG in a folder named after the app's name string at the root
         * of external storage, then asks the media scanner to index it and reports the path in a
         * toast.
         */
        private void saveImageToGallery() {
            actionLayout.setVisibility(View.GONE);
            Bitmap bitmap = Bitmap.createBitmap(photoLayout.getWidth(), photoLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            photoLayout.draw(canvas);
            int n = 10000;
            Random generator = new Random();
            // nextInt(10000) returns 0 to 9999, so the name ranges from Image-0.jpg to
            // Image-9999.jpg.
            n = generator.nextInt(n);
            String fname = "Image-" + n + ".jpg";
            File file;
            String path = Environment.getExternalStorageDirectory().toString();
            OutputStream fOutputStream = null;
            File folder = new File(path + "/" + getString(R.string.name));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            file = new File(folder, fname);
            // A name that repeats replaces the earlier file of the same name instead of failing.
            if (file.exists())
                file.delete();
            try {
                fOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOutputStream);
                fOutputStream.flush();
                fOutputStream.close();
            } catch (Exception e) {
                actionLayout.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Failed to save", Toast.LENGTH_SHORT).show();
                return;
            }
            actionLayout.setVisibility(View.VISIBLE);
            // Scanning adds the file to the media store so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
            Toast.makeText(activity, "Image downloaded at: " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }

        /**
         * Returns a File for name inside <directory>/images, creating that subfolder when it is
         * missing; the file itself is not created here.
         */
        private File getImageFile(File directory, String name) {
            File imageDirectory = new File(directory, "images");
            if (!imageDirectory.exists()) {
                imageDirectory.mkdirs();
            }
            return new File(imageDirectory, name);
        }

        /**
         * Loads the image at currentPosition into imageView with Glide, or just the placeholder
         * when the index is negative, then fills the text view through showDescription.
         */
        private void loadImage() {
            // Shared data is loaded only when DataHolder has no items yet, so opening this screen
            // directly still has data to index.
            if (DataHolder.imageItems == null || DataHolder.imageItems.size() == 0) {
                AppUtils.loadData(activity);
            }
            if (currentPosition >= 0) {
                // Glide.with(this) ties the request to the fragment's lifecycle; the placeholder
                // is loaded as a thumbnail and shows until the full image from the url arrives.
                RequestBuilder<Drawable> imageRequest = Glide.with(this).load(DataHolder.imageItems.get(currentPosition).url);
                imageRequest.thumbnail(Glide.with(this)
                        .load(R.drawable.placeholder));
                imageRequest.into(imageView);
            } else {
                RequestBuilder<Drawable> imageRequest = Glide.with(this).load(R.drawable.placeholder);
                imageRequest.thumbnail(Glide.with(this)
                        .load(R.drawable.placeholder));
                imageRequest.into(imageView);
            }
            // Runs on both branches, so the text appears even when only the placeholder is shown.
            showDescription();
        }

        /**
         * Starts the camera with an output URI and request code 1, which onActivityResult handles
         * as a captured image.
         */
        private void launchCamera() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File image = null;
            try {
                image = createTempFile("picture", ".jpg");
                // Only the unique name is kept; the empty file is removed so the camera app writes
                // a new file there.
                image.delete();
            } catch (Exception e) {
                Toast.makeText(this.activity,
                        "Please check SD card! Image shot is impossible!",
                        Toast.LENGTH_LONG).show();
                return;
            }
            // This URI uses the package name as its authority, while shareImage uses the authority
            // string resource.
            captureUri = FileProvider.getUriForFile(this.activity,
                    this.activity.getPackageName(), image);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 1 routes the result to loadCapturedImage in onActivityResult.
            startActivityForResult(intent, 1);
        }

        private void launchGalleryPicker() {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 is onActivityResult's picked-image case.
            startActivityForResult(intent, 2);
        }

        /**
         * Decodes the picked image at full size through a Drawable, with no sampling; an
         * IOException while opening or closing the stream leads to a toast.
         */
        private void loadPickedImage(final Uri uri) {
            try {

                InputStream stream = activity.getContentResolver().openInputStream(uri);
                Drawable d = Drawable.createFromStream(stream, uri.toString());
                stream.close();
                imageView.setImageDrawable(d);
            } catch (IOException e) {
                Toast.makeText(activity, "Error. Pleas try something else.",
                        Toast.LENGTH_SHORT).show();
            }
        }

        private void loadCapturedImage() {
            // Tells content observers registered on the capture URI that its data has changed.
            activity.getContentResolver().notifyChange(captureUri, null);
            final ContentResolver cr = activity.getContentResolver();
            try {
                // Any failure, including a null drawable in imageView when the sample size is
                // computed, falls to the catch and shows "Failed to load".
                final Bitmap sourceBitmap = decodeSampledBitmap(captureUri, cr);
                imageView.setImageBitmap(sourceBitmap);
            } catch (final Exception e) {
                Toast.makeText(activity, "Failed to load", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Any non-OK result, including the user cancelling, shows the same error toast for
            // every request code.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 2) {
                    try {
                        // getData holds the content URI of the chosen image; a null data intent
                        // throws here, and the catch reports it in a toast.
                        final Uri uri = data.getData();
                        loadPickedImage(uri);
                    } catch (final Exception e) {
                        Toast.makeText(activity, "Error in getting image: " + e,
                                Toast.LENGTH_LONG).show();
                    }
                } else if (requestCode == 1) {
                    try {
                        loadCapturedImage();
                    } catch (final Exception e) {
                        Toast.makeText(activity, "Error in capturing image: " + e,
                                Toast.LENGTH_LONG).show();
                    }
                } else if (requestCode == 3) {
                    // Code 3 repeats the save on an OK result.
                    saveImageToGallery();
                }
            } else {
                Toast.makeText(activity, "Error in completing action. Try again.",
                        Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Reads text and colour from items at position, converts the text to styled text and shows
         * it in nameText.
         */
        private void showDescription() {
            text = items.get(position).text;
            color = items.get(position).color;
            // The object passed to c has a method that receives an HTML string and returns
            // Html.fromHtml's styled result; the CharSequence that comes back is stored as
            // description.
            description = b.b.a.a.a.b_2.d(text).c(new b.b.a.a.a.a_2() {
                @Override
                public CharSequence a(final String html) {
                    return Html.fromHtml(html);
                }
            });
            nameText.setText(description);
        }
    }
}
