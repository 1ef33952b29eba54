/*
 * Mutable Serializable bean for an album entry shaped like the four-field album model, with an
 * added status string; fields are filled through the constructor or the setters and read back
 * exactly as stored.
 */
package com.example.admin.bapu_chinmayanand.Model_Classes;

import java.io.Serializable;

public class Model_Bhajan_List implements Serializable {


    private  String  id,cat_id,albumtitle,albumthumb,status;



    /**
     * Every field, cat_id included, is still null after this constructor runs.
     */
    public Model_Bhajan_List() {
        cat_id=cat_id;
    }

    /**
     * All five parameters are strings, so a swapped argument compiles silently; keep call sites in
     * field order.
     */
    public Model_Bhajan_List(String id, String cat_id, String albumtitle, String albumthumb,String status) {
        this.id = id;
        this.cat_id = cat_id;
        this.albumtitle = albumtitle;
        this.albumthumb = albumthumb;
        this.status = status;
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

    /**
     * status is kept as the raw string given; no value is checked or converted here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
