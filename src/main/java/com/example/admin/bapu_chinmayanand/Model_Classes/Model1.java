package com.example.admin.bapu_chinmayanand.Model_Classes;

/**
 * One entry of the more-apps grid: icon address, name and store link.
 */
public class Model1 {

    private String image, title, link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
