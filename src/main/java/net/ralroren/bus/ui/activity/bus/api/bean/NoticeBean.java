package net.ralroren.bus.ui.activity.bus.api.bean;

/**
 * The home screen's notice; empty text means no notice.
 */
public class NoticeBean {

    private String noticeInfo;

    public String getNoticeInfo() {
        return noticeInfo;
    }

    @Override
    public String toString() {
        return "NoticeBean{noticeInfo='" + noticeInfo + "'}";
    }
}
