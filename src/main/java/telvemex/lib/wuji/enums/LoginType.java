package telvemex.lib.wuji.enums;

public enum LoginType {
	PASSWORD, // 密码登录
	OTP, // otp
	SOCIAL; // 社交登录
}
