/*
 * Plain holder filled through its setters; every field but id also has a getter, so the id is
 * stored but never read back through this class. Mode is the value compared to choose an entry,
 * while title, desc1, desc2 and img carry its content.
 */
package com.example.admin.bapu_chinmayanand.Model_Classes;

/**
 * One entry of the trust list (about, mission, work, donate, contact_us), selected by its mode.
 */
public class Model_Trust_About_Class {

    private String id, mode, title, desc1, desc2, img;

    public void setId(String id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
