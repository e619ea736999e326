/*
 * Holds one hotline entry as seven strings for User_Adapter_Hotline. The adapter shows all seven
 * fields, and a tap passes title, hotlinenumber and info to the message screen. No setters exist,
 * so each value stays as the constructor set it.
 */
package com.app.dprrgsp.dprrgsp;

/**
 * One Hotline_tbl row: title is Contact_Person, info is Address, date is Posted.
 */
public class Datafactory_Hotline {

    private String title, hotlinenumber, date, id, info, addLat, addLong;

    /**
     * The parameter order differs from the other DataFactory classes: date and id come third and
     * fourth, and info comes fifth. Because every parameter is a String, a call written in another
     * class's order still compiles.
     */
    public Datafactory_Hotline(String title, String hotlinenumber, String date, String id, String info, String addLat, String addLong) {
        this.title = title;
        this.hotlinenumber = hotlinenumber;
        this.date = date;
        this.id = id;
        this.info = info;
        this.addLat = addLat;
        this.addLong = addLong;
    }

    public String getTitle() {
        return title;
    }

    public String getHotlinenumber() {
        return hotlinenumber;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getAddLat() {
        return addLat;
    }

    public String getAddLong() {
        return addLong;
    }
}
