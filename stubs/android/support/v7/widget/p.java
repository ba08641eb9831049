// Adapter: the shrunk support library's name for AppCompatImageView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class p extends AppCompatImageView {
    public p(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
