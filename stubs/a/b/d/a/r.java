// Adapter: the shrunk support library's name for FragmentStatePagerAdapter; getCount and getItem
// hand on to g and s.
package a.b.d.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class r extends FragmentStatePagerAdapter {

    public r(m fm) {
        super(fm.manager);
    }

    /** getCount. */
    public abstract int g();

    /** getItem. */
    public abstract h s(int position);

    @Override
    public int getCount() {
        return g();
    }

    @Override
    public Fragment getItem(int position) {
        return s(position);
    }
}
