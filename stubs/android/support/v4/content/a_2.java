// Adapter: the shrunk support library's name for ContextCompat, handing on to the real one.
package android.support.v4.content;

import android.content.Context;

public class a_2 {

    /** checkSelfPermission. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
