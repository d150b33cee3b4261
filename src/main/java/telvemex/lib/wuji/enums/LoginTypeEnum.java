/*
 * Login methods as enum constants, adding WX and QQ beside password and OTP.
 */
package telvemex.lib.wuji.enums;

public enum LoginTypeEnum {
	PASSWORD,
	OTP,
	WX,
	QQ;
}
