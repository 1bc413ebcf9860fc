/*
 * Shows the recipes of one shopping list on its own screen, using the list id and name passed as
 * intent extras. The name goes into the action bar title, and getImageCache serves the app image
 * loader.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;

import com.sylatia.redplaid.ImageCacheProvider;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.fragments.ShoppingListRecipesFragment;
import com.sylatia.redplaid.utils.image.ImageLoader;

public class ShoppingListRecipeActivity extends BaseActivity implements ImageCacheProvider {

    private ShoppingListRecipesFragment recipesFragment;
    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shopping_list_recipe_activity);
        recipesFragment = (ShoppingListRecipesFragment) getSupportFragmentManager().findFragmentById(R.id.recipes_fragment);
        imageLoader = getAppImageLoader();
        // The starting intent must carry extras; otherwise getExtras returns null and this line
        // throws.
        long id = getIntent().getExtras().getLong("com.sylatia.redplaid.listDbId");
        String listName = getIntent().getExtras().getString("com.sylatia.redplaid.listName");
        // The no-data message is shown before the list id is given to the fragment.
        recipesFragment.showNoDataMessage();
        recipesFragment.setListDbId(id);
        getSupportActionBar().setTitle(getString(R.string.shopping_recipes_title, listName));
    }

    @Override
    public ImageLoader getImageCache() {
        return imageLoader;
    }


}
