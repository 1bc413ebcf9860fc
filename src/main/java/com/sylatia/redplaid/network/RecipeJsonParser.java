/*
 * Turns a recipe JSON object into database rows through a greenDAO DaoSession. parseRecipe finds
 * the Recipe by its recipeId or creates it, copies the scalar fields, and inserts it if it is new
 * so that it has an id. It then hands each child array to a helper that inserts rows pointing at
 * the recipe. Shared rows such as owners, categories, unit types, shopping categories and
 * ingredients are looked up by their external id, inserted when new, and updated only when a field
 * differs. Sub-recipes recurse through parseRecipe, and the recipe is updated and re-indexed only
 * after every helper has finished without a JSONException.
 */
package com.sylatia.redplaid.network;

import android.text.Html;
import android.util.Log;

import com.sylatia.redplaid.greendao.Category;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Ingredient;
import com.sylatia.redplaid.greendao.Nutrient;
import com.sylatia.redplaid.greendao.Owner;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeCategory;
import com.sylatia.redplaid.greendao.RecipeIngredient;
import com.sylatia.redplaid.greendao.RecipeInstruction;
import com.sylatia.redplaid.greendao.RecipeTime;
import com.sylatia.redplaid.greendao.RecipeTip;
import com.sylatia.redplaid.greendao.RelatedContent;
import com.sylatia.redplaid.greendao.ShoppingListCategory;
import com.sylatia.redplaid.greendao.SubRecipeLink;
import com.sylatia.redplaid.greendao.UnitType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeJsonParser {

    private static final String TAG = RecipeJsonParser.class.getSimpleName();

    /**
     * Leaves the chapter untouched, so re-parsing an existing recipe keeps the chapter it already
     * had. Sub-recipes are parsed through this form.
     */
    public static Recipe parseRecipe(JSONObject recipeJson, DaoSession daoSession) {
        return parseRecipe(recipeJson, daoSession, null);
    }

    /**
     * Inserts the recipe, or updates it in place if one with the same recipeId already exists, and
     * then adds its child rows. On JSONException the error is logged and the recipe is returned as
     * far as it got. That can be null if "recipeId" is missing, and updateRecipeSearchIndex is
     * never reached in that case.
     */
    public static Recipe parseRecipe(JSONObject recipeJson, DaoSession daoSession, Chapter chapter) {
        Recipe recipe = null;

        try {
            // A missing recipeId throws here, before any row is read or written.
            String recipeId = recipeJson.getString("recipeId");
            // The lookup by the external recipeId string decides between updating an existing row
            // in place and creating a new one.
            recipe = Queries.findRecipeByRecipeId(daoSession, recipeId);

            if (recipe == null) {
                recipe = new Recipe();
                recipe.setRecipeId(recipeId);
            } else {
                // Only an existing recipe goes through deleteRecipe, but both new and
                // existing recipes reach updateRecipeSearchIndex.
                Queries.deleteRecipe(daoSession, recipe);
            }
            // recipeName is also required. If it is missing, a new recipe is never inserted, yet
            // the unsaved object is still returned.
            recipe.setName(recipeJson.getString("recipeName"));

            // optInt gives 0 for an absent or non-numeric field, so a recipe without servings
            // stores 0 rather than failing.
            recipe.setNumServings(recipeJson.optInt("numServings"));
            recipe.setNumServingsMax(recipeJson.optInt("numServingsMax"));
            recipe.setYield(recipeJson.optString("yield"));
            recipe.setUrl(recipeJson.optString("url"));
            // The match is exact and case-sensitive. Any other value, or a missing recipeType,
            // makes the recipe non-primary.
            recipe.setPrimary("Primary".equals(recipeJson.optString("recipeType")));
            recipe.setIsDownloaded(true);
            recipe.setNeedUpdate(false);

            // A null chapter keeps the existing link instead of clearing it.
            if (chapter != null) {
                recipe.setChapter(chapter);
            }

            // Only a new recipe has no id yet. Inserting it assigns one, and the child rows below
            // need that id as their foreign key when setRecipe is called on them.
            if (recipe.getId() == null) {
                daoSession.insert(recipe);
            }

            // parsePack runs after parseOwner, so a first pack entry replaces the owner taken from
            // recipeOwner. Each helper throws JSONException for a missing required field, and that
            // skips every later helper as well as the final update.
            parseOwner(recipe, recipeJson.optJSONObject("recipeOwner"), daoSession);
            parseCategories(recipe, recipeJson.optJSONArray("categories"), daoSession);
            parseIngredients(recipe, recipeJson.optJSONArray("ingredients"), daoSession);
            parseInstructions(recipe, recipeJson.optJSONArray("instructions"), daoSession);
            parseNutrients(recipe, recipeJson.optJSONArray("nutrients"), daoSession);
            parsePack(recipe, recipeJson.optJSONArray("packs"), daoSession);
            parseSubRecipes(recipe, recipeJson.optJSONArray("subRecipes"), daoSession);
            parseTimes(recipe, recipeJson.optJSONArray("times"), daoSession);
            parseTips(recipe, recipeJson.optJSONArray("tips"), daoSession);


            // Writes the fields that the helpers set on the recipe after its insert, such as the
            // owner, the ingredient count and the times.
            daoSession.update(recipe);
            Queries.updateRecipeSearchIndex(daoSession, recipe);


        } catch (JSONException e) {
            Log.e(TAG, "Failed parsing recipe JSON", e);
        }
        return recipe;
    }

    /**
     * Finds or creates the owner by its external id and links it to the recipe. The fields id,
     * name and sponsor are required. A new owner is always inserted. An existing owner is written
     * back only when its name or sponsor flag changed: with the same name and sponsor switching
     * from false to true there is one update, and with identical values there is none.
     */
    private static void parseOwner(Recipe recipe, JSONObject ownerJson, DaoSession daoSession) throws JSONException {
        if (ownerJson != null) {
            boolean update = false;
            String ownerId = ownerJson.getString("id");
            Owner owner = Queries.findOwnerById(daoSession, ownerId);
            if (owner == null) {
                owner = new Owner();
                owner.setOwnerId(ownerId);
                // Gives the sponsor comparison below a defined starting value for a new owner.
                owner.setSponsor(false);
            }
            if (!ownerJson.getString("name").equals(owner.getName())) {
                owner.setName(ownerJson.getString("name"));
                update = true;
            }

            boolean isSponsor = ownerJson.getBoolean("sponsor");
            if (isSponsor != owner.getIsSponsor()) {
                owner.setSponsor(isSponsor);
                update = true;
            }
            if (owner.getId() == null) {
                daoSession.insert(owner);
            } else if (update) {
                daoSession.update(owner);
            }
            recipe.setOwner(owner);
        }
    }

    /**
     * For each entry, makes sure the parent and category rows exist, refreshes the category's
     * title and parent when they differ, then adds a RecipeCategory link. Every entry adds a link,
     * so a category listed twice is linked twice.
     */
    private static void parseCategories(Recipe recipe, JSONArray categoriesJson, DaoSession daoSession) throws JSONException {
        if (categoriesJson != null) {
            for (int i = 0; i < categoriesJson.length(); i++) {
                JSONObject catJson = categoriesJson.getJSONObject(i);
                String catId = catJson.getString("id");
                String catName = catJson.getString("name");
                String parentId = catJson.getString("parentId");

                // A parent not seen before is stored as a placeholder that holds only its id. Its
                // title is filled in once it appears as a category entry itself.
                Category parent = Queries.findCategoryById(daoSession, parentId);
                if (parent == null) {
                    parent = new Category();
                    parent.setCategoryId(parentId);
                    parent.setSelected(false);
                    daoSession.insert(parent);
                }

                Category cat = Queries.findCategoryById(daoSession, catId);
                if (cat == null) {
                    cat = new Category();
                    cat.setCategoryId(catId);
                    cat.setSelected(false);
                    cat.setTitle(catName);
                    cat.setParent(parent);
                    daoSession.insert(cat);
                } else {
                    boolean update = false;
                    if (!catName.equals(cat.getTitle())) {
                        cat.setTitle(catName);
                        update = true;
                    }
                    // The parent was either found or just inserted, so its id is set here.
                    // Comparing ids avoids an update when the parent is unchanged.
                    if (!parent.getId().equals(cat.getParentCategoryId())) {
                        cat.setParent(parent);
                        update = true;
                    }

                    if (update) {
                        daoSession.update(cat);
                    }
                }

                RecipeCategory recipeCategory = new RecipeCategory();
                recipeCategory.setRecipe(recipe);
                recipeCategory.setCategory(cat);
                daoSession.insert(recipeCategory);
            }
        }
    }

    /**
     * Ingredients arrive in groups, where each outer element holds an "ingredient" array. All
     * groups are flattened into rows for the recipe and counted together: groups of 3 and 2 give
     * numIngredients 5. A missing array sets the count to 0.
     */
    private static void parseIngredients(Recipe recipe, JSONArray ingredientsJson, DaoSession daoSession) throws JSONException {
        int numIngredients = 0;
        if (ingredientsJson != null) {
            for (int i = 0; i < ingredientsJson.length(); i++) {
                JSONObject orderedIngs = ingredientsJson.getJSONObject(i);
                JSONArray ingredientsList = orderedIngs.getJSONArray("ingredient");
                for (int j = 0; j < ingredientsList.length(); j++) {
                    numIngredients++;
                    JSONObject ingredientJson = ingredientsList.getJSONObject(j);

                    RecipeIngredient ingredient = new RecipeIngredient();
                    // Html.fromHtml(...).toString() drops the markup and decodes entities, keeping
                    // only plain text.
                    ingredient.setDescription(Html.fromHtml(ingredientJson.optString("nameDesc")).toString());

                    // Missing amounts and package sizes default to 0 and are narrowed to float.
                    ingredient.setAmountMin((float) ingredientJson.optDouble("amountMin", 0));
                    ingredient.setAmountMax((float) ingredientJson.optDouble("amountMax", 0));

                    ingredient.setPackageSizeMin((float) ingredientJson.optDouble("packageSizeMin", 0));
                    ingredient.setPackageSizeMax((float) ingredientJson.optDouble("packageSizeMax", 0));

                    ingredient.setPackageDesc(Html.fromHtml(ingredientJson.optString("packageDesc")).toString());

                    ingredient.setRecipe(recipe);

                    // Null when the entry has no primaryIngredient, which leaves the ingredient
                    // without a shopping link.
                    Ingredient shopping = parseShoppingIngredient(ingredientJson.optJSONObject("primaryIngredient"), daoSession);
                    ingredient.setIngredient(shopping);

                    JSONObject unitType = ingredientJson.optJSONObject("unitType");
                    // Unit types are shared rows keyed by id. A new one is inserted; otherwise
                    // name and shortName are written back only if they differ.
                    if (unitType != null) {
                        boolean update = false;
                        String unitTypeId = unitType.getString("id");
                        String unitTypeName = unitType.optString("name");
                        String unitTypeShortName = unitType.optString("shortName");

                        UnitType unitTypeObj = Queries.findUnitTypeById(daoSession, unitTypeId);
                        if (unitTypeObj == null) {
                            unitTypeObj = new UnitType();
                            unitTypeObj.setUnitTypeId(unitTypeId);
                            unitTypeObj.setName(unitTypeName);
                            unitTypeObj.setShortName(unitTypeShortName);
                            daoSession.insert(unitTypeObj);
                        } else {
                            if (!unitTypeName.equals(unitTypeObj.getName())) {
                                update = true;
                                unitTypeObj.setName(unitTypeName);
                            }
                            if (!unitTypeShortName.equals(unitTypeObj.getShortName())) {
                                update = true;
                                unitTypeObj.setShortName(unitTypeShortName);
                            }
                            if (update) {
                                daoSession.update(unitTypeObj);
                            }
                        }

                        ingredient.setUnitType(unitTypeObj);
                    }
                    // The ingredient must be inserted before its related contents so that they can
                    // reference its id.
                    daoSession.insert(ingredient);

                    parseRelatedContents(recipe,
                            ingredientJson.optJSONArray("relatedContents"), daoSession, ingredient, null);
                    // Resets the ingredient's cached related-content list so the next read reloads
                    // the rows just inserted.
                    ingredient.resetRelatedContents();
                }
            }
            recipe.clearIngredients();
        }
        recipe.setNumIngredients(numIngredients);
    }

    /**
     * Finds or creates the shared shopping-list category and the Ingredient row from a
     * primaryIngredient object, and returns the Ingredient, or null when the object is absent. The
     * fields shoppingListCatId, shoppingListName, id and name are all required. The category is
     * stored first so that its id is available when the ingredient is linked to it.
     */
    private static Ingredient parseShoppingIngredient(JSONObject primaryIngredientJson, DaoSession daoSession) throws JSONException {
        Ingredient ingredient = null;
        if (primaryIngredientJson != null) {
            String shoppingCatId = primaryIngredientJson.getString("shoppingListCatId");
            String shoppingCatName = primaryIngredientJson.getString("shoppingListName");

            ShoppingListCategory shoppingCategory = Queries.findShoppingListCategoryById(daoSession, shoppingCatId);
            if (shoppingCategory == null) {
                shoppingCategory = new ShoppingListCategory();
                shoppingCategory.setShoppingListCategoryId(shoppingCatId);
                shoppingCategory.setName(shoppingCatName);
                daoSession.insert(shoppingCategory);
            } else {
                if (!shoppingCatName.equals(shoppingCategory.getName())) {
                    shoppingCategory.setName(shoppingCatName);
                    daoSession.update(shoppingCategory);
                }
            }

            String ingredientId = primaryIngredientJson.getString("id");
            String ingredientName = Html.fromHtml(primaryIngredientJson.getString("name")).toString();
            ingredient = Queries.findIngredientById(daoSession, ingredientId);
            if (ingredient == null) {
                ingredient = new Ingredient();
                ingredient.setIngredientId(ingredientId);
                ingredient.setName(ingredientName);
                ingredient.setShoppingListCategory(shoppingCategory);
                // The category's cached ingredient list is reset whenever an ingredient joins it,
                // so that it reloads on the next access.
                shoppingCategory.resetIngredients();
                daoSession.insert(ingredient);
            } else {
                boolean update = false;
                if (!ingredientName.equals(ingredient.getName())) {
                    ingredient.setName(ingredientName);
                    update = true;
                }

                // Moves an existing ingredient to another shopping category when the ids differ: a
                // stored category id of 4 against a found id of 7 relinks it and triggers an
                // update.
                if (!shoppingCategory.getId().equals(ingredient.getShoppingListCategoryId())) {
                    ingredient.setShoppingListCategory(shoppingCategory);
                    shoppingCategory.resetIngredients();
                    update = true;
                }

                if (update) {
                    daoSession.update(ingredient);
                }
            }
        }
        return ingredient;
    }

    /**
     * Uses the same grouped layout as ingredients, with an "instruction" array per group. The text
     * is required and stored as plain text. Each instruction is inserted before its related
     * contents so that they can point at it.
     */
    private static void parseInstructions(Recipe recipe, JSONArray instructionsJson, DaoSession daoSession) throws JSONException {
        if (instructionsJson != null) {
            for (int i = 0; i < instructionsJson.length(); i++) {
                JSONObject orderedInstructions = instructionsJson.getJSONObject(i);
                JSONArray instructionsList = orderedInstructions.getJSONArray("instruction");
                for (int j = 0; j < instructionsList.length(); j++) {

                    JSONObject instructionJson = instructionsList.getJSONObject(j);
                    RecipeInstruction instruction = new RecipeInstruction();

                    instruction.setText(Html.fromHtml(instructionJson.getString("text")).toString());
                    instruction.setRecipe(recipe);

                    daoSession.insert(instruction);
                    parseRelatedContents(recipe, instructionJson.optJSONArray("relatedContents"),
                            daoSession, null, instruction);
                    instruction.resetRelatedContents();
                }
            }
            recipe.clearInstructions();
        }
    }

    /**
     * Every field is optional. amount is read with optInt, so 12.7 is stored as 12 and a missing
     * amount as 0.
     */
    private static void parseNutrients(Recipe recipe, JSONArray nutrientsJson, DaoSession daoSession) throws JSONException {
        if (nutrientsJson != null) {
            for (int i = 0; i < nutrientsJson.length(); i++) {
                JSONObject nutrientJson = nutrientsJson.getJSONObject(i);
                Nutrient nutrient = new Nutrient();
                nutrient.setName(nutrientJson.optString("name"));
                nutrient.setAmount(nutrientJson.optInt("amount"));
                nutrient.setUnit(nutrientJson.optString("unit"));
                nutrient.setNutrientId(nutrientJson.optString("id"));
                nutrient.setRecipe(recipe);
                daoSession.insert(nutrient);
            }
            recipe.clearNutrients();
        }
    }

    /**
     * Only the first pack counts. isNull(0) is also true for an empty array, so an empty array is
     * skipped rather than throwing.
     */
    private static void parsePack(Recipe recipe, JSONArray packsJson, DaoSession daoSession) throws JSONException {
        if (packsJson != null && !packsJson.isNull(0)) {
            JSONObject ownerJson = packsJson.getJSONObject(0);
            String ownerId = ownerJson.getString("id");

            Owner pack = Queries.findPackOwner(daoSession, ownerId);
            recipe.setOwner(pack);
        }
    }

    /**
     * Each entry is a full recipe object that is parsed recursively, with its own children and
     * sub-recipes, and then linked to the parent through a SubRecipeLink. A JSONException inside
     * an entry is caught and logged by the nested parseRecipe, so the loop goes on with the next
     * entry.
     */
    private static void parseSubRecipes(Recipe recipe, JSONArray subRecipesJson, DaoSession daoSession) throws JSONException {
        if (subRecipesJson != null) {
            for (int i = 0; i < subRecipesJson.length(); i++) {
                JSONObject subRecipeJson = subRecipesJson.getJSONObject(i);

                Recipe subRecipe = parseRecipe(subRecipeJson, daoSession);
                // An entry without a recipeId parses to null and gets no link.
                if (subRecipe == null) {
                    continue;
                }
                SubRecipeLink subRecipeLink = new SubRecipeLink();
                subRecipeLink.setParentRecipe(recipe);
                subRecipeLink.setSubRecipe(subRecipe);
                daoSession.insert(subRecipeLink);

                subRecipe.clearSubRecipeLinks();
            }
            recipe.clearSubRecipeLinks();
        }
    }

    /**
     * Stores each time row and derives the recipe's totals. The total is the running sum of
     * timeMin and timeMax until an entry of type "23" replaces it; later entries no longer add to
     * it. The recipe time comes from the last entry of type "10". For example, type 10 (15–20),
     * type 11 (30–30), type 23 (50–60) and type 12 (5–5) give a total of 50–60 and a recipe time
     * of 15–20. Without the type 23 entry, the total would be 50–55.
     */
    private static void parseTimes(Recipe recipe, JSONArray timesJson, DaoSession daoSession) throws JSONException {
        int recipeTimeMin = 0;
        int recipeTimeMax = 0;
        int totalTimeMin = 0;
        int totalTimeMax = 0;
        if (timesJson != null) {
            boolean overrideTotal = false;
            for (int i = 0; i < timesJson.length(); i++) {
                JSONObject timeJson = timesJson.getJSONObject(i);

                RecipeTime time = new RecipeTime();

                time.setSequence(timeJson.optInt("sequence"));
                time.setTemperature(timeJson.optInt("temperature"));
                time.setTemperatureUnit(timeJson.optString("temperatureUnit"));
                int timeMin = timeJson.optInt("timeMin");
                int timeMax = timeJson.optInt("timeMax");
                String typeId = timeJson.optString("typeId");
                // Type "23" gives the total directly; until it appears, the total is the sum of all times
                if ("23".equals(typeId)) {
                    overrideTotal = true;
                    totalTimeMin = timeMin;
                    totalTimeMax = timeMax;
                } else if (!overrideTotal) {
                    totalTimeMin += timeMin;
                    totalTimeMax += timeMax;
                }

                if ("10".equals(typeId)) {
                    recipeTimeMin = timeMin;
                    recipeTimeMax = timeMax;
                }
                time.setTimeMin(timeMin);
                time.setTimeMax(timeMax);
                time.setTypeId(typeId);
                time.setTypeName(timeJson.optString("typeName"));
                time.setInstruction(timeJson.optString("instruction"));
                time.setPrefix(timeJson.optString("prefix"));

                time.setRecipe(recipe);
                daoSession.insert(time);
            }
            recipe.clearTimes();
        }
        // These setters run even when the times array is missing, which resets all four values to
        // 0.
        recipe.setTotalTimeMin(totalTimeMin);
        recipe.setTotalTimeMax(totalTimeMax);

        recipe.setRecipeTimeMin(recipeTimeMin);
        recipe.setRecipeTimeMax(recipeTimeMax);
    }

    /**
     * Inserts one tip per entry. All fields are optional, and the paragraphs are flattened into
     * one string.
     */
    private static void parseTips(Recipe recipe, JSONArray tipsJson, DaoSession daoSession) throws JSONException {
        if (tipsJson != null) {
            for (int i = 0; i < tipsJson.length(); i++) {
                JSONObject tipJson = tipsJson.getJSONObject(i);
                RecipeTip tip = new RecipeTip();
                tip.setHeading(tipJson.optString("heading"));
                tip.setParagraphs(joinParagraphs(tipJson.optJSONArray("paragraphs")));

                tip.setRecipe(recipe);
                tip.setTypeId(tipJson.optString("typeId"));
                tip.setTypeName(tipJson.optString("typeName"));

                daoSession.insert(tip);
            }
            recipe.clearTips();
        }
    }

    /**
     * The callers pass exactly one of recipeIngredient or recipeInstruction, with the other null.
     * Each row therefore belongs to the recipe and to the one item it was listed under.
     */
    private static void parseRelatedContents(Recipe recipe, JSONArray relatedJson, DaoSession daoSession,
                                             RecipeIngredient recipeIngredient,
                                             RecipeInstruction recipeInstruction) throws JSONException {
        if (relatedJson != null) {
            for (int i = 0; i < relatedJson.length(); i++) {

                JSONObject relatedObj = relatedJson.getJSONObject(i);

                RelatedContent relatedContent = new RelatedContent();

                relatedContent.setTitle(relatedObj.optString("title"));
                relatedContent.setResourceUrl(relatedObj.optString("resourceURL"));
                relatedContent.setThumbnailUrl(relatedObj.optString("thumbnailURL"));
                relatedContent.setLinkText(relatedObj.optString("linkText"));
                relatedContent.setResourceType(relatedObj.optString("resourceType"));

                relatedContent.setRecipe(recipe);
                relatedContent.setRecipeIngredient(recipeIngredient);
                relatedContent.setRecipeInstruction(recipeInstruction);
                relatedContent.setParagraphs(joinParagraphs(relatedObj.optJSONArray("paragraphs")));
                daoSession.insert(relatedContent);
            }
        }
    }

    /**
     * Joins the text of each paragraph, stripped of HTML, with a blank line between items: texts a
     * and b give "a\n\nb". A null array yields an empty string.
     */
    private static String joinParagraphs(JSONArray paragraphs) throws JSONException {
        String paragraphContent = "";
        if (paragraphs != null) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < paragraphs.length(); i++) {
                JSONObject paragraphJson = paragraphs.getJSONObject(i);
                // Testing the builder instead of the index keeps leading empty texts from adding
                // separators, so texts "" and "x" give "x".
                if (builder.length() == 0) {
                    builder.append(Html.fromHtml(paragraphJson.optString("text")).toString());
                } else {
                    builder.append(String.format("\n\n%s", Html.fromHtml(paragraphJson.optString("text")).toString()));
                }
            }
            paragraphContent = builder.toString();
        }
        return paragraphContent;
    }

}
