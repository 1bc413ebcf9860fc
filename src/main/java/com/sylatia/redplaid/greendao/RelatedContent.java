/*
 * Holds one related-content record linked to a recipe and, optionally, to one ingredient and one
 * instruction. Its fields are a type, title, URL, link text, thumbnail URL and paragraph text. The
 * recipe id is a required primitive, while the ingredient and instruction ids are nullable Longs.
 * Each to-one setter stores the linked object and copies its id into the matching id and key
 * fields under the object's lock. Only the recipe setter rejects null.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

public class RelatedContent {

    /**
     * String constants for the type field; setResourceType stores any string without checking it
     * against these.
     */
    public static final String TYPE_WEB = "web";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    private Long id;
    private String type;
    private String title;
    private String url;
    private String linkText;
    private String thumbnailUrl;
    private String paragraphs;
    /**
     * Primitive and never null; it stays 0 until set through the constructor or setRecipe.
     */
    private long recipeId;
    private Long recipeIdKey;
    /**
     * Null when no ingredient is linked.
     */
    private Long recipeIngredientId;
    private Long recipeIngredientIdKey;
    private Long recipeInstructionId;
    private Long recipeInstructionIdKey;

    private transient DaoSession daoSession;

    private transient RelatedContentDao myDao;

    private Recipe recipe;
    private RecipeIngredient recipeIngredient;
    private RecipeInstruction recipeInstruction;

    public RelatedContent() {
    }

    public RelatedContent(Long id, String type, String title, String url, String linkText, String thumbnailUrl, String paragraphs, long recipeId, Long recipeIngredientId, Long recipeInstructionId) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.url = url;
        this.linkText = linkText;
        this.thumbnailUrl = thumbnailUrl;
        this.paragraphs = paragraphs;
        this.recipeId = recipeId;
        this.recipeIngredientId = recipeIngredientId;
        this.recipeInstructionId = recipeInstructionId;
    }

    /** Attaches the session and its DAO for this entity. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO reference.
        myDao = daoSession != null ? daoSession.getRelatedContentDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    /**
     * Writes the type field that getType returns.
     */
    public void setResourceType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Writes the url field that getUrl returns.
     */
    public void setResourceUrl(String url) {
        this.url = url;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(String paragraphs) {
        this.paragraphs = paragraphs;
    }

    public long getRecipeId() {
        return recipeId;
    }

    public Long getRecipeIngredientId() {
        return recipeIngredientId;
    }

    public Long getRecipeInstructionId() {
        return recipeInstructionId;
    }

    /** Sets the to-one recipe and copies its id; the recipe must not be null. */
    public void setRecipe(Recipe recipe) {
        // recipeId is a primitive long and cannot represent a missing recipe, so null is refused
        // with DaoException before anything changes.
        if (recipe == null) {
            throw new DaoException("To-one property 'recipeId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.recipe = recipe;
            recipeId = recipe.getId();
            recipeIdKey = recipeId;
        }
    }

    /** Sets the to-one ingredient and copies its id, or null. */
    public void setRecipeIngredient(RecipeIngredient recipeIngredient) {
        synchronized (this) {
            this.recipeIngredient = recipeIngredient;
            // Unlike setRecipe, this accepts null, which clears the object and leaves
            // recipeIngredientId and its key null.
            recipeIngredientId = recipeIngredient == null ? null : recipeIngredient.getId();
            recipeIngredientIdKey = recipeIngredientId;
        }
    }

    /** Sets the to-one instruction and copies its id, or null. */
    public void setRecipeInstruction(RecipeInstruction recipeInstruction) {
        synchronized (this) {
            // Same rule as for the ingredient: null clears the instruction link and both id
            // fields.
            this.recipeInstruction = recipeInstruction;
            recipeInstructionId = recipeInstruction == null ? null : recipeInstruction.getId();
            recipeInstructionIdKey = recipeInstructionId;
        }
    }

}
