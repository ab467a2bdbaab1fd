package com.selvabex.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One form or detail row: a label (key), a value, a type that picks how the row shows it
 * ("" plain text, "rating", "images", "title", "content"), and for picture rows the chosen
 * pictures (listValue) and their limit (res_image).
 */
public class KeyValue {
    private int view_type;
    private String type = "";
    private String name;
    private String key;
    private String value;
    private int res_image;
    private List<String> listValue = new ArrayList<>();

    public KeyValue(int view_type) {
        this.view_type = view_type;
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getView_type() { return view_type; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    public int getRes_image() { return res_image; }

    public void setRes_image(int res_image) { this.res_image = res_image; }

    public List<String> getListValue() { return listValue; }

    public void setListValue(List<String> listValue) { this.listValue = listValue; }
}
