/*
 * Immutable value for one grid cell: all four fields are set in the constructor and have getters
 * only. VideoInfoAdapter passes the colour string to Color.parseColor, so it must be in a form
 * that method accepts, such as #RRGGBB.
 */
package com.free.video.downloader.facebook.model;

/**
 * One item of the video action grid: the id reported on tap, the cell colour, its name and the
 * letter drawn on the colour.
 */
public class VideoInfoBean {

    private int id;

    private String color;

    private String name;

    private String letter;

    public VideoInfoBean(int id, String color, String name, String letter) {
        this.id = id;
        this.color = color;
        this.name = name;
        this.letter = letter;
    }

    public int getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }
}
