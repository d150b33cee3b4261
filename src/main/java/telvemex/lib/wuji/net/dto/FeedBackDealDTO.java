/*
 * Reply to one feedback entry: the feedback ID, the replying manager's ID and the reply text, on
 * top of BaseUrlDTO's fields. All three are plain strings with no checks, so null or empty values
 * pass through unchanged.
 */
package telvemex.lib.wuji.net.dto;

import telvemex.lib.wuji.net.dto.base.BaseUrlDTO;

public class FeedBackDealDTO extends BaseUrlDTO {

    private String feedBackId; //意见反馈ID
    private String manageId;//管理员id
    private String content;//回复内容

    public String getFeedBackId() {
        return feedBackId;
    }

    public void setFeedBackId(String feedBackId) {
        this.feedBackId = feedBackId;
    }

    public String getManageId() {
        return manageId;
    }

    public void setManageId(String manageId) {
        this.manageId = manageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
