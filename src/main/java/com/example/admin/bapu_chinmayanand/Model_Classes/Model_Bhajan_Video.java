package com.example.admin.bapu_chinmayanand.Model_Classes;

import java.io.Serializable;

/**
 * One video. Serializable, as whole lists of it travel to VideoPlayer as an intent extra.
 * vid_url holds the YouTube video id.
 */
public class Model_Bhajan_Video implements Serializable {

    private String id, album_id, vid_title, vid_url, vid_img;

    public void setId(String id) {
        this.id = id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getVid_title() {
        return vid_title;
    }

    public void setVid_title(String vid_title) {
        this.vid_title = vid_title;
    }

    public String getVid_url() {
        return vid_url;
    }

    public void setVid_url(String vid_url) {
        this.vid_url = vid_url;
    }

    public String getVid_img() {
        return vid_img;
    }

    public void setVid_img(String vid_img) {
        this.vid_img = vid_img;
    }
}
