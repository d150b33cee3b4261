// Stand-in for the maker's module settings: URL_ROOT is the server the app talks to. It points at the server
// replacement on this machine (loopback); the system property wuji.url.root or an assignment changes it.
package com.ys.module;

public class Config {
    public static String URL_ROOT = System.getProperty("wuji.url.root", "http://127.0.0.1:8080/");
}
