package com.example.admin.bapu_chinmayanand.Model_Classes;

/**
 * One event: the full URL of its image.
 */
public class Model_Event_Class {

    private String event_img;

    public String getEvent_img() {
        return event_img;
    }

    public void setEvent_img(String event_img) {
        this.event_img = event_img;
    }
}
