/*
 * Stays null until AppUtils.loadData assigns a new list to imageItems.
 */
package gallery;

import java.util.List;

/**
 * The gallery data that SplashActivity loads once, shared by the list and item screens.
 */
public class DataHolder {
    public static List<ImageItem> imageItems;
}
