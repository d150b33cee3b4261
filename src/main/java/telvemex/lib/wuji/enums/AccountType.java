package telvemex.lib.wuji.enums;

/**
 * Constants run from most to least privileged, following their own comments.
 */
public enum AccountType {
	SUPERMANAGE, // 超级管理员
	MANAGE, // 管理员
	USER; // 用户
}
