/*
 * A plain mutable holder whose constructor copies its four arguments unchanged. The colour stays a
 * string, and the rule that id equals the index is kept by whoever builds the list.
 */
package gallery;

/**
 * One page of ItemActivity: its id (which must equal its index in ItemActivity.items), a name
 * that the shared file is called by, the message text and the background colour.
 */
public class GalleryItem {
    public int id;
    public String name;
    public String text;
    public String color;

    public GalleryItem(int id, String name, String text, String color) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.color = color;
    }
}
