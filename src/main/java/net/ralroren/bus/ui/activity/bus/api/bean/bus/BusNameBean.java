/*
 * Serializable holder for one line returned by the searchLine request, carrying its guid, name and
 * direction; cover refills those same three fields from a saved collection entity.
 */
package net.ralroren.bus.ui.activity.bus.api.bean.bus;

import java.io.Serializable;

import net.ralroren.bus.db.CollectionBusLineEntity;

public class BusNameBean implements Serializable {

    /**
     * guid : 91f2c6fa-6ad5-4e1b-bba6-4f3446dab96d
     * lName : 115单早
     * lDirection : 上行
     */

    private String guid;
    private String lName;
    private String lDirection;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getlDirection() {
        return lDirection;
    }

    public void setlDirection(String lDirection) {
        this.lDirection = lDirection;
    }


    /**
     * Overwrites all three fields from the entity; a null entity returns early and leaves the
     * bean's current values unchanged.
     */
    public void cover(CollectionBusLineEntity busEntity) {
        if (busEntity == null) {
            return;
        }
        guid = busEntity.getGUid();
        lName = busEntity.getLName();
        lDirection = busEntity.getLDirection();
    }

}
