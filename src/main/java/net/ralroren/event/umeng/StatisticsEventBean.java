package net.ralroren.event.umeng;

/**
 * EventBus event telling InitUmeng whether a screen paused or resumed ("onpause" / "onresume").
 */
public class StatisticsEventBean {
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
