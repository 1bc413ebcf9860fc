/*
 * Holds one row of the chapters table: 26 stored values that the full constructor takes in column
 * order, plus the extra logic between the KEEP markers. The DAO layer calls attachDao to hand over
 * the session and the ChapterDao. getCategories uses the session to load this chapter's Recipe
 * rows on first use, while update and delete go through the ChapterDao and throw a DaoException on
 * a detached object. isVerified decides whether a chapter passes its signature check: the three
 * baked ids always pass, and every other chapter needs its stored signature to match one computed
 * from its chapterId.
 */
package com.sylatia.redplaid.greendao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.sylatia.redplaid.billing.PurchaseSigner;
import com.sylatia.redplaid.utils.FormatUtils;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table chapters.
 */
public class Chapter {

    /**
     * Local row key, used to query this chapter's recipes. It is distinct from the string
     * chapterId, which the baked ids and the signature are checked against.
     */
    private Long id;
    private String chapterId;
    private String title;
    private String description;
    private String thumbnailUrl;
    private String detailImageUrl;
    private String featureImageUrl;
    private java.util.Date startDate;
    private java.util.Date endDate;
    private String sourceUrl;
    private String sponsorLogoUrl;
    private Integer promotionStartDay;
    private Integer promotionStartMonth;
    private Integer promotionEndDay;
    private Integer promotionEndMonth;
    /**
     * Flags and counts are boxed, so any of them may be null. The is... getters return that
     * Boolean as is, and unboxing a null one in a condition throws a NullPointerException.
     */
    private Boolean isSponsored;
    private Integer numberOfRecipes;
    private Boolean isActive;
    /**
     * getDisplayPrice shows priceLabel when it has text and falls back to this value.
     */
    private Float price;
    private String priceLabel;
    private Integer version;
    private Integer latestVersion;
    private Boolean isPurchased;
    private Boolean isDownloaded;
    private Boolean isHidden;
    /**
     * Compared in isVerified against a value computed fresh on each call.
     */
    private String signature;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChapterDao chapterDao;

    // KEEP FIELDS - put your custom fields here
    public static final String BAKED_ID_MUST_HAVE = "2100";
    /**
     * Chapters with these three ids skip the signature check in isVerified and are the ones
     * returned by getBakedIds.
     */
    public static final String BAKED_ID_HOLIDAY = "2238";
    public static final String BAKED_ID_PANTRY_RAID = "RPB004420";
    // KEEP FIELDS END

    private List<Recipe> categories;

    private List relatedChapters;

    public Chapter() {
    }

