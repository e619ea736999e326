/*
 * Holds one DisasterPrep_tbl row as User_List_DisasterPrep reads it: DP_Title, DP_Information, the
 * Posted date and DP_ID. All four are strings, fixed at construction because there are no setters.
 */
package com.app.dprrgsp.dprrgsp;

public class DataFactory_DisasterPrep {

    private String title, info, date, id;

    public DataFactory_DisasterPrep(String title, String info, String date, String id) {
        this.title = title;
        this.info = info;
        this.date = date;
        this.id = id;
    }

    public String getTitle() {
        return title;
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
