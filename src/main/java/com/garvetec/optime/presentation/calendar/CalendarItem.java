/*
 * Holds one calendar choice: a numeric id, which the sync screen also uses as its radio button's
 * view id, and the name shown as its label.
 */
package com.garvetec.optime.presentation.calendar;

public class CalendarItem {

    public int id;
    public String name;

    public CalendarItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
