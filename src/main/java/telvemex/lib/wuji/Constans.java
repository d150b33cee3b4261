/*
 * Holds app-wide constants: WeChat and QQ app identifiers, broadcast action strings that senders
 * and receivers must match exactly, the shared-preferences file name and the page size for loading
 * more items. Every field that callers use is static and final, so they read the values without
 * creating an instance.
 */
package telvemex.lib.wuji;

import java.util.ArrayList;

public class Constans {

    /**
     * 微信相关
     */
    public static final String
            APP_SERECET = "YOUR_WECHAT_APP_SECRET",
            APP_ID_QQ ="YOUR_QQ_APP_ID",
            APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 广播常量
     */
    public static final String
            ACTION_ADDRESS_UPDATE = "com.yscoco.amtf.ACTION_ADDRESS_UPDATE",
            ACTION_BANK_UPDATE = "com.yscoco.amtf.ACTION_BANK_UPDATE",
            //更新关注状态
            ACTION_FRIENDS_UPDATE = "com.yscoco.bags.ACTION_FRIENDS_UPDATE",
            //修改好友信息
            ACTION_FRIEND_INFO = "com.yscoco.bags.ACTION_FRIEND_INFO",
            //登录修改用户信息
            ACTION_USER_INFO = "com.yscoco.bags.ACTION_USER_INFO",
            //添加好友
            ACTION_ADD_FRIENDS = "com.yscoco.bags.ACTION_ADD_FRIENDS",

            ACTION_FRIEND_REFRSH = "com.yscoco.bags.ACTION_FRIEND_REFRSH",
            ACTION_PUBLISH_ESSAY = "com.yscoco.bags.ACTION_PUBLISH_ESSAY",
            //群组更新
            ACTION_GROUP_REFRSH = "com.yscoco.bags.ACTION_GROUP_REFRSH",
            ACTION_DELETE_FRIENDS = "com.yscoco.bags.ACTION_DELETE_FRIENDS",
    //图册更新
    ACTION_UPDATE_ATLAS = "com.yscoco.ACTION_UPDATE_ATLAS";

    /**
     * SHAREDPREFERENCES_FILENAME names the one preferences file that the login, user and
     * step-target stores all write into, each under its own key.
     */
    public static final String
            //sp共享存储文件名
            SHAREDPREFERENCES_FILENAME = "yscoco_small_shar",
            //在SharedPreferences本地保存拍照上传的图片地址
            SHAREDPREFERENCES_IMAGE_URL = "YSCOCO_IMAGE_URL";
    public static final int  //上拉加载更多条数
            PAGE_LIMIT = 20;

    private ArrayList<Float> tempList = new ArrayList<>();
}
