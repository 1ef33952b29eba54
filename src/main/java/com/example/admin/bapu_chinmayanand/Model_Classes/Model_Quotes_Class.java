/*
 * Holds one quote's title, description and image; the title can only be set, while the description
 * and image have getters.
 */
package com.example.admin.bapu_chinmayanand.Model_Classes;

public class Model_Quotes_Class {

    private String title, desc, img;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
