/*
 * Represents one line on a shopping list: amounts, package size and name, plus ids that link it to
 * a recipe, an ingredient, a unit type, a list, a category and a source recipe. Each linked object
 * is loaded lazily. A getter compares the current id with the id its cached object was loaded for,
 * and reloads through the attached DaoSession when they differ. attachDao must be called first,
 * normally by the DAO; otherwise any getter that needs a load throws, and so do update and delete.
 * toDisplayString and getDisplayName turn the stored values and the linked unit and ingredient
 * into text. fromRecipeIngredient copies a recipe ingredient onto a list.
 */
package com.sylatia.redplaid.greendao;

import android.content.Context;
import android.text.TextUtils;

import com.sylatia.redplaid.utils.FormatUtils;

import de.greenrobot.dao.DaoException;

import java.util.Comparator;

public class ShoppingIngredient {
    private Long id;
    private Float minAmount;
    private Float maxAmount;
    private Float minPackageSize;
    private Float maxPackageSize;
    private String packageName;
    private String name;
    private Long recipeId;
    private Long ingredientId;
    /**
     * Each cached related object is paired with a *Key field. The key holds the id the object was
     * loaded for, and a getter reloads whenever the key no longer equals the current id.
     */
    private Recipe primaryRecipe;
    private Long primaryRecipeKey;
    private Recipe recipe;
    private Long recipeKey;
    private Ingredient ingredient;
    private Long ingredientKey;
    private Long unitTypeId;
    private UnitType unitType;
    private Long unitTypeKey;
    private Boolean isPurchased;
    /**
     * Primitive, so every row must name a list. This is why setShoppingList refuses null.
     */
    private long shoppingListId;
    private Long shoppingListCategoryId;
    private Long primaryRecipeId;
    private ShoppingList shoppingList;
    private Long shoppingListKey;
    private ShoppingListCategory shoppingListCategory;
    private Long shoppingListCategoryKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ShoppingIngredientDao shoppingIngredientDao;

    public ShoppingIngredient() {
    }

    /**
     * Parameter order matches the column order the DAO reads. Related objects are not passed in,
     * so their keys start null and the first getter call loads them.
     */
    public ShoppingIngredient(Long id, Float minAmount, Float maxAmount, Float minPackageSize, Float maxPackageSize,
            String packageName, String name, Long recipeId, Long ingredientId, Long unitTypeId, Boolean isPurchased,
            long shoppingListId, Long shoppingListCategoryId, Long primaryRecipeId) {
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
        this.isPurchased = isPurchased;
        this.shoppingListId = shoppingListId;
        this.shoppingListCategoryId = shoppingListCategoryId;
        this.primaryRecipeId = primaryRecipeId;
    }

