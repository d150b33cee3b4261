/*
 * Carries the latest-version record from the server: numeric version, display name, release notes,
 * a forced-update flag and a download URL. The fixed serialVersionUID keeps Java serialization
 * accepting instances written before later field changes.
 */
package telvemex.lib.wuji.net.dto;

import telvemex.lib.wuji.net.dto.base.BaseDTO;

/**
 * 最新版本Key
 *
 */
public class UpdatedVersionDTO extends BaseDTO {

    /**
     * 历史版本号
     */
    private static final long serialVersionUID = -6565687036413144695L;

    // 版本号200
    private Integer version;
    // 版本名 2.0.0
    private String verName;
    // 更新内容
    private String remarks;
    // 是否强制更新
    private String isMust;
    // 升级地址
    private String url;

    /**
     * Integer form, such as 200 for name 2.0.0; compare this, not verName, to decide if an update
     * is newer.
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * A String rather than YN, so callers compare the text themselves.
     */
    public String getIsMust() {
        return isMust;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
