/*
 * Holds one gallery entry's mode, id, title and image; only the image can be read back, and
 * Wallpapers_Adapters loads it with Picasso.
 */
package com.example.admin.bapu_chinmayanand.Model_Classes;

public class Gallery_model_class {

    private String mode, id, title, img;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
