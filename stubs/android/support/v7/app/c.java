// Adapter: the shrunk support library's name for AppCompatActivity, handing on to the real one.
package android.support.v7.app;

import a.b.d.a.m;

public class c extends AppCompatActivity {

    /** getSupportFragmentManager. */
    public m l() {
        return new m(getSupportFragmentManager());
    }
}
