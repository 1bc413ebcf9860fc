package com.sylatia.redplaid.greendao;

import a.a.a.g;

/**
 * Properties of entity UnitType.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class UnitTypeDao$Properties {
    /**
     * The indices 0 to 5 follow the createTable column order. Each property maps to its upper-case
     * column, for example shortNamePlural to SHORT_NAME_PLURAL.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g UnitTypeId = new g(1, String.class, "unitTypeId", false, "UNIT_TYPE_ID");
    public final static g Name = new g(2, String.class, "name", false, "NAME");
    public final static g ShortName = new g(3, String.class, "shortName", false, "SHORT_NAME");
    public final static g NamePlural = new g(4, String.class, "namePlural", false, "NAME_PLURAL");
    public final static g ShortNamePlural = new g(5, String.class, "shortNamePlural", false, "SHORT_NAME_PLURAL");
};
