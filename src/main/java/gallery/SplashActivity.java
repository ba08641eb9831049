/*
 * Splash screen that loads the shared font and the data, then opens StartActivity and finishes
 * itself so Back does not return here.
 */
package gallery;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.bd.developer.nsaibabahdwallpapers.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Stored in a shared static field that ItemActivity later applies to its text view, so it
        // must be set before that screen opens.
        AppUtils.font = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/hindi.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (DataHolder.imageItems == null || DataHolder.imageItems.size() == 0) {
            AppUtils.loadData(SplashActivity.this);
        }
            // The 10 ms delay posts the switch to the next screen after onCreate has returned,
            // rather than starting it from inside onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 10);
    }

}
