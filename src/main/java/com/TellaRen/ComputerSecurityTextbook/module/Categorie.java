/*
 * Immutable category row holding the id and name that the categories query reads; the category
 * adapter shows only the name.
 */
package com.TellaRen.ComputerSecurityTextbook.module;

public class Categorie {
    private final int id;
    private final String name;

    public Categorie(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
