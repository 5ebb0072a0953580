/*
 * Pairs a group heading with its list of place names. The setter stores the caller's list itself
 * rather than a copy, so later changes to that list show through the getter.
 */
package com.dratetix.driver.model.city;

import java.util.List;

/**
 * Places grouped by initial ("热门" = hot places).
 */
public class NationPieceModel {
    private String initial;
    private List<String> nationList;

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public List<String> getNationList() {
        return nationList;
    }

    public void setNationList(List<String> nationList) {
        this.nationList = nationList;
    }
}
