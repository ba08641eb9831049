// Stand-in for a text library that no registry serves: d(text) holds a text, and c(callback)
// gives the CharSequence that the callback renders from it.
package b.b.a.a.a;

public class b_2 {
    private final String text;

    private b_2(String text) {
        this.text = text;
    }

    public static b_2 d(String text) {
        return new b_2(text);
    }

    public CharSequence c(a_2 renderer) {
        return renderer.a(text);
    }
}
