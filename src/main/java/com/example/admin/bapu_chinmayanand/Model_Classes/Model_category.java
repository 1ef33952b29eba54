/*
 * Serializable bean for an album entry that also carries a category name in catname, alongside id,
 * category id, title and thumbnail; every value passes through its getter and setter unchanged.
 */
package com.example.admin.bapu_chinmayanand.Model_Classes;

import java.io.Serializable;

public class Model_category implements Serializable {


    private String id, cat_id, albumtitle, albumthumb,catname;

    /**
     * Fields stay null until set through the setters.
     */
    public Model_category() {
    }

    /**
     * Takes catname last; all five parameters are strings, so the compiler cannot catch a swapped
     * argument order at a call site.
     */
    public Model_category(String id, String cat_id, String albumtitle, String albumthumb,String catname) {
        this.id = id;
        this.cat_id = cat_id;
        this.albumtitle = albumtitle;
        this.albumthumb = albumthumb;
        this.catname = catname;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getAlbumtitle() {
        return albumtitle;
    }

    public void setAlbumtitle(String albumtitle) {
        this.albumtitle = albumtitle;
    }

    public String getAlbumthumb() {
        return albumthumb;
    }

    public void setAlbumthumb(String albumthumb) {
        this.albumthumb = albumthumb;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
}
