// Stand-in for PictureSelector's PictureConfig: the request code and the selection modes the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 1001;
    public static final int SINGLE = 1;
}
