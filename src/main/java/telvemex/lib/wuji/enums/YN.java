/*
 * Yes/no flag enum used by the DTOs, with a third constant C.
 */
package telvemex.lib.wuji.enums;

/**
 * 是否
 */
public enum YN {
    Y, N, C ;
}
