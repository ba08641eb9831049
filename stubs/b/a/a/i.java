// Adapter: the shrunk Glide's RequestBuilder, handing on to the real one.
package b.a.a;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

public class i<T> {
    private RequestBuilder<T> builder;

    i(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    /** thumbnail. */
    public i<T> u(i<T> thumbnail) {
        builder = builder.thumbnail(thumbnail.builder);
        return this;
    }

    /** into. */
    public void k(ImageView view) {
        builder.into(view);
    }
}
