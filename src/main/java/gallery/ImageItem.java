/*
 * A plain mutable pair that AppUtils.loadData fills from two resource arrays at the same index.
 */
package gallery;

/**
 * One entry of the gallery data: the picture's url and its message text.
 */
public class ImageItem {
    public String url;
    public String text;

    public ImageItem(String url, String text) {
        this.url = url;
        this.text = text;
    }
}
