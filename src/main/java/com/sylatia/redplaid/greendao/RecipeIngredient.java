/*
 * Holds one row of recipe_ingredients: an amount range, a package-size range, a package name, a
 * name, and foreign keys to a recipe, an ingredient and a unit type. Once attachDaoSession has
 * given it a session, getIngredient and getUnitType load their targets lazily and cache them
 * together with the id they were loaded for. getRelatedList loads its list once and keeps it until
 * resetRelatedContents clears it. formatQuantity and formatDescription turn the ranges into
 * display text, using the unit type's singular or plural name and, in short form, the ingredient's
 * name.
 */
package com.sylatia.redplaid.greendao;

import android.content.Context;
import android.text.TextUtils;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.FormatUtils;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "recipe_ingredients".
 */
public class RecipeIngredient {

    /**
     * Null until the entity is inserted; the DAO then sets it from the row id.
     */
    private Long id;
    /**
     * The four Float ranges may be null when loaded, but the format methods unbox them into float,
     * which throws NullPointerException on null.
     */
    private Float minAmount;
    private Float maxAmount;
    private Float minPackageSize;
    private Float maxPackageSize;
    private String packageName;
    private String name;
    /**
     * This foreign key and the two below are nullable Longs. A null value leaves the column NULL.
     */
    private Long recipeId;
    private Long ingredientId;
    private Long unitTypeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient RecipeIngredientDao myDao;

    /**
     * Each cached related object is paired with a *Key field holding the id it belongs to, so a
     * getter can tell when the cache is stale.
     */
    private Recipe recipe;
    private Long recipeIdKey;
    private Ingredient ingredient;
    private Long ingredientIdKey;
    private UnitType unitType;
    private Long unitTypeIdKey;
    /**
     * A null value means the list has not been loaded yet, or was reset.
     */
    private List relatedList;

    public RecipeIngredient() {
    }

    public RecipeIngredient(Long id, Float minAmount, Float maxAmount, Float minPackageSize, Float maxPackageSize, String packageName, String name, Long recipeId, Long ingredientId, Long unitTypeId) {
        this.id = id;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.minPackageSize = minPackageSize;
        this.maxPackageSize = maxPackageSize;
        this.packageName = packageName;
        this.name = name;
        this.recipeId = recipeId;
        this.ingredientId = ingredientId;
        this.unitTypeId = unitTypeId;
    }

    /** Attaches this entity to the given DAO session. */
    public void attachDaoSession(DaoSession daoSession) {
        // Passing null clears both the session and the DAO reference.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRecipeIngredientDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getMinAmount() {
        return minAmount;
    }

    public void setAmountMin(Float minAmount) {
        this.minAmount = minAmount;
    }

    public Float getMaxAmount() {
        return maxAmount;
    }

