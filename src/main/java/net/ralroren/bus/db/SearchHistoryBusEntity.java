/*
 * Holds one bus line search history record with the same five fields as the saved-line record: id,
 * station id, line number, direction code and update date. Setters store the references they are
 * given, so a Date passed in stays shared with the caller.
 */
package net.ralroren.bus.db;

import java.util.Date;

public class SearchHistoryBusEntity {

    /**
     * id
     * g_uid (String, optional) 站点id ,
     * l_name (String, optional) 路线号码 ,
     * l_direction (String, optional): 方向 0-从起始站到结束站，1-从结束站到起始站 ,
     */

    private Long id;
    private String gUid;
    private String lName;
    private String lDirection;
    private Date update;

    public String getLDirection() {
        return lDirection;
    }

    public void setLDirection(String lDirection) {
        this.lDirection = lDirection;
    }

    public String getLName() {
        return lName;
    }

    public void setLName(String lName) {
        this.lName = lName;
    }

    public String getGUid() {
        return gUid;
    }

    public void setGUid(String gUid) {
        this.gUid = gUid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getUpdate() {
        return update;
    }

    public void setUpdate(Date update) {
        this.update = update;
    }

    /**
     * Arguments go id, station id, line number, direction, date; mixing up the three Strings still
     * compiles.
     */
    public SearchHistoryBusEntity(Long id, String gUid, String lName, String lDirection, Date update) {
        this.id = id;
        this.gUid = gUid;
        this.lName = lName;
        this.lDirection = lDirection;
        this.update = update;
    }


    /**
     * All fields start null; set them before reading.
     */
    public SearchHistoryBusEntity() {
    }
}
