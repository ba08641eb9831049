// Adapter: the shrunk support library's name for the support FragmentManager; it carries the real
// one to the pager adapter r.
package a.b.d.a;

import android.support.v4.app.FragmentManager;

public class m {
    final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }
}
