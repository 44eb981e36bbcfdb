// Stand-in for the Spigot API 1.20 (stubs/): a written book's title and author.
package org.bukkit.inventory.meta;

public interface BookMeta extends ItemMeta {
    String getTitle();

    boolean setTitle(String title);

    void setAuthor(String author);
}
