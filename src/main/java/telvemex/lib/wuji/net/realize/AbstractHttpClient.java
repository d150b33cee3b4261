/*
 * Builds request bodies for each server endpoint and hands them to abstract transport methods that
 * subclasses implement. Each public method fills an OkHttp form builder, or a multipart body for
 * the image upload, and replaces plaintext passwords with Md5AES.encryption output. It then calls
 * post or postFile with a relative api path, the listener and the response classes, wrapper first
 * and element type second. The only shared member is a static media type; upload also reads the
 * stored user from preferences on every call. thriedLogin additionally writes its endpoint into
 * the param object's url.
 */
package telvemex.lib.wuji.net.realize;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody.Builder;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import telvemex.lib.wuji.MyApp;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.enums.VcodeType;
import telvemex.lib.wuji.net.dto.UpdatedVersionDTO;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.dto.base.ListMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;
import telvemex.lib.wuji.net.param.ThiredLoginParam;

public abstract class AbstractHttpClient {

    /**
     * Every upload is labelled image/png, whatever the file's actual extension or content.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");


    /**
     * Transport hooks for subclasses; the methods below use only post and the MultipartBody
     * postFile, passing for example DataMessageDTO.class then UserInfoDTO.class for a
     * DataMessageDTO<UserInfoDTO> listener.
     */
    public abstract void get(String path, Builder params, RequestListener<?> listener, Class<?>... clazz);

    public abstract void post(String path, Builder params, RequestListener<?> listener, Class<?>... clazz);

    public abstract void postFile(String path, RequestBody formBody, RequestListener<?> listener, Class<?>... clazz);

    public abstract void postFile(String path, MultipartBody formBody, RequestListener<?> listener, Class<?>... clazz);

    public abstract void requestFile(String path, Builder builder, Class clazz,
                                     RequestListener<?> listener);

    /**
     * Sends the file as multipart part "img" under its own file name, plus a "token" part when a
     * stored user with a token exists; otherwise the request carries only the image.
     */
    public void upload(String filePath, RequestListener<DataMessageDTO<String>> responseListener) {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        LogUtils.e("filePath=>" + file.getAbsolutePath());
        builder.addFormDataPart("img", file.getName(), fileBody);
        // The user is read from shared preferences on each call, so a token saved after an earlier
        // upload is picked up by the next one.
        UserInfoDTO userInfoDTO = SharePreferenceUser.readShareMember(MyApp.getApplication());
        if (userInfoDTO != null && userInfoDTO.getToken() != null) {
            builder.addFormDataPart("token", userInfoDTO.getToken());
        }
        LogUtils.e("debug==>" + builder.toString());
        postFile("api/file/uploadImg.v1", builder.build(), responseListener, DataMessageDTO.class, String.class);
    }

    /**
     * 获取当前的版本
     */
    public void curApp(String appId, RequestListener<DataMessageDTO<UpdatedVersionDTO>> responseListener) {
        Builder builder = new Builder();
        addParam(builder, "appId", appId);
        post("api/version/getNewestAppVersion.v1", builder, responseListener, DataMessageDTO.class, UpdatedVersionDTO.class);
    }

    /**
     * Adds a form field whose value is never null: null becomes an empty string and anything else
     * goes through String.valueOf, so an Integer height of 170 is sent as "170".
     */
    private void addParam(Builder params, String key, Object value) {
        params.add(key, String.valueOf(value == null ? "" : value));
    }


    /**
     * 用户登录
     */
    public void login(String account, String password, String loginDevice, RequestListener<DataMessageDTO<UserInfoDTO>> responseListener) {
        Builder builder = new Builder();
        addParam(builder, "account", account);
        // Only the Md5AES.encryption output of the password goes into the form, while a null
        // account or device is sent as an empty value.
        addParam(builder, "password", Md5AES.encryption(password));
        addParam(builder, "loginDevice", loginDevice);
        post("api/member/login.v1", builder, responseListener, DataMessageDTO.class, UserInfoDTO.class);
    }


