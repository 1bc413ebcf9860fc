/*
 * Holds one how_tos row: a nullable id, title, thumbnail URL, type, URL, featured URL, featured
 * flag and category id, each with a getter and setter. It has no session and loads no relations.
 * Every field is a nullable wrapper, matching columns that all accept NULL.
 */
package com.sylatia.redplaid.greendao;

/**
 * Entity mapped to table "how_tos": one how-to video or web page of a how-to category.
 */
public class HowTo {

    private Long id;
    private String title;
    private String thumbnailUrl;
    private String type;
    private String url;
    private String featuredUrl;
    /**
     * HowToDao stores true as 1 and false as 0; null means no value is stored.
     */
    private Boolean isFeatured;
    /**
     * Stored as the nullable HOW_TO_CATEGORY_ID column; nothing in this class loads the row it
     * refers to, so callers must resolve it themselves.
     */
    private Long howToCategoryId;

    public HowTo() {
    }

    public HowTo(Long id, String title, String thumbnailUrl, String type, String url, String featuredUrl, Boolean isFeatured, Long howToCategoryId) {
        this.id = id;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.type = type;
        this.url = url;
        this.featuredUrl = featuredUrl;
        this.isFeatured = isFeatured;
        this.howToCategoryId = howToCategoryId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeaturedUrl() {
        return featuredUrl;
    }

    public void setFeaturedUrl(String featuredUrl) {
        this.featuredUrl = featuredUrl;
    }

    public Boolean getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public Long getHowToCategoryId() {
        return howToCategoryId;
    }

    public void setHowToCategoryId(Long howToCategoryId) {
        this.howToCategoryId = howToCategoryId;
    }

}