    public void setAmountMax(Float maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Float getMinPackageSize() {
        return minPackageSize;
    }

    public void setPackageSizeMin(Float minPackageSize) {
        this.minPackageSize = minPackageSize;
    }

    public Float getMaxPackageSize() {
        return maxPackageSize;
    }

    public void setPackageSizeMax(Float maxPackageSize) {
        this.maxPackageSize = maxPackageSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageDesc(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String name) {
        this.name = name;
    }

    public Long getRecipeId() {
        return recipeId;
    }

    public Long getIngredientId() {
        return ingredientId;
    }

    public Long getUnitTypeId() {
        return unitTypeId;
    }

    /**
     * The object, the foreign key and the cache key are set together under the lock. A null recipe
     * clears the key.
     */
    public void setRecipe(Recipe recipe) {
        synchronized (this) {
            this.recipe = recipe;
            recipeId = recipe == null ? null : recipe.getId();
            recipeIdKey = recipeId;
        }
    }


    /** To-one relationship, resolved on first access. */
    public Ingredient getIngredient() {
        // A reload happens when nothing has been cached yet, or when ingredientId no longer
        // matches the id of the cached object.
        Long __key = this.ingredientId;
        if (ingredientIdKey == null || !ingredientIdKey.equals(__key)) {
            // A detached entity throws before touching the database.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock. Only the paired assignment of object and key is
            // locked, so readers never see one updated without the other.
            Ingredient ingredientNew = daoSession.getIngredientDao().load(__key);
            synchronized (this) {
                ingredient = ingredientNew;
            	ingredientIdKey = __key;
            }
        }
        return ingredient;
    }

    /**
     * Setting the object also sets ingredientId and the cache key, so the next getIngredient
     * returns this object without a load.
     */
    public void setIngredient(Ingredient ingredient) {
        synchronized (this) {
            this.ingredient = ingredient;
            ingredientId = ingredient == null ? null : ingredient.getId();
            ingredientIdKey = ingredientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UnitType getUnitType() {
        // Works like getIngredient, but for unitTypeId and the cached unitType.
        Long __key = this.unitTypeId;
        if (unitTypeIdKey == null || !unitTypeIdKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The result of load is cast to UnitType before caching.
            UnitType unitTypeNew = (UnitType) daoSession.getUnitTypeDao().load(__key);
            synchronized (this) {
                unitType = unitTypeNew;
            	unitTypeIdKey = __key;
            }
        }
        return unitType;
    }

    /**
     * Setting the object also sets unitTypeId and the cache key together.
     */
    public void setUnitType(UnitType unitType) {
        synchronized (this) {
            this.unitType = unitType;
            unitTypeId = unitType == null ? null : unitType.getId();
            unitTypeIdKey = unitTypeId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List getRelatedList() {
        // The query runs without the lock. The list is stored only if it is still null, so when
        // two threads race, the first stored list is kept.
        if (relatedList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List relatedListNew = daoSession.getRelatedContentDao().findByRecipeIngredientId(id);
            synchronized (this) {
                if(relatedList == null) {
                    relatedList = relatedListNew;
                }
            }
        }
        return relatedList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRelatedContents() {
        // Synchronized with the stores in getRelatedList, so the next call queries again.
        relatedList = null;
    }

    /**
     * Shows the amount range, falling back to the package-size range when both amounts are at most
     * 0.01. For example, amounts 1.5 and 2 with short_version false give the joiner applied to
     * formatFraction(1.5) and formatFraction(2).
     */
    public String formatQuantity(Context context, boolean short_version) {
        // Both amounts are unboxed here, so both must be non-null.
        float amountMin = getMinAmount(), amountMax = getMaxAmount();
        if(amountMin <= .01f && amountMax <= .01f) {
            float packageMin = getMinPackageSize(), packageMax = getMaxPackageSize();
            // Returns "" when the package min is at most 0.01 and the package max is at most 0.1;
            // for example, 0 and 0.05 give "".
            if(packageMin <= .01f && packageMax <= .1f) {
                return "";
            }
            // A short version, or a max that is not above the min, shows only the min. For
            // example, 3 and 3 give formatDecimal(3).
            if(short_version || !(packageMax > packageMin)) {
                return FormatUtils.formatDecimal(packageMin);
            }
            // The joiner string resource takes the two formatted ends of the range as its
            // arguments.
            return context.getString(R.string.ingredient_quantity_joiner, FormatUtils.formatDecimal(packageMin), FormatUtils.formatDecimal(packageMax));
        }

        if(short_version || !(amountMax > amountMin)) {
            return FormatUtils.formatFraction(amountMin);
        }
        return context.getString(R.string.ingredient_quantity_joiner, FormatUtils.formatFraction(amountMin), FormatUtils.formatFraction(amountMax));
    }

    /**
     * Builds "quantity unit package name", leaving out the empty parts. A package quantity appears
     * only when some amount and some package size are both above 0.01. The unit is plural when an
     * amount is above 1.01 and either the package sizes are small or there is no package name.
     */
    public String formatDescription(Context context, boolean short_version) {
        String quantity = null,
                unit = null;
        // All four values are unboxed up front, so every one of them must be non-null even when it
        // ends up unused.
        float amountMin = getMinAmount(), amountMax = getMaxAmount(), packageMin = getMinPackageSize(), packageMax = getMaxPackageSize();
        String pkg = getPackageName();

        if((amountMin > .01f || amountMax > .01f) && (packageMin > .01f || packageMax > .01f)) {
            if(short_version || !(packageMax > packageMin)) {
                quantity = FormatUtils.formatDecimal(packageMin);
            } else {
                quantity = context.getString(R.string.ingredient_quantity_joiner, FormatUtils.formatDecimal(packageMin), FormatUtils.formatDecimal(packageMax));
            }
        }

        // getUnitType may load from the database, and it throws DaoException if the entity is
        // detached and the cache does not match.
        if(getUnitType() != null) {
            boolean amountLargeEnough = amountMin > 1.01f || amountMax > 1.01f,
                    packageLargeEnough = packageMin > .01f || packageMax > .1f,
                    hasPackage = !TextUtils.isEmpty(pkg);
            // For example, an amount of 2 with no package name gives getNamePlural, while an
            // amount of 1 gives getName.
            if(amountLargeEnough && (!packageLargeEnough || !hasPackage)) {
                unit = getUnitType().getNamePlural();
            } else {
                unit = getUnitType().getName();
            }
        }

        // Each part after the first gets a single leading space, so the text never starts with a
        // space.
        StringBuilder unit_bld = new StringBuilder();
        if(quantity != null) {
            unit_bld.append(quantity);
        }
        if(unit != null) {
            if(unit_bld.length() > 0) {
                unit_bld.append(String.format(" %s", unit));
            } else {
                unit_bld.append(unit);
            }
        }
        if(!TextUtils.isEmpty(pkg)) {
            if(unit_bld.length() > 0) {
                unit_bld.append(String.format(" %s", pkg));
            } else {
                unit_bld.append(pkg);
            }
        }

        String name = this.getName();
        // The short version shows the linked ingredient's name instead of this row's own name when
        // an ingredient resolves.
        if(short_version && getIngredient() != null) {
            name = getIngredient().getName();
        }
        // When no quantity, unit or package applies, only the name is returned, which may be null.
        if(unit_bld.length() > 0) {
            return String.format("%s %s", unit_bld.toString(), name);
        } else {
            return name;
        }
    }

}
