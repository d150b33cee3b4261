/*
 * Message codes that DialogUtils posts to the caller's Handler, one per choice. The values must
 * stay distinct.
 */
package telvemex.lib.wuji.dialog;

/**
 * 对话框回调handler常量
 */

public class WhatConstans {

    /* 拍照 */
    public static final int TAKE_PHOTO = 1;
    /* 从相册选择图片 */
    public static final int LOCAL_SELECT_PHOTO = 2;

    public static final int SEX_MAN=3;
    public static final int SEX_WOMAN=4;

}
