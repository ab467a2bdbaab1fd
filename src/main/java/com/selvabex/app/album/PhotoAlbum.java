package com.selvabex.app.album;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures on the phone, as listed by AlbumOneActivity.
 */
public class PhotoAlbum {

    private String name;
    public List<Photo> photoList = new ArrayList<>();

    public PhotoAlbum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
