/*
 * Holds one process-wide JSON index of the app's content, which MainActivity fills and the list
 * and page screens read. Titles come from the "menus" array and asset paths from the "files"
 * array. Both are read by the same index, so row i of the list opens files[i].
 */
package com.pririren.chemistry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ContentIndex {
    private static final ContentIndex ourInstance = new ContentIndex();

    public String baseUrl = "file:///android_asset/";
    public JSONObject data = new JSONObject();

    static ContentIndex getInstance() {
        return ourInstance;
    }

    private ContentIndex() {
    }

    /**
     * Builds baseUrl plus files[pos]. If "files" is missing or pos is out of range, the exception
     * is printed and "" is returned.
     */
    public String getFilePath(int pos) {
        String fileName = "";

        try {
            JSONArray files = data.getJSONArray("files");
            fileName = baseUrl + files.getString(pos);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }

        return fileName;
    }

    /**
     * On a missing or malformed "menus" array, returns the titles collected so far, which may be
     * an empty list.
     */
    public ArrayList<String> getMenus() {
        ArrayList<String> menus = new ArrayList<String>();

        try {
            JSONArray jsonMenus = data.getJSONArray("menus");
            for (int i=0; i<jsonMenus.length(); i++) {
                menus.add(jsonMenus.getString(i));
            }

        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        return menus;
    }
}
