/*
 * Holds one how_to_categories row, made of a nullable id, title and thumbnail URL with getters and
 * setters; it has no session attachment and loads no relations.
 */
package com.sylatia.redplaid.greendao;

/**
 * Entity mapped to table "how_to_categories".
 */
public class HowToCategory {

    /**
     * Null until HowToCategoryDao inserts the row and writes back the generated key.
     */
    private Long id;
    private String title;
    private String thumbnailUrl;

    public HowToCategory() {
    }

    public HowToCategory(Long id, String title, String thumbnailUrl) {
        this.id = id;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

}
