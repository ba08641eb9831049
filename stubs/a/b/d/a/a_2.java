// Adapter: the shrunk support library's name for ActivityCompat, handing on to the real one.
package a.b.d.a;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class a_2 {

    /** shouldShowRequestPermissionRationale. */
    public static boolean k(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** requestPermissions. */
    public static void j(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
