/*
 * Immutable value that getItems builds from one articles row, filled in column order id, title,
 * text; the list adapters show only the title.
 */
package com.TellaRen.ComputerSecurityTextbook.module;

/**
 * An article row: its id, title and text.
 */
public class ItemListview {
    private final int id;
    private final String title;
    private final String text;

    public ItemListview(int id, String title, String text) {
        this.id = id;
        this.title = title;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
