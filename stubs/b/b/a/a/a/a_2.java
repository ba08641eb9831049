// Stand-in for a text library that no registry serves: the callback that renders a text.
package b.b.a.a.a;

public interface a_2 {
    CharSequence a(String text);
}
