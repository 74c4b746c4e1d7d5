/*
 * A plain holder for one panel category. Only the name has a getter, and KidsCategoriesActivity
 * lists that name; the id and view order are only set here.
 */
package com.alvatra.forevertvoneiptvbox.model.callback;

/**
 * One category of the panel: its id, name and view order.
 */
public class VodCategoriesCallback {
    private String categoryId;
    private String categoryName;
    private int viewOrder;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setViewOrder(int viewOrder) {
        this.viewOrder = viewOrder;
    }
}
