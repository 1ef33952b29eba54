/*
 * Serializable bean holding one album record as four strings (id, category id, title and
 * thumbnail), each read and written only through its getter and setter.
 */
package com.example.admin.bapu_chinmayanand.Model_Classes;

import java.io.Serializable;

public class Model_Katha_Class implements Serializable {


    private  String  id,cat_id,albumtitle,albumthumb;



    /**
     * All four fields remain null until set.
     */
    public Model_Katha_Class(){

    }

    /**
     * Copies each argument straight into the field of the same name; null arguments are stored as
     * null.
     */
    public Model_Katha_Class(String id, String cat_id, String albumtitle, String albumthumb) {
        this.id = id;
        this.cat_id = cat_id;
        this.albumtitle = albumtitle;
        this.albumthumb = albumthumb;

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


}
