/*
 * Holds one category's search key, display name and drawable resource id, all fixed at
 * construction. The adapter shows the name and image, and searches with the key.
 */
package com.cytebex.earnmoney.frominternet.Money_model;

public class CategoryBean {

    private final String key, name;
    /**
     * This is a resource id, passed as it is to setImageResource.
     */
    private final int image;

    /**
     * @param key the search words, joined by '+'
     */
    public CategoryBean(String key, String name, int image) {
        this.key = key;
        this.name = name;
        this.image = image;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