    /** Attaches this entity to a DAO session. */
    public void attachDao(DaoSession daoSession) {
        // Passing null detaches the entity. After that, relation getters that need a load throw,
        // and so do update and delete.
        this.daoSession = daoSession;
        shoppingIngredientDao = daoSession != null ? daoSession.getShoppingIngredientDao() : null;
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

    public void setMinAmount(Float minAmount) {
        this.minAmount = minAmount;
    }

    public Float getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(Float maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Float getMinPackageSize() {
        return minPackageSize;
    }

    public void setMinPackageSize(Float minPackageSize) {
        this.minPackageSize = minPackageSize;
    }

    public Float getMaxPackageSize() {
        return maxPackageSize;
    }

    public void setMaxPackageSize(Float maxPackageSize) {
        this.maxPackageSize = maxPackageSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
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

    public Boolean getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(Boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public long getShoppingListId() {
        return shoppingListId;
    }

    public Long getShoppingListCategoryId() {
        return shoppingListCategoryId;
    }

    public Long getPrimaryRecipeId() {
        return primaryRecipeId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Recipe getRecipe() {
        // The id is read once into a local, so the comparison, the load and the stored key all use
        // the same value.
        Long recipeId = this.recipeId;
        // Loads when nothing is cached yet or the id has changed since the last load. If recipeId
        // is null, the key stays null, so every call goes back to the DAO.
        if (recipeKey == null || !recipeKey.equals(recipeId)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RecipeDao targetDao = daoSession.getRecipeDao();
            Recipe recipeNew = targetDao.load(recipeId);
            // Only the assignment is locked, so the object and its key always change together. The
            // load runs outside the lock, so two threads may both load, and the last one to assign
            // wins.
            synchronized (this) {
                recipe = recipeNew;
                recipeKey = recipeId;
            }
        }
        return recipe;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Ingredient getIngredient() {
        Long ingredientId = this.ingredientId;
        if (ingredientKey == null || !ingredientKey.equals(ingredientId)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            IngredientDao targetDao = daoSession.getIngredientDao();
            Ingredient ingredientNew = targetDao.load(ingredientId);
            synchronized (this) {
                ingredient = ingredientNew;
                ingredientKey = ingredientId;
            }
        }
        return ingredient;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public UnitType getUnitType() {
        Long unitTypeId = this.unitTypeId;
        if (unitTypeKey == null || !unitTypeKey.equals(unitTypeId)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UnitTypeDao targetDao = daoSession.getUnitTypeDao();
            UnitType unitTypeNew = (UnitType) targetDao.load(unitTypeId);
            synchronized (this) {
                unitType = unitTypeNew;
                unitTypeKey = unitTypeId;
            }
        }
        return unitType;
    }

    public void setUnitType(UnitType unitType) {
        synchronized (this) {
            this.unitType = unitType;
            // Setting the object also sets the id and the key. The next getUnitType then returns
            // this object without a load. Passing null clears all three.
            unitTypeId = unitType == null ? null : unitType.getId();
            unitTypeKey = unitTypeId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ShoppingList getShoppingList() {
        // The primitive id is autoboxed to Long for the equals check against the cached key.
        long __key = this.shoppingListId;
        if (shoppingListKey == null || !shoppingListKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ShoppingListDao targetDao = daoSession.getShoppingListDao();
            ShoppingList shoppingListNew = (ShoppingList) targetDao.load(__key);
            synchronized (this) {
                shoppingList = shoppingListNew;
                shoppingListKey = __key;
            }
        }
        return shoppingList;
    }

    public void setShoppingList(ShoppingList shoppingList) {
        // The shopping list id column is NOT NULL and the field is primitive. For the same reason,
        // the list passed in must already have a non-null id, because unboxing it here would
        // otherwise throw.
        if (shoppingList == null) {
            throw new DaoException(
                    "To-one property 'shoppingListId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.shoppingList = shoppingList;
            shoppingListId = shoppingList.getId();
            shoppingListKey = shoppingListId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ShoppingListCategory getShoppingListCategory() {
        Long shoppingListCategoryId = this.shoppingListCategoryId;
        if (shoppingListCategoryKey == null || !shoppingListCategoryKey.equals(shoppingListCategoryId)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ShoppingListCategoryDao targetDao = daoSession.getShoppingListCategoryDao();
            ShoppingListCategory shoppingListCategoryNew = (ShoppingListCategory) targetDao.load(shoppingListCategoryId);
            synchronized (this) {
                shoppingListCategory = shoppingListCategoryNew;
                shoppingListCategoryKey = shoppingListCategoryId;
            }
        }
        return shoppingListCategory;
    }

    public void setShoppingListCategory(ShoppingListCategory shoppingListCategory) {
        synchronized (this) {
            this.shoppingListCategory = shoppingListCategory;
            // Unlike the shopping list, the category is optional. null clears the id, the key and
            // the object together.
            shoppingListCategoryId = shoppingListCategory == null ? null : shoppingListCategory.getId();
            shoppingListCategoryKey = shoppingListCategoryId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Recipe getSourceRecipe() {
        // Resolves primaryRecipeId, not recipeId. It keeps its own object and key, separate from
        // the cache used by getRecipe.
        Long primaryRecipeId = this.primaryRecipeId;
        if (primaryRecipeKey == null || !primaryRecipeKey.equals(primaryRecipeId)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RecipeDao targetDao = daoSession.getRecipeDao();
            Recipe primaryRecipeNew = targetDao.load(primaryRecipeId);
            synchronized (this) {
                primaryRecipe = primaryRecipeNew;
                primaryRecipeKey = primaryRecipeId;
            }
        }
        return primaryRecipe;
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void update() {
        // Both update and delete need the DAO set by attachDao.
        if (shoppingIngredientDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        shoppingIngredientDao.update(this);
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void delete() {
        if (shoppingIngredientDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        shoppingIngredientDao.delete(this);
    }

    public String toDisplayString(Context context) {
        StringBuilder builder = new StringBuilder();
        // These unbox, so a null minAmount or minPackageSize throws a NullPointerException here.
        float min = this.getMinAmount();
        float pkgSize = this.getMinPackageSize();
        String pkgName = this.getPackageName();
        // Values at or below 0.01 count as absent. For example, min 0 with pkgSize 14.5 shows the
        // formatted package size as the amount. Min 0 with pkgSize 0 leaves the amount empty. Any
        // min above 0.01 is shown as a fraction.
        String ingAmount = min <= 0.01F ?
                (pkgSize <= 0.01F ? "" : FormatUtils.formatDecimal(pkgSize))
                : FormatUtils.formatFraction(min);
        // The package size appears as a separate part only when both an amount and a size are
        // present. With min 0 it was already used as the amount above.
        String ingPkgSize = min > 0.01F && pkgSize > 0.01F ? FormatUtils.formatDecimal(pkgSize) : null;
        String ingUnit = null;
        if (this.getUnitType() != null) {
            // Plural is chosen when the amount exceeds about one, unless both a package size and a
            // package name are present, in which case the unit describes the package. For example,
            // min 2 with no package gives formatFraction(2) followed by the plural unit. Min 2
            // with size 14.5 and a package name gives the amount, the size, the singular unit and
            // the name.
            boolean multipleUnits = min > 1.01F;
            boolean hasPkgUnits = pkgSize > 0.01F;
            boolean hasPkgName = !TextUtils.isEmpty(pkgName);
            if (multipleUnits && (!hasPkgUnits || !hasPkgName)) {
                ingUnit = this.getUnitType().getNamePlural();
            } else {
                ingUnit = this.getUnitType().getName();
            }
        }
        // Each later part is preceded by one space only when something is already in the builder,
        // so the text never starts with a space even when the amount is empty.
        builder.append(ingAmount);
        if (ingPkgSize != null) {
            if (builder.length() > 0) {
                builder.append(String.format(" %s", ingPkgSize));
            } else {
                builder.append(ingPkgSize);
            }
        }
        if (ingUnit != null) {
            if (builder.length() > 0) {
                builder.append(String.format(" %s", ingUnit));
            } else {
                builder.append(ingUnit);
            }
        }
        if (!TextUtils.isEmpty(pkgName)) {
            if (builder.length() > 0) {
                builder.append(String.format(" %s", pkgName));
            } else {
                builder.append(pkgName);
            }
        }

        return builder.toString();
    }

    public String getDisplayName(Context context) {
        // Prefers the linked ingredient's name and falls back to the stored name. This may trigger
        // a load, and throws if detached while the ingredient id still needs resolving.
        return this.getIngredient() != null ? this.getIngredient().getName() : this.getName();
    }

    public static ShoppingIngredient fromRecipeIngredient(RecipeIngredient ingredient, long shoppingListId, long primaryRecipeId) {
        // A null id lets the insert assign a key. The item starts unpurchased and with no
        // category, and primaryRecipeId records which recipe added it.
        return new ShoppingIngredient(
                null, ingredient.getMinAmount(), ingredient.getMaxAmount(), ingredient.getMinPackageSize(),
                ingredient.getMaxPackageSize(), ingredient.getPackageName(), ingredient.getName(),
                ingredient.getRecipeId(), ingredient.getIngredientId(), ingredient.getUnitTypeId(), false,
                shoppingListId, null, primaryRecipeId
        );
    }

    public static class NameComparator implements Comparator<ShoppingIngredient> {
        @Override
        public int compare(ShoppingIngredient o1, ShoppingIngredient o2) {
            return this.compareByName(o1, o2);
        }

        /**
         * Uses the same name choice as getDisplayName and compares with case-sensitive
         * String.compareTo. A null name on the first item throws a NullPointerException.
         */
        public int compareByName(ShoppingIngredient si1, ShoppingIngredient si2) {
            String name1 = si1.getIngredient() != null ? si1.getIngredient().getName() : si1.getName();
            String name2 = si2.getIngredient() != null ? si2.getIngredient().getName() : si2.getName();

            return name1.compareTo(name2);
        }
    }

}
