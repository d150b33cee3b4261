package telvemex.lib.wuji.enums;

/**
 * MENTION marks a mutual follow, as distinct from a one-way FOLLOW.
 */
public enum FansStatus {
	FOLLOW, // 关注
	UNFOLLOW,// 取消关注
	MENTION; // 关注互粉
}
