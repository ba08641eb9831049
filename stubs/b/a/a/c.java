// Adapter: the shrunk Glide's entry point. u(fragment) gives that fragment's request manager,
// which loads a URL or a resource, handing on to the real Glide.
package b.a.a;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class c {
    private final RequestManager manager;

    private c(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with(fragment). */
    public static c u(Fragment fragment) {
        return new c(Glide.with(fragment));
    }

    /** load(String). */
    public i<Drawable> u(String url) {
        return new i<>(manager.load(url));
    }

    /** load(Integer), a resource id. */
    public i<Drawable> t(int resourceId) {
        return new i<>(manager.load(resourceId));
    }
}