    /**
     * Takes the 26 stored values in column order. The cached recipe list starts null and loads on
     * the first getCategories call.
     */
    public Chapter(Long id, String chapterId, String title, String description, String thumbnailUrl, String detailImageUrl, String featureImageUrl, java.util.Date startDate, java.util.Date endDate, String sourceUrl, String sponsorLogoUrl, Integer promotionStartDay, Integer promotionStartMonth, Integer promotionEndDay, Integer promotionEndMonth, Boolean isSponsored, Integer numberOfRecipes, Boolean isActive, Float price, String priceLabel, Integer version, Integer latestVersion, Boolean isPurchased, Boolean isDownloaded, Boolean isHidden, String signature) {
        this.id = id;
        this.chapterId = chapterId;
        this.title = title;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.detailImageUrl = detailImageUrl;
        this.featureImageUrl = featureImageUrl;
        this.startDate = startDate;
        this.endDate = endDate;
        this.sourceUrl = sourceUrl;
        this.sponsorLogoUrl = sponsorLogoUrl;
        this.promotionStartDay = promotionStartDay;
        this.promotionStartMonth = promotionStartMonth;
        this.promotionEndDay = promotionEndDay;
        this.promotionEndMonth = promotionEndMonth;
        this.isSponsored = isSponsored;
        this.numberOfRecipes = numberOfRecipes;
        this.isActive = isActive;
        this.price = price;
        this.priceLabel = priceLabel;
        this.version = version;
        this.latestVersion = latestVersion;
        this.isPurchased = isPurchased;
        this.isDownloaded = isDownloaded;
        this.isHidden = isHidden;
        this.signature = signature;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears chapterDao, after which update and delete throw.
        chapterDao = daoSession != null ? daoSession.getChapterDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public String getFeatureImageUrl() {
        return featureImageUrl;
    }

    public void setFeatureImageUrl(String featureImageUrl) {
        this.featureImageUrl = featureImageUrl;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSponsorLogoUrl() {
        return sponsorLogoUrl;
    }

    public void setSponsorLogoUrl(String sponsorLogoUrl) {
        this.sponsorLogoUrl = sponsorLogoUrl;
    }

    public Integer getPromotionStartDay() {
        return promotionStartDay;
    }

    public void setPromotionStartDay(Integer promotionStartDay) {
        this.promotionStartDay = promotionStartDay;
    }

    public Integer getPromotionStartMonth() {
        return promotionStartMonth;
    }

    public void setPromotionStartMonth(Integer promotionStartMonth) {
        this.promotionStartMonth = promotionStartMonth;
    }

    public Integer getPromotionEndDay() {
        return promotionEndDay;
    }

    public void setPromotionEndDay(Integer promotionEndDay) {
        this.promotionEndDay = promotionEndDay;
    }

    public Integer getPromotionEndMonth() {
        return promotionEndMonth;
    }

    public void setPromotionEndMonth(Integer promotionEndMonth) {
        this.promotionEndMonth = promotionEndMonth;
    }

    public Boolean isSponsored() {
        return isSponsored;
    }

    public void setSponsored(Boolean isSponsored) {
        this.isSponsored = isSponsored;
    }

    public Integer getNumberOfRecipes() {
        return numberOfRecipes;
    }

    public void setNumberOfRecipes(Integer numberOfRecipes) {
        this.numberOfRecipes = numberOfRecipes;
    }

    public Boolean isActive() {
        return isActive;
    }

    public void setActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(Integer latestVersion) {
        this.latestVersion = latestVersion;
    }

    public Boolean isPurchased() {
        return isPurchased;
    }

    public void setPurchased(Boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public Boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(Boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public Boolean isHidden() {
        return isHidden;
    }

    public void setHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted,
     * make changes to the target entity.
     */
    public List<Recipe> getCategories() {
        // The list holds Recipe rows queried by this chapter's row id and stays cached until
        // resetCategories.
        if (categories == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so concurrent first calls may each query. Only the
            // first list is kept, and every caller returns it.
            List<Recipe> list = daoSession.getRecipeDao().queryByChapterId(id);
            synchronized (this) {
                if (categories == null) {
                    categories = list;
                }
            }
        }
        return categories;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCategories() {
        // Clearing the cache makes the next getCategories run a new query, which picks up recipes
        // stored since the last load.
        categories = null;
    }

    /** True when the chapter has recipe rows stored. */
    public boolean hasRecipes() {
        // Loads the recipe list if it is not cached yet, so a detached chapter throws a
        // DaoException here. Otherwise it answers from the cached list, so recipes stored after
        // the first load count only after resetCategories.
        return !getCategories().isEmpty();
    }

    /** Resets the related chapters relationship. */
    public synchronized void resetRelatedChapters() {
        relatedChapters = null;
    }

    /**
     * Updates this entity through its DAO. Entity must be attached to an entity context.
     */
    public void update() {
        if (chapterDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        chapterDao.update(this);
    }

    /**
     * Deletes this entity through its DAO. Entity must be attached to an entity context.
     */
    public void delete() {
        if (chapterDao == null) {
            // Same detached check as update. The removal itself is done by the ChapterDao.
            throw new DaoException("Entity is detached from DAO context");
        }
        chapterDao.delete(this);
    }

    // KEEP METHODS - put your custom methods here
    public boolean isVerified(Context context) {
        // Starts as verified so that the three baked ids pass without any signature.
        boolean verified = true;
        if (!Chapter.BAKED_ID_HOLIDAY.equals(chapterId) && !Chapter.BAKED_ID_MUST_HAVE.equals(chapterId) && !Chapter.BAKED_ID_PANTRY_RAID.equals(chapterId)) {
            // The expected signature is computed from the seed bytes and this chapter's string id,
            // using the given context.
            String comparisonSignature = PurchaseSigner.sign(context, FormatUtils.getSeedBytes(), chapterId);
            // A null result from the signer, or a stored signature that differs (including a null
            // one), marks the chapter unverified. For example, a non-baked chapter that was never
            // given a signature fails.
            if (comparisonSignature == null || !comparisonSignature.equals(signature)) {
                verified = false;
            }
        }
        return verified;
    }

    @SuppressLint("DefaultLocale")
    public String getDisplayPrice() {
        // A label with text wins. Otherwise the price is formatted to two decimals in the default
        // locale, so 2.5 shows as "2.50", or as "2,50" under a locale that uses a decimal comma.
        return !TextUtils.isEmpty(priceLabel) ? priceLabel : String.format("%.2f", price);
    }

    public static List getBakedIds() {
        // Builds a new list on every call, so a caller may change it without affecting the
        // constants.
        ArrayList<String> ids = new ArrayList<String>(3);
        ids.add(BAKED_ID_HOLIDAY);
        ids.add(BAKED_ID_MUST_HAVE);
        ids.add(BAKED_ID_PANTRY_RAID);
        return ids;
    }

    // KEEP METHODS END

}