    /**
     * 请求验证码
     */
    public void sendSmsCode(String mobileOrEmail, VcodeType type, RequestListener<DataMessageDTO> responseListener) {
        Builder builder = new Builder();
        addParam(builder, "mobileOrEmail", mobileOrEmail);
        // type must not be null, since toString is called on it before addParam could substitute
        // an empty string.
        addParam(builder, "type", type.toString());
        post("api/member/sendSmsCode.v1", builder, responseListener, DataMessageDTO.class);
    }

    /**
     * 注册
     */
    public void register(String mobileOrEmail, String password, String smsCode, String loginDevice, String nickName, String uId, RequestListener<DataMessageDTO<UserInfoDTO>> responseListener) {
        Builder builder = new Builder();
        addParam(builder, "mobileOrEmail", mobileOrEmail);
        // password and comfirmPassword are both filled from the same password argument, each
        // passed through Md5AES.encryption.
        addParam(builder, "password", Md5AES.encryption(password));
        addParam(builder, "comfirmPassword", Md5AES.encryption(password));
        addParam(builder, "smsCode", smsCode);
        addParam(builder, "loginDevice", loginDevice);
        // Optional fields are left out entirely when null or empty, and uId is sent under the key
        // userName.
        if (!StringUtils.isEmpty(nickName)) {
            addParam(builder, "nickName", nickName);
        }
        if (!StringUtils.isEmpty(uId)) {
            addParam(builder, "userName", uId);
        }
        post("api/member/register.v1", builder, responseListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * 找回密码
     */
    public void seekPassword(String mobileOrEmail, String password, String smsCode,
                             RequestListener<DataMessageDTO> responseListener) {
        Builder builder = new Builder();
        addParam(builder, "mobileOrEmail", mobileOrEmail);
        // As in register, only the encrypted form of the new password is sent alongside the code.
        addParam(builder, "password", Md5AES.encryption(password));
        addParam(builder, "smsCode", smsCode);
        post("api/member/updatePasswordBySmsCode.v1 ", builder, responseListener, DataMessageDTO.class);
    }

    /**
     * 更新用户基本信息
     */
    public void updateInfo(String sex, String birthday, String nickname, String height, String weight,
                           String headImg, String setting,
                           RequestListener<DataMessageDTO<UserInfoDTO>> responseListener) {
        Builder builder = new Builder();
        // In this overload null means leave the field out, but an empty string is still sent, so
        // passing "" for nickname posts an empty nickName.
        if (sex != null)
            addParam(builder, "sex", sex);
        if (birthday != null)
            addParam(builder, "birthday", birthday);//获取：生日
        if (nickname != null)
            addParam(builder, "nickName", nickname);//获取：昵称
        if (height != null)
            addParam(builder, "height", height);
        if (weight != null)
            addParam(builder, "weight", weight);
        if (headImg != null)
            addParam(builder, "avatar", headImg);//(头像url)
        if (setting != null)
            addParam(builder, "setting", setting);
        post("api/member/updateMemberInfo.v1", builder, responseListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * 更新用户基本信息
     */
    public void updateInfo(UserInfoDTO dto,
                           RequestListener<DataMessageDTO<UserInfoDTO>> responseListener) {
        Builder builder = new Builder();
        // Unlike the string overload, empty strings are skipped here as well, and a height or
        // weight of 0 counts as unset; dto itself must not be null.
        if (!TextUtils.isEmpty(dto.getSex()))
            addParam(builder, "sex", dto.getSex());
        if (!TextUtils.isEmpty(dto.getBirthday()))
            addParam(builder, "birthday", dto.getBirthday());//获取：生日
        if (!TextUtils.isEmpty(dto.getNickName()))
            addParam(builder, "nickName", dto.getNickName());//获取：昵称
        if (dto.getHeight() != null && dto.getHeight().intValue() != 0)
            addParam(builder, "height", dto.getHeight());
        if (dto.getWeight() != null && dto.getWeight().intValue() != 0)
            addParam(builder, "weight", dto.getWeight());
        if (!TextUtils.isEmpty(dto.getAvatar()))
            addParam(builder, "avatar", dto.getAvatar());//(头像url)
        if (!TextUtils.isEmpty(dto.getArea()))
            addParam(builder, "area", dto.getArea());//(地区)
        if (!TextUtils.isEmpty(dto.getMobile()))
            addParam(builder, "mobile", dto.getMobile());
        // weChat, email and qqNumber are always sent, with null turned into an empty value by
        // addParam, so these three go out even when the profile has none.
        addParam(builder, "weChat", dto.getWeChat());
        addParam(builder, "email", dto.getEmail());
        addParam(builder, "qqNumber", dto.getQqNumber());
        if (!TextUtils.isEmpty(dto.getAddress_now()))
            addParam(builder, "address_now", dto.getAddress_now());//(当前地址)
        if (!TextUtils.isEmpty(dto.getLongitude()))
            addParam(builder, "longitude", dto.getLongitude());//(地址纬度经度)
        if (!TextUtils.isEmpty(dto.getLatitude()))
            addParam(builder, "latitude", dto.getLatitude());
        post("api/member/updateMemberInfo.v1", builder, responseListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * 更新密码
     */
    public void updatePassword(String mobile, String password,
                               String oldPassword, RequestListener<DataMessageDTO> responseListener) {
        Builder builder = new Builder();
        // Both the new and the old password are encrypted before they enter the form.
        addParam(builder, "password", Md5AES.encryption(password));
        addParam(builder, "oldPassword", Md5AES.encryption(oldPassword));
        post("api/member/updatePassword.v1 ", builder, responseListener, DataMessageDTO.class);
    }


    /**
     * 意见反馈
     */
    public void addFeekBack(String memberId, String content, String contacts, String devInfo,
                            RequestListener<DataMessageDTO> responseListener) {
        Builder builder = new Builder();
        // memberId and devInfo are always sent, null as empty, while content and contacts are
        // omitted when null.
        addParam(builder, "memberId", memberId);
        if (content != null)
            addParam(builder, "content", content);
        if (contacts != null)
            addParam(builder, "contacts", contacts);
        addParam(builder, "deviceInfo", devInfo);
        post("api/qt/addFeekBack.v1", builder, responseListener, DataMessageDTO.class);
    }

    /**
     * 更新手机号码
     */
    public void updatePhone(String mobile, String pwd, String smsCode, RequestListener<DataMessageDTO<UserInfoDTO>> responseListener) {
        Builder builder = new Builder();
        // Posts to the same endpoint as updateMobileOrEamil but also carries the encrypted
        // password.
        addParam(builder, "mobileOrEmail", mobile);
        addParam(builder, "password", Md5AES.encryption(pwd));
        addParam(builder, "smsCode", smsCode);
        post("api/member/updateMobileOrEamil.v1", builder, responseListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * 删除模块列表
     *
     * @param ids 模块id
     */
    public void deleteModel(String ids, RequestListener<DataMessageDTO>
            responseListener) {
        Builder builder = new Builder();
        // builder.add receives the value exactly as given, so unlike addParam nothing here turns
        // null into an empty string.
        builder.add("modelIds", ids);
        post("api/model/deleteModel.v1", builder, responseListener, DataMessageDTO.class);
    }


    /**
     * 验证验证码
     */
    public void checkSmsCode(String mobileOrEmail, String code, RequestListener<DataMessageDTO> responseListener) {
        Builder builder = new Builder();
        builder.add("mobileOrEmail", mobileOrEmail);
        builder.add("smsCode", code);
        post("api/member/checkSmsCode.v1", builder, responseListener, DataMessageDTO.class);
    }


    /**
     * 更改手机
     */
    public void updateMobileOrEamil(String mobileOrEmail, String code, RequestListener<DataMessageDTO> responseListener) {
        Builder builder = new Builder();
        builder.add("mobileOrEmail", mobileOrEmail);
        builder.add("smsCode", code);
        post("api/member/updateMobileOrEamil.v1", builder, responseListener, DataMessageDTO.class);
    }

    /**
     * 提交心电数据
     */
    public void uploadEcgData(List<EcgAvgData> ecgAvgDatas, RequestListener<DataMessageDTO> responseListener) {
        Builder builder = new Builder();
        // The list is serialised twice, once for the log line and once for the request body.
        LogUtils.e("data==" + new Gson().toJson(ecgAvgDatas));
        // Wraps the list under the key EcgAvgData and sends the whole JSON as one form field, so
        // two readings go out as syncNewEcgData={"EcgAvgData":[{...},{...}]}.
        Map map = new HashMap<>();
        map.put("EcgAvgData", ecgAvgDatas);
        builder.add("syncNewEcgData", new Gson().toJson(map));
        post("api/data/saveData.v1", builder, responseListener, DataMessageDTO.class);
    }

    /**
     * 获取心电数据
     */
    public void queryData(int page, RequestListener<ListMessageDTO<EcgAvgData>> responseListener) {
        Builder builder = new Builder();
        builder.add("page", "" + page);
        // Page size is fixed at 15 rows, and page is sent as its decimal string.
        builder.add("rows", "15");
        post("api/data/queryListEcgAvgData.v1", builder, responseListener, ListMessageDTO.class, EcgAvgData.class);
    }

    /**
     * 删除单个心电数据
     */
    public void deleteData(String id, RequestListener responseListener) {
        Builder builder = new Builder();
        builder.add("ecgAvgDataId", id);
        // The raw RequestListener is passed on with DataMessageDTO.class as the only response
        // class.
        post("api/data/deleteEcgAvgData.v1", builder, responseListener, DataMessageDTO.class);
    }

    /**
     * 验证码登陆
     */
    public void codeLogin(String mobileOrEmail, String code, RequestListener<DataMessageDTO<UserInfoDTO>> responseListener) {
        Builder builder = new Builder();
        builder.add("mobileOrEmail", mobileOrEmail);
        builder.add("smsCode", code);
        post("api/member/registerBySmsCode.v1", builder, responseListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * 第三方登陆
     */
    public void thriedLogin(ThiredLoginParam param, RequestListener<DataMessageDTO<UserInfoDTO>> responseListener) {
        Builder builder = new Builder();
        // openId is sent under the key uId; nickName and loginType from the param are not placed
        // in this form, and setting and loginDevice are omitted when empty.
        addParam(builder, "uId", param.openId);
        addParam(builder, "openToken", param.openToken);
        if (!StringUtils.isEmpty(param.setting))
            addParam(builder, "setting", param.setting);
        if (!StringUtils.isEmpty(param.loginDevice))
            addParam(builder, "loginDevice", param.loginDevice);
        // Writing the path into param.url means a later param.getAES() call works with this
        // endpoint.
        param.url = "api/member/loginByOpen.v1";
        post(param.url, builder, responseListener, DataMessageDTO.class, UserInfoDTO.class);
    }

    /**
     * 获取用户的基本信息
     */
    public void getUserList(String ids, RequestListener<ListMessageDTO<UserInfoDTO>> responseListener) {
        Builder builder = new Builder();
        LogUtils.e("ids" + ids);
        // ids goes as one string field, null becoming empty, and the list response is decoded with
        // UserInfoDTO as its element type.
        addParam(builder, "ids", ids);
        post("api/friends/querySimpleFetchFriend", builder, responseListener, ListMessageDTO.class, UserInfoDTO.class);
    }

}
