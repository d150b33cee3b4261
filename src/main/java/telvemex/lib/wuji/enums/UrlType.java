/*
 * Kinds of media or resource a URL can point to.
 */
package telvemex.lib.wuji.enums;

public enum UrlType {
    IMAGE, VIDEO, VOICE, FILE, APK, HTML;
}
