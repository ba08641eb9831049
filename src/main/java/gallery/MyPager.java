package gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bd.developer.nsaibabahdwallpapers.R;

/**
 * Both touch hooks hand on to the superclass only while the swipe resource flag is set.
 * parseBoolean treats anything but "true" (ignoring case) as false.
 */
public class MyPager extends ViewPager {
    private boolean swipeEnabled;

    public MyPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeEnabled = Boolean.parseBoolean(context.getString(R.string.swipe));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled && super.onTouchEvent(event);

    }

    public void setPagingEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
