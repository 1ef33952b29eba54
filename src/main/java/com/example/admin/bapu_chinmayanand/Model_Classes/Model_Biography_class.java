package com.example.admin.bapu_chinmayanand.Model_Classes;

/**
 * The biography entry: an HTML description and the full image URL.
 */
public class Model_Biography_class {

    private String id, name, desc, img;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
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
