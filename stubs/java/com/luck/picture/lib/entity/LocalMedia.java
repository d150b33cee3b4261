// Stand-in for PictureSelector's LocalMedia: a picked image's file and its cropped copy.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path, cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}
