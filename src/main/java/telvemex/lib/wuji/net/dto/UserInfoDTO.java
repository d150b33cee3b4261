/*
 * A server bean with accessors only, Serializable through BaseDTO, so it can be stored or passed
 * in an extra. The id and the token have getters but no setters, so they keep whatever the
 * server's answer filled in. Every profile field can be changed on the client, for example after
 * an edit, before the object is stored again.
 */
package telvemex.lib.wuji.net.dto;

import telvemex.lib.wuji.net.dto.base.BaseDTO;

/**
 * 用户信息, as the server sends it and as SharePreferenceUser keeps it. sex holds a SexType name;
 * birthday is "yyyy-MM-dd"; height in cm and weight in kg stay null until set.
 */
public class UserInfoDTO extends BaseDTO {

    /**
     * Account id from the server. With no setter, it changes only when a new answer is read into a
     * new object.
     */
    private String id;
    /**
     * Session token from the sign-in answer. Like the id, it has no setter.
     */
    private String token;
    private String nickName;
    private String sex;
    private String birthday;
    /**
     * Boxed Integer rather than int for height and weight, so an unset value reads as null and not
     * as 0.
     */
    private Integer height;
    private Integer weight;
    private String avatar;//头像url
    private String area;//地区
    private String mobile;
    private String email;
    private String weChat;
    private String qqNumber;
    private String address_now;//当前地址
    /**
     * Longitude and latitude are kept as strings, as they come, and are not parsed into numbers
     * here.
     */
    private String longitude;
    private String latitude;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public String getAddress_now() {
        return address_now;
    }

    public void setAddress_now(String address_now) {
        this.address_now = address_now;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
