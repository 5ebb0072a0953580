/*
 * Plain holder of one list entry: a display name and its index letter string, of which SortAdapter
 * reads only the first character.
 */
package com.dratetix.driver.view.city;

/**
 * A name in the letter-indexed list, with its index letter ("A".."Z" or "#").
 */
public class SortModel {
    private String name;
    private String letters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
