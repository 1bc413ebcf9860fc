/*
 * Plain holder for one owners row, read and written by OwnerDao: the row id, the owner id, a name
 * and a sponsor flag.
 */
package com.sylatia.redplaid.greendao;

/**
 * Entity mapped to table "owners": the owner of a recipe, which may be a sponsor.
 */
public class Owner {

    /**
     * Null until the row is inserted; OwnerDao's updateKeyAfterInsert then sets it.
     */
    private Long id;
    private String ownerId;
    private String name;
    /**
     * A primitive, so it is never null; OwnerDao stores it as 1 or 0 in a NOT NULL column.
     */
    private boolean isSponsor;

    public Owner() {
    }

    public Owner(Long id, String ownerId, String name, boolean isSponsor) {
        this.id = id;
        this.ownerId = ownerId;
        this.name = name;
        this.isSponsor = isSponsor;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsSponsor() {
        return isSponsor;
    }

    public void setSponsor(boolean isSponsor) {
        this.isSponsor = isSponsor;
    }

}
