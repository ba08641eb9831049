package gallery;

import a.b.d.i.t;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bd.developer.nsaibabahdwallpapers.R;

/**
 * Both touch hooks return the swipe resource flag without calling the superclass. parseBoolean
 * treats anything but "true" (ignoring case) as false.
 */
public class MyPager extends t {
    private boolean swipeEnabled;

    public MyPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeEnabled = Boolean.parseBoolean(context.getString(R.string.swipe));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.swipeEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled;

    }

    public void setPagingEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
