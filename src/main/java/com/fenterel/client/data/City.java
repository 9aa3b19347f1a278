/*
 * Represents a city with an Id and Name plus a letter, a view type and pinyin fields. Equality and
 * hashing use only Id and Name, while the natural ordering compares only the pinYin arrays, so two
 * unequal cities can compare as 0.
 */
package com.fenterel.client.data;

import android.text.TextUtils;

import java.io.Serializable;

public class City implements Serializable ,Comparable<City>{
    private static final long serialVersionUID = 644166978258422626L;

    public int    Id;
    public String Name;
    public String letter;
    public int viewType;
    public String[] pinYin;
    public String PY;

    public City(int id, String name){
        this.Id = id;
        this.Name = name;
    }

    public int getId() {
        return Id;
    }

    public void setId(final int Id) {
        this.Id = Id;
    }

    public String getStrName() {
        return Name;
    }

    public void setStrName(final String name) {
        this.Name = name;
    }
    public String getLetter() {
        return letter;
    }

    public void setLetter(final String letter) {
        this.letter = letter;
    }
    public int getViewType() {
        return viewType;
    }

    public void setViewType(final int type) {
        this.viewType = type;
    }

    public String[] getPinYin() {
        return pinYin;
    }

    public void setPinYin(final String[] pinYin) {
        this.pinYin = pinYin;
    }
    public String getPY() {
        return this.PY;
    }

    public void setPY(final String py) {
        this.PY = py;
    }
    /**
     * A city is valid only with a non-negative Id and a non-null, non-empty Name; for example, Id
     * 0 with name "A" passes and Id -1 fails.
     */
    public boolean valid(){
        return Id >= 0 && !TextUtils.isEmpty(Name);
    }

    @Override
    public boolean equals(Object another){
        if(another == null ) return false;
        boolean ret = false;
        if(another instanceof City){
            City city = (City)another;
            // Name may be null on either side.
            ret  = Id == city.Id && TextUtils.equals(Name, city.Name);
        }
        return ret;
    }

    @Override
    public int hashCode(){
        // Combines the same two fields that equals compares, so equal cities hash alike; Id 2 with
        // a null Name gives 62.
        return 31 * Id + (Name == null ? 0 : Name.hashCode());
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public City clone(){
        // Only Id and Name are copied, so letter, viewType, pinYin and PY start at their defaults
        // in the copy, which still equals the source.
        return new City(this.Id, this.Name);
    }

    @Override
    public int compareTo(final City other) {
        String[] py1 = pinYin == null ? new String[0] : pinYin;
        String[] py2 = other.getPinYin() == null ? new String[0] : other.getPinYin();
        try {
            // The shared prefix is compared first, then the shorter array ranks first. A null
            // pinYin counts as empty, and a null entry ranks before any non-null entry.
            int minValue = Math.min(py1.length, py2.length);
            for (int i = 0; i < minValue; i++) {
                int value = py1[i] == null ? (py2[i] == null ? 0 : -1)
                        : (py2[i] == null ? 1 : py1[i].compareTo(py2[i]));
                if (value != 0) {
                    return value;
                }
            }
        } catch (Exception e) {
            // Any exception during the element loop makes the two cities rank as equal.
            e.printStackTrace();
            return 0;
        }
        return Integer.compare(py1.length, py2.length);
    }
}
