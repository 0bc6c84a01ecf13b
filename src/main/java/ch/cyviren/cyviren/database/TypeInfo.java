/*
 * Sugar ORM record describing a type: its id, its name, a main color, two cover images and a
 * super-type flag, with getters only.
 */
package ch.cyviren.cyviren.database;

import com.orm.SugarRecord;

public class TypeInfo extends SugarRecord<TypeInfo> {

    public String typeId;
    public String name;
    public String mainColor;
    public String coverNormal;
    public String coverFull;
    /**
     * Boxed Boolean, so it can be null; unboxing a null from getIsSuperType into a boolean throws
     * NullPointerException.
     */
    public Boolean isSuperType;

    /**
     * Needed by Sugar to create instances when it loads rows.
     */
    public TypeInfo() {}

    public TypeInfo(String typeId, String name, String mainColor, String coverNormal, String coverFull, Boolean isSuperType) {
        this.typeId = typeId;
        this.name = name;
        this.mainColor = mainColor;
        this.coverFull = coverFull;
        this.coverNormal = coverNormal;
        this.isSuperType = isSuperType;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getMainColor() {
        return mainColor;
    }
    public String getCoverFull() {

        return coverFull;
    }

    public String getCoverNormal() {
        return coverNormal;
    }

    public Boolean getIsSuperType() {
        return isSuperType;
    }
}
