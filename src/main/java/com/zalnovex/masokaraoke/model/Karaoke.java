/*
 * Serializable song record filled in one go through the twelve-argument constructor; only fav can
 * change later, through setFav. Being Serializable lets screens pass a whole record in an Intent
 * extra, as FavActivity does for TTBaiHatActivity.
 */
package com.zalnovex.masokaraoke.model;

import java.io.Serializable;

public class Karaoke implements Serializable {
    private int id;
    private int maso;
    private String title;
    private String title_search;
    private String intro;
    private String intro_search;
    private String author;
    private int v;
    private int g;
    private int lan;
    private int fav;
    private int hot;

    /**
     * Arguments are positional and many share a type, so swapping two int or two String arguments
     * still compiles but fills the wrong fields.
     */
    public Karaoke(int id, int maso, String title, String title_search, String intro, String intro_search, String author, int v, int g, int lan, int fav, int hot) {
        this.id = id;
        this.maso = maso;
        this.title = title;
        this.title_search = title_search;
        this.intro = intro;
        this.intro_search = intro_search;
        this.author = author;
        this.v = v;
        this.g = g;
        this.lan = lan;
        this.fav = fav;
        this.hot = hot;
    }

    public int getId() {
        return id;
    }

    public int getMaso() {
        return maso;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_search() {
        return title_search;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntro_search() {
        return intro_search;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * TTBaiHatActivity shows this value after a "V " prefix.
     */
    public int getV() {
        return v;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
