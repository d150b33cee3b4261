/*
 * Three constants classifying related content: circle, shuffling and advertising.
 */
package telvemex.lib.wuji.enums;

public enum RelatType {
	CIRCLE,
	SHUFFLING,
	ADVERTISING /*广告*/;
}
