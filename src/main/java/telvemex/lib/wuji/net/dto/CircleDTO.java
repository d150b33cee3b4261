/*
 * Data object for one world-circle post as exchanged with the server: its text, issue location,
 * visibility and reminder member lists, engagement counts, the viewer's like and collection flags
 * and a nested member record. Fields not declared here come from BaseUrlDTO. Every member is a
 * plain getter and setter with no validation or conversion.
 */
package telvemex.lib.wuji.net.dto;

import telvemex.lib.wuji.enums.YN;
import telvemex.lib.wuji.net.dto.base.BaseUrlDTO;

/**
 * 世界圈
 *
 */
public class CircleDTO extends BaseUrlDTO {

    /**
     * Member ID lists are single delimited strings; callers split and join them, nothing here
     * parses them.
     */
    private String authMemberIds; //授权的人 按分割
    private String notAuthMemberIds;//不授权的人 按,分割
    private String remindMemberIds;//提醒的人 按,分割
    private String content; //内容  超链接，话题内容
    /**
     * Counts are boxed Integers and stay null until set; unboxing a null into int throws
     * NullPointerException.
     */
    private Integer collectionNum;//转发数
    private Integer likeNum;//点赞数
    private Integer commentNum;//评论回复
    private Integer shareNum;//分享数量
    /**
     * Coordinates are kept as text and must be parsed before any numeric use.
     */
    private String issuedLat;//纬度
    private String issuedLon;//经度
    private String issuedAddr;//位置
    /**
     * No default, so it is null until set, unlike the two flags below.
     */
    private YN friendCircle;//是否发到朋友圈
    /**
     * Defaults to N so a post whose flag was never filled reads as not liked; isCollection works
     * the same way.
     */
    private YN isLike = YN.N;//是否点赞
    private YN isCollection = YN.N;//是否收藏
    /**
     * Kept as a raw string; this class neither builds nor parses the JSON.
     */
    private String retweetInfo;//转发该动态的内容放入json
    private String circleStr;
    /**
     * Member record nested inside the post, typed as UserInfoDTO.
     */
    private UserInfoDTO simpleMember;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(Integer collectionNum) {
        this.collectionNum = collectionNum;
    }

    /**
     * May return null; check before arithmetic such as likeNum + 1 after a like.
     */
    public Integer getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    public String getIssuedLat() {
        return issuedLat;
    }

    public void setIssuedLat(String issuedLat) {
        this.issuedLat = issuedLat;
    }

    public String getIssuedLon() {
        return issuedLon;
    }

    public void setIssuedLon(String issuedLon) {
        this.issuedLon = issuedLon;
    }

    public String getIssuedAddr() {
        return issuedAddr;
    }

    public void setIssuedAddr(String issuedAddr) {
        this.issuedAddr = issuedAddr;
    }

    public YN getFriendCircle() {
        return friendCircle;
    }

    public void setFriendCircle(YN friendCircle) {
        this.friendCircle = friendCircle;
    }

    public YN getIsLike() {
        return isLike;
    }

    public void setIsLike(YN isLike) {
        this.isLike = isLike;
    }

    public YN getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(YN isCollection) {
        this.isCollection = isCollection;
    }

    public String getAuthMemberIds() {
        return authMemberIds;
    }

    public void setAuthMemberIds(String authMemberIds) {
        this.authMemberIds = authMemberIds;
    }

    public String getNotAuthMemberIds() {
        return notAuthMemberIds;
    }

    public void setNotAuthMemberIds(String notAuthMemberIds) {
        this.notAuthMemberIds = notAuthMemberIds;
    }

    public String getRemindMemberIds() {
        return remindMemberIds;
    }

    public void setRemindMemberIds(String remindMemberIds) {
        this.remindMemberIds = remindMemberIds;
    }

    public String getRetweetInfo() {
        return retweetInfo;
    }

    public void setRetweetInfo(String retweetInfo) {
        this.retweetInfo = retweetInfo;
    }

    public String getCircleStr() {
        return circleStr;
    }

    public void setCircleStr(String circleStr) {
        this.circleStr = circleStr;
    }

    public UserInfoDTO getSimpleMember() {
        return simpleMember;
    }

    public void setSimpleMember(UserInfoDTO simpleMember) {
        this.simpleMember = simpleMember;
    }
}
