/*
 * Lets the user choose ingredients of one recipe and a shopping list to add them to. Two loaders
 * run: id 0 loads the recipe by the database id from the intent, and id 1 loads the shopping
 * lists, each through a separate callback object that is given this activity. The selection count,
 * the chosen spinner position and the select-all flag survive recreation through the
 * saved-instance bundle. The options menu toggles every ingredient row, and the custom action bar
 * view holds the done control. onNewListRequested records a typed list name, and indexOfList maps
 * a name back to a spinner position.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.fragments.OnNewListRequestListener;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.ShoppingList;

public class AddToShoppingActivity extends BaseActivity implements
OnNewListRequestListener {
	
    final private LoaderCallbacks recipeLoaderCallbacks = new RecipeLoaderCallbacks(this);
    
    final private LoaderCallbacks shoppingLoaderCallbacks = new ShoppingListLoaderCallbacks(this);
    
    Recipe recipe;
    long recipeDbId;
    
	private MenuItem selectAllItem;
 
    ListView listView;
    
    IngredientListAdapter ingredientAdapter;
    
    Spinner listSpinner;
    
    AddToShoppingSpinnerAdapter shoppingListAdapter;

    /**
     * Spinner position of the chosen list; it is saved across recreation and reapplied by
     * restoreSpinnerSelection.
     */
    int savedGroupPosition;

    /**
     * Number of checked ingredient rows, compared with the adapter's ingredient count to choose
     * between select-all and deselect-all.
     */
    int selectedCount;
    
    /**
     * Id of the list at savedGroupPosition, set by selectGroup; it is not written to the saved
     * bundle.
     */
    long selectedListId;
    
    /**
     * Starts true and is saved and restored with the instance state.
     */
    boolean selectAllNeeded = true;

	/**
	 * Set together with listName by onNewListRequested.
	 */
	boolean listNameChanged = false;

	String listName;

    @Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.add_to_shopping);

		// Only the three primitive fields are restored here; recipe and list data come back
		// through the loaders.
		if (savedInstanceState != null) {
            savedGroupPosition = savedInstanceState.getInt("savedGroupPosition");
            selectedCount = savedInstanceState.getInt("selectedCount");
            selectAllNeeded = savedInstanceState.getBoolean("selectAllNeeded");
        }
        
        listView = (ListView) findViewById(R.id.ingredient_list);
		
		listView.setHeaderDividersEnabled(false);
		// If the list already has an adapter, it is the header-wrapping one set up below, so the
		// ingredient adapter is unwrapped from it instead of adding a second header.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
		if (adapter == null) {
			ingredientAdapter = new IngredientListAdapter(this);
			View header = LayoutInflater.from(this).inflate(R.layout.add_to_shopping_header, listView, false);
		
			// header row is not selectable
			listView.addHeaderView(header, null, false);
			// Calling addHeaderView before setAdapter makes the list wrap the adapter in a
			// HeaderViewListAdapter, which the cast and unwrap above rely on.
			listView.setAdapter(ingredientAdapter);
		}
		else {
			ingredientAdapter = (IngredientListAdapter) adapter.getWrappedAdapter();
		}
		
		listSpinner = (Spinner) findViewById(R.id.shopping_list_spinner);

		listSpinner.setOnTouchListener(new AddToShoppingTouchListener(this));
		listSpinner.setOnKeyListener(new AddToShoppingKeyListener(this));
		listSpinner.setOnItemSelectedListener(new AddToShoppingItemSelectedListener(this));
		listView.setOnItemClickListener(new AddToShoppingItemClickListener(this));

		// The starting intent must carry this extra; the recipe id is then passed to loader 0
		// through args.
		recipeDbId = getIntent().getExtras().getLong("com.sylatia.redplaid.recipeDbId");

		final Bundle args = new Bundle(1);
		args.putLong("recipeDbId", recipeDbId);

		// Loader 0 gets the recipe id through args; loader 1 needs no arguments.
		getSupportLoaderManager().initLoader(0, args, recipeLoaderCallbacks);
		getSupportLoaderManager().initLoader(1, null, shoppingLoaderCallbacks);
		
		// Replaces the title and home icon with a custom view that holds the done control.
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Inflating with the action bar's themed context styles the custom view to match the bar.
		LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		View customNav = inflater.inflate(R.layout.actionbar_custom_view_done, null);

        View doneItem = customNav.findViewById(R.id.done);
		
		doneItem.setOnClickListener(new AddToShoppingClickListener(this));

		getSupportActionBar().setCustomView(customNav);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getSupportMenuInflater().inflate(R.menu.add_to_shopping_menu, menu);
		selectAllItem = menu.findItem(R.id.menu_select_all);
	    updateSelectAllTitle();
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        boolean handled = true;

	        switch (item.getItemId()) {
	        case R.id.menu_select_all:
	            if (selectAllItem != null && listView != null) {
	            	// If every ingredient is checked, the item acts as deselect-all; otherwise it
	            	// checks every row.
	            	if (selectedCount == ingredientAdapter.getIngredientCount()) selectAllItems(false);	            	
	            	else selectAllItems(true);
	            }
	            break;
	        case R.id.menu_cancel:
	            setResult(RESULT_CANCELED);
	            finish();
	            break;
				default:
					handled = super.onOptionsItemSelected(item);
					break;
	        }

	        return handled;
	    }
    
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("savedGroupPosition", savedGroupPosition);
        savedInstanceState.putInt("selectedCount", selectedCount);
        savedInstanceState.putBoolean("selectAllNeeded", selectAllNeeded);
    }

    final void restoreSpinnerSelection() {
        listSpinner.setSelection(savedGroupPosition);
    }
    
	    /**
	     * The title reads deselect-all when every ingredient is checked and select-all otherwise;
	     * it does nothing until the menu exists, since selectAllItem is null before
	     * onCreateOptionsMenu.
	     */
	    final void updateSelectAllTitle() {
        if (selectAllItem != null && listView != null) {
            if (selectedCount == ingredientAdapter.getIngredientCount()) {
            	selectAllItem.setTitle(R.string.add_to_shopping_deselect_all);
            }
            else {
            	selectAllItem.setTitle(R.string.add_to_shopping_select_all);
            }
        }
    }
    
    /**
     * The loop index i runs from 1 to getCount()-1 and sets list position i+1, so with a count of
     * 4 it sets positions 2, 3 and 4, while position 0 is the header.
     */
    void selectAllItems(boolean checked) {
    	// since list view includes header
        for (int i = 1; i < ingredientAdapter.getCount(); ++i) {
        	listView.setItemChecked(i+1, checked);
        }

        // The count is set directly rather than recounted from the rows, so it equals the
        // ingredient count after select-all and 0 after deselect-all.
        if (checked) {
        	selectedCount = ingredientAdapter.getIngredientCount();
        }
        else {
        	selectedCount = 0;
        }
        
        updateSelectAllTitle();
	}
	
    /**
     * Only records the name and raises the flag; no list is created here.
     */
    @Override
	public void onNewListRequested(String listName) {
		this.listNameChanged = true;
		this.listName = listName;
	}
    
    /**
     * Linear search by exact name over the list adapter; it returns 0, the first position, when
     * nothing matches, so a miss looks the same as a match on the first list.
     */
    final int indexOfList(String name) {
    	for (int i = 0; i < shoppingListAdapter.getCount(); ++i) {
    		if (((ShoppingList) shoppingListAdapter.getItem(i)).getName().equals(name)) {
    			return i;
    		}
    	}
    	return 0;
    }

	/**
	 * Keeps the spinner position and the matching list's id in step; groupPosition must be a valid
	 * position in shoppingListAdapter.
	 */
	void selectGroup(int groupPosition) {
    	savedGroupPosition = groupPosition;
        selectedListId = ((ShoppingList) shoppingListAdapter.getItem(groupPosition)).getId();
    }

	
}
