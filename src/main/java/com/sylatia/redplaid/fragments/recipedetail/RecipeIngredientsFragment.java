/*
 * Shows a recipe's ingredients in a list. In combined mode it also shows the large recipe image
 * and a sponsor logo above the list. The mode comes from the arguments in onCreate, onCreateView
 * builds the list header for that mode, and updateViews refills the rows. The rows are an optional
 * recipe row, then the ingredients, then each sub-recipe as a heading row followed by its own
 * ingredients. The host activity must supply the image cache. ImageHeightLayoutListener reads
 * listView and updates lastBottom.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatia.redplaid.ImageCacheProvider;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeIngredient;
import com.sylatia.redplaid.greendao.SubRecipeLink;
import com.sylatia.redplaid.utils.image.ImageLoader;

import java.util.List;

public class RecipeIngredientsFragment extends RecipeBaseFragment {
    /**
     * Package-visible so that ImageHeightLayoutListener can read the list's bottom edge.
     */
    ListView listView;
    private IngredientsAdapter adapter;
    private boolean combinedMode;
    private ImageView detailImage;
    private ImageView sponsorLogo;
    private ImageCacheProvider imageFetcherContainer;
    private ImageLoader imageLoader;
    /**
     * Last list bottom handled by the layout listener. It starts at 0, so the first layout pass
     * always resizes.
     */
    int lastBottom;

    public static RecipeIngredientsFragment newInstance() {
        // Only instances made here run in combined mode. Without arguments, combinedMode stays
        // false.
        RecipeIngredientsFragment fragment = new RecipeIngredientsFragment();
        Bundle args = new Bundle();
        args.putBoolean("combinedMode", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            imageFetcherContainer = (ImageCacheProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ImageCacheProvider");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            combinedMode = getArguments().getBoolean("combinedMode", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a recipe that is not set yet and against the non-combined mode, where
        // detailImage is never assigned.
        if (recipe != null && detailImage != null) {
            imageFetcherContainer.getImageCache().loadImageWithPlaceholder(recipe.getLargeImageUrl(), detailImage, R.drawable.placeholder_640x705);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recipe_ingredients, container, false);
        // Combined mode expects a layout holding list_view, detail_image and sponsor_logo. In the
        // other mode the inflated root is itself the ListView.
        if (combinedMode) {
            listView = (ListView)view.findViewById(R.id.list_view);
            detailImage = (ImageView)view.findViewById(R.id.detail_image);
            sponsorLogo = (ImageView)view.findViewById(R.id.sponsor_logo);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // A zero-height, non-selectable spacer header. The layout listener later gives it the
            // image's height so the first rows start below the image.
            final View headerView = new View(getActivity());
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            listView.addHeaderView(headerView, null, false);
            // Only layouts with frame_layout get the sized image and the resize listener.
            // Otherwise the spacer stays at height 0.
            if (view.findViewById(R.id.frame_layout) != null) {
                // keep the image at its 640x705 aspect ratio across the full width
                int imageHeight = (int)(screenWidth / 640f * 705f);
                detailImage.getLayoutParams().height = imageHeight;
                detailImage.requestLayout();
                // Adds the image's top margin, which assumes the image's parent is a FrameLayout.
                final int targetHeight = imageHeight + ((FrameLayout.LayoutParams) detailImage.getLayoutParams()).topMargin;
                detailImage.getViewTreeObserver().addOnGlobalLayoutListener(new ImageHeightLayoutListener(this, targetHeight, headerView));

            } else {
                headerView.getLayoutParams().height = 0;
            }
        } else {
            listView = (ListView) view;
            TextView headerView = (TextView) inflater.inflate(R.layout.recipe_detail_red_list_header, listView, false);
            int basePadding = getResources().getDimensionPixelSize(R.dimen.recipe_detail_list_padding);
            // Sides get the base plus the inner padding. For example, 16 and 8 give 24 at the
            // sides and 16 at the top and bottom.
            int sidePadding = basePadding + getResources().getDimensionPixelSize(R.dimen.recipe_detail_list_inner_padding);

            headerView.setPadding(sidePadding, basePadding, sidePadding, basePadding);
            headerView.setText(R.string.recipe_detail_ingredients);
            listView.addHeaderView(headerView, null, false);
        }
        // setRecipe skips updateViews while there is no view, so a recipe set earlier is drawn
        // here.
        if (recipe != null) {
            updateViews();
        }

        return view;
    }

    @Override
    protected void updateViews() {
        if (combinedMode) {
            imageLoader = imageFetcherContainer.getImageCache();
            imageLoader.loadImageWithPlaceholder(recipe.getLargeImageUrl(), detailImage, R.drawable.placeholder_640x705);
            Chapter chapter = recipe.getChapter();
            // Assumes every recipe has a chapter.
            if (chapter.isSponsored()) {
                imageLoader.loadImage(chapter.getSponsorLogoUrl(), sponsorLogo);
            }
        }
        ListAdapter listAdapter = listView.getAdapter();
        // Once a header has been added, ListView wraps its adapter in a HeaderViewListAdapter, so
        // the real adapter must be unwrapped before it can be reused. On the first refresh
        // getAdapter returns null, and a new adapter is created.
        if (listAdapter instanceof HeaderViewListAdapter) {
            adapter = (IngredientsAdapter) ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
        } else {
            adapter = (IngredientsAdapter) listAdapter;
        }
        if (adapter == null) {
            adapter = new IngredientsAdapter(getActivity());
            listView.setAdapter(adapter);
        }
        // Clearing stops repeated setRecipe calls from stacking rows.
        adapter.clear();
        if (combinedMode) {
            // In combined mode the first row is built from the recipe itself.
            adapter.add(new IngredientRow(recipe));
        }
        List<RecipeIngredient> ingredients = recipe.getIngredients();
        for (RecipeIngredient ingredient : ingredients) {
            adapter.add(new IngredientRow(ingredient));
        }
        List<SubRecipeLink> subRecipes = recipe.getSubRecipeLinks();
        for (SubRecipeLink link: subRecipes) {
            // Null links and links without a sub-recipe add no rows.
            if (link != null) {
                Recipe subRecipe = link.getSubRecipe();
                if (subRecipe != null) {
                    adapter.add(new IngredientRow(subRecipe));
                    for (RecipeIngredient ingredient : subRecipe.getIngredients()) {
                        adapter.add(new IngredientRow(ingredient));
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

}
