/*
 * Holds four separate Karaoke lists, one per field, with a getter and setter for each list. The
 * lists are stored as given and not copied, so changes made through a getter reach the list the
 * caller passed in. Because the class is Serializable, serializing it also serializes every
 * Karaoke in the lists, so Karaoke must be serializable as well.
 */
package com.zalnovex.masokaraoke.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AllKaraoke implements Serializable {
    private ArrayList<Karaoke> karaokeArirang;
    private ArrayList<Karaoke> karaokeCalifornia;
    private ArrayList<Karaoke> karaokeMusiccore;
    private ArrayList<Karaoke> karaokeVietktv;

    public AllKaraoke(ArrayList<Karaoke> karaokeArirang, ArrayList<Karaoke> karaokeCalifornia, ArrayList<Karaoke> karaokeMusiccore, ArrayList<Karaoke> karaokeVietktv) {
        this.karaokeArirang = karaokeArirang;
        this.karaokeCalifornia = karaokeCalifornia;
        this.karaokeMusiccore = karaokeMusiccore;
        this.karaokeVietktv = karaokeVietktv;
    }

    /**
     * Leaves all four lists null until their setters are called.
     */
    public AllKaraoke() {
    }

    public ArrayList<Karaoke> getKaraokeArirang() {
        return karaokeArirang;
    }

    public void setKaraokeArirang(ArrayList<Karaoke> karaokeArirang) {
        this.karaokeArirang = karaokeArirang;
    }

    public ArrayList<Karaoke> getKaraokeCalifornia() {
        return karaokeCalifornia;
    }

    public void setKaraokeCalifornia(ArrayList<Karaoke> karaokeCalifornia) {
        this.karaokeCalifornia = karaokeCalifornia;
    }

    public ArrayList<Karaoke> getKaraokeMusiccore() {
        return karaokeMusiccore;
    }

    public void setKaraokeMusiccore(ArrayList<Karaoke> karaokeMusiccore) {
        this.karaokeMusiccore = karaokeMusiccore;
    }

    public ArrayList<Karaoke> getKaraokeVietktv() {
        return karaokeVietktv;
    }

    public void setKaraokeVietktv(ArrayList<Karaoke> karaokeVietktv) {
        this.karaokeVietktv = karaokeVietktv;
    }
}
