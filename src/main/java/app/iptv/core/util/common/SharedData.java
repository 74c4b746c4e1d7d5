/*
 * These are static fields, so their values last as long as the process does. The list is final,
 * but it is a plain ArrayList whose contents callers fill and change.
 */
package app.iptv.core.util.common;

import com.alvatra.forevertvoneiptvbox.model.callback.VodCategoriesCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * What one screen hands to the next: the category type last asked for and the categories loaded.
 */
public class SharedData {
    public static String selectedCategoryType;
    public static final List<VodCategoriesCallback> categoryList = new ArrayList<>();
}
