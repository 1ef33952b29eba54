/*
 * Serializable bean for one ringtone entry holding five strings (id, title, file, image and
 * status); the class stores and returns them unchanged, with no parsing or checks.
 */
package com.example.admin.bapu_chinmayanand.Model_Classes;

import java.io.Serializable;

public class Model_Ringtone implements Serializable {


    private  String  id,ringtone_title,ringtone_file,ringtone_img,status;



    /**
     * Leaves all five fields null; callers fill them through the setters.
     */
    public Model_Ringtone() {
    }

    /**
     * Argument order is id, title, file, image, status; since all are strings, swapped arguments
     * compile without error, so keep call sites in this order.
     */
    public Model_Ringtone(String id, String ringtone_title, String ringtone_file,String ringtone_img,String status) {
        this.id = id;
        this.ringtone_title = ringtone_title;
        this.ringtone_file = ringtone_file;
        this.ringtone_img = ringtone_img;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRingtone_title() {
        return ringtone_title;
    }

    public void setRingtone_title(String ringtone_title) {
        this.ringtone_title = ringtone_title;
    }

    public String getRingtone_file() {
        return ringtone_file;
    }

    public void setRingtone_file(String ringtone_file) {
        this.ringtone_file = ringtone_file;
    }
    public String getRingtone_img() {
        return ringtone_img;
    }

    public void setRingtone_img(String ringtone_img) {
        this.ringtone_img = ringtone_img;
    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
