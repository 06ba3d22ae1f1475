// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.List;

public class BookMeta extends ItemMeta {

    private String title;
    private String author;
    private List<String> pages;

    public String getTitle() { return title; }

    /**
     * This accepts a title of any length, while Bukkit refuses titles over 32 characters.
     */
    public boolean setTitle(String title) {
        this.title = title;
        return true;
    }

    public void setAuthor(String author) { this.author = author; }
    public void setPages(List<String> pages) { this.pages = pages; }
}
