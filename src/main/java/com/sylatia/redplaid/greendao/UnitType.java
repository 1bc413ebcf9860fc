/*
 * Plain value holder for one unit-type row, with singular and plural forms of both the long and
 * short names. It has no session link, and its nested comparator sorts unit types by singular
 * name.
 */
package com.sylatia.redplaid.greendao;

import java.util.Comparator;

/*
 * Entity mapped to table "unit_types".
 */
public class UnitType {

    private Long id;
    private String unitTypeId;
    private String name;
    private String shortName;
    /**
     * The plural fields have getters but no setters, so they are set only through the full
     * constructor.
     */
    private String namePlural;
    private String shortNamePlural;

    public UnitType() {
    }

    public UnitType(Long id, String unitTypeId, String name, String shortName, String namePlural, String shortNamePlural) {
        this.id = id;
        this.unitTypeId = unitTypeId;
        this.name = name;
        this.shortName = shortName;
        this.namePlural = namePlural;
        this.shortNamePlural = shortNamePlural;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnitTypeId() {
        return unitTypeId;
    }

    public void setUnitTypeId(String unitTypeId) {
        this.unitTypeId = unitTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getNamePlural() {
        return namePlural;
    }

    public String getShortNamePlural() {
        return shortNamePlural;
    }

    public static class NameComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            UnitType ut0 = (UnitType) arg0;
            UnitType ut1 = (UnitType) arg1;
            return compareNames(ut0, ut1);
        }
        public int compareNames(UnitType ut0, UnitType ut1) {
            // Case-sensitive String order: "Tablespoon" sorts before "cup" because uppercase
            // letters come before lowercase ones. Both names must be non-null.
            return ut0.getName().compareTo(ut1.getName());
        }
    }

}
