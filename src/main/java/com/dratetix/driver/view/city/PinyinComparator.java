/*
 * Orders SortModel entries by their letters field. "@" sorts first, "#" sorts last, and other
 * values use plain string order, so "@" < "A" < "Z" < "#".
 */
package com.dratetix.driver.view.city;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    public int compare(SortModel o1, SortModel o2) {
        // Equal letters return 0 before the special cases, so two "@" or two "#" entries tie.
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

}
