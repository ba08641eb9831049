// Adapter: the shrunk support library's name for ViewPager; its listener j is OnPageChangeListener
// under short names.
package a.b.d.i;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class t extends ViewPager {

    public t(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setCurrentItem. */
    public void J(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    public interface j extends OnPageChangeListener {
        /** onPageScrolled. */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** onPageSelected. */
        void b(int position);

        /** onPageScrollStateChanged. */
        void c(int state);

        @Override
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            a(position, positionOffset, positionOffsetPixels);
        }

        @Override
        default void onPageSelected(int position) {
            b(position);
        }

        @Override
        default void onPageScrollStateChanged(int state) {
            c(state);
        }
    }
}
