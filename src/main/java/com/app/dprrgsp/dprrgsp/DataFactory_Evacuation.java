/*
 * Holds one evacuation entry for User_Adapter_Evacuation to show: title, addlat, addlong, info,
 * date and id. All six are strings, fixed at construction because no setters exist.
 */
package com.app.dprrgsp.dprrgsp;

public class DataFactory_Evacuation {

    private String title, addlat, addlong, info, date, id;

    /**
     * Every parameter is a String, so passing them out of this order still compiles and only shows
     * up as text in the wrong view.
     */
    public DataFactory_Evacuation(String title, String addlat, String addlong, String info, String date, String id) {
        this.title = title;
        this.addlat = addlat;
        this.addlong = addlong;
        this.info = info;
        this.date = date;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddlat() {
        return addlat;
    }

    public String getAddlong() {
        return addlong;
    }

    public String getInfo() {
        return info;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }
}
