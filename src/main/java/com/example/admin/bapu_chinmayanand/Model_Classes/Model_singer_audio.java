/*
 * Mutable Serializable record for one audio track, with twelve string fields covering ids, title,
 * flags, file, duration, category, status, thumbnail and timestamp. Three static comparators order
 * these records by title or by the date_time string and can be passed to Collections.sort or
 * List.sort. Every field, numeric and date-like ones included, is kept as raw text, so any
 * ordering built on them is a string comparison.
 */
package com.example.admin.bapu_chinmayanand.Model_Classes;

import java.io.Serializable;
import java.util.Comparator;

public class Model_singer_audio implements Serializable {


    /**
     * keyorder, duration and date_time are strings, so sorting on them is lexicographic: "10"
     * sorts before "9".
     */
    private  String  id,singer_id,title,is_featured,keyorder,audio_file,duration,category,status,thumb,del_status,date_time;



    public Model_singer_audio(){

    }

    /**
     * Twelve positional string parameters; keep call sites in exactly this order, since a swap
     * compiles silently.
     */
    public Model_singer_audio(String id, String singer_id, String title, String is_featured, String keyorder, String audio_file, String duration, String category, String status, String thumb, String del_status, String date_time) {
        this.id = id;
        this.singer_id = singer_id;
        this.title = title;
        this.is_featured = is_featured;
        this.keyorder = keyorder;
        this.audio_file = audio_file;
        this.duration = duration;
        this.category = category;
        this.status = status;
        this.thumb = thumb;

        this.del_status = del_status;
        this.date_time = date_time;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    /**
     * The guru_id accessor pair reads and writes the singer_id field; there is no separate guru
     * field.
     */
    public String getGuru_id() {
        return singer_id;
    }

    public void setGuru_id(String guru_id) {
        this.singer_id = guru_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public String getKeyorder() {
        return keyorder;
    }

    public void setKeyorder(String keyorder) {
        this.keyorder = keyorder;
    }
    public String getAudio_file() {
        return audio_file;
    }

    public void setAudio_file(String audio_file) {
        this.audio_file = audio_file;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDel_status() {
        return del_status;
    }

    public void setDel_status(String del_status) {
        this.del_status = del_status;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }


    /**
     * Case-insensitive ascending title order via upper-casing, so "om" and "Om" compare equal; a
     * null title in either record throws NullPointerException.
     */
    public static Comparator<Model_singer_audio> TitleComparator = new Comparator<Model_singer_audio>() {


        public int compare(Model_singer_audio T1, Model_singer_audio T2) {

            String Title1 = T1.getTitle().toUpperCase();
            String Title2 = T2.getTitle().toUpperCase();

            //ascending order
            return Title1.compareTo(Title2);
        }

    };


    /**
     * Ascending by raw date_time string, so smaller strings come first; this follows time order
     * when every timestamp uses the same fixed-width, largest-unit-first layout such as yyyy-MM-dd
     * HH:mm:ss, and a null date_time throws.
     */
    public static Comparator<Model_singer_audio> DateNewReleaseComparator = new Comparator<Model_singer_audio>() {

        @Override
        public int compare(Model_singer_audio d1, Model_singer_audio d2) {
            return d1.getDate_time().compareTo(d2.getDate_time());
        }

    };

    /**
     * Swaps the operands of the ascending date comparison, giving descending date_time order with
     * later strings first.
     */
    public static Comparator<Model_singer_audio> DateOldReleaseComparator = new Comparator<Model_singer_audio>() {

        @Override
        public int compare(Model_singer_audio d1, Model_singer_audio d2) {
            return d2.getDate_time().compareTo(d1.getDate_time());
        }

    };
}
