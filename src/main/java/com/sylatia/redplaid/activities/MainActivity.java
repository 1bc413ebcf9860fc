/*
 * Runs the home screen: a swipeable chapter list beside a sectioned recipe list laid out in
 * columns, both fed from one list of chapter items that a FeedLoader builds from the current
 * filter sets. Swipe callbacks from the recipe list move and recolor the chapter list and place a
 * floating filter button. Choosing a filter set restarts the loader, and a pending restore selects
 * the same item again once the new data arrives. Scroll state is saved as a section plus an item
 * index within it and rebuilt after the next load. Intent extras that name a chapter or category
 * are applied whenever items exist.
 */
package com.sylatia.redplaid.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.adapters.ChapterListAdapter;
import com.sylatia.redplaid.adapters.SectionedRecipeAdapter;
import com.sylatia.redplaid.billing.PurchaseFragment;
import com.sylatia.redplaid.fragments.FilterSetListener;
import com.sylatia.redplaid.loaders.FeedLoader;
import com.sylatia.redplaid.drawer.CategoryHeader;
import com.sylatia.redplaid.drawer.ChapterGridSection;
import com.sylatia.redplaid.drawer.ChapterHeader;
import com.sylatia.redplaid.drawer.ChapterLink;
import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.drawer.FeatureSection;
import com.sylatia.redplaid.drawer.HeroSection;
import com.sylatia.redplaid.network.DownloadTaskService;
import com.sylatia.redplaid.network.requests.FeaturedRecipeCallback;
import com.sylatia.redplaid.network.requests.FeaturedRecipeRequest;
import com.sylatia.redplaid.utils.AnalyticsTracker;
import com.sylatia.redplaid.utils.FilterSet;
import com.sylatia.redplaid.utils.image.ImageLoader;
import com.sylatia.redplaid.widgets.PinnedHeaderListView;
import com.sylatia.redplaid.widgets.SwipeCallback;
import com.pushio.manager.PushIOManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the loader callback, the banner's touch listener, the filter listener, the
 * featured-recipe callback and the recipe list's swipe listener, so all of these report back into
 * the shared fields below.
 */
public class MainActivity extends DrawerActivity
        implements LoaderManager.LoaderCallbacks,
                View.OnTouchListener,
                FilterSetListener,
                FeaturedRecipeCallback,
                SwipeCallback {

    /**
     * RGB parts of the chapter title color. blendColor mixes the from values with the to values,
     * or with the featured values for a featured ChapterHeader, according to the swipe amount.
     */
    static int fromRed = 0x88, fromGreen = 0x88, fromBlue =0x88;
    static int toRed = 0xff, toGreen = 0xff, toBlue = 0xff;
    static int featuredRed = 0xcd, featuredGreen = 0x00, featuredBlue = 0x00;
    String selectedTitle;

    /**
     * Raw list of FilterSet entries. Each onFilterSetChosen call leaves at most one entry per sort
     * order and selection time pair. The list is passed to every FeedLoader and saved under
     * "filterSet" when the activity is recreated.
     */
    ArrayList filterSets;

    ListView chapterList;
    PinnedHeaderListView recipeList;
    ChapterListAdapter chapterAdapter;
    SectionedRecipeAdapter recipeAdapter;
    /**
     * Flat list of chapter items from the last load. Index i is both a row of the chapter list and
     * section i of the recipe adapter, which is why section offsets are found by walking it. It
     * stays null until the first load finishes.
     */
    List<ChapterListItem> items;
    Button filterButton;
    ImageView bannerAd;
    ChapterListItem pressedItem;
    /**
     * Set true in onSwiped when a swipe settles, and false in onMoved while it moves.
     */
    Boolean ignoreScrollEvents = true;
    /**
     * Category id, item id and index of the chapter last settled on in onSwiped.
     * updateFilterButton and the restore after a reload match against the id pair.
     */
    int selectedCategoryId;
    long selectedItemId;
    int selectedPosition;
    /**
     * Raised by onFilterSetChosen so the next onItemsLoaded selects the stored item again.
     * onItemsLoaded clears it before searching.
     */
    private boolean restorePending = false;
    /**
     * Section, and item within that section, read from saved state. A value of -1 means there is
     * nothing to restore, and onItemsLoaded resets both to -1 after using them.
     */
    private int savedSection = -1;
    private int savedSectionItem = -1;
    /**
     * Extras from the launching or newest intent, kept until scrollToRequestedItem finds the named
     * chapter or category. A request that arrives before the items load is therefore retried on
     * the next load.
     */
    private Bundle intentExtras = null;
    private boolean firstLoad = true;
    /**
     * True when the activity is built from a saved Bundle. It suppresses the home page analytics
     * event and the banner launch count, so recreation does not count as a new visit.
     */
    private boolean hasSavedState = false;
    PurchaseFragment purchaseHelper;
    ImageLoader imageLoader;


    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Assumes the loader data is the List<ChapterListItem> that FeedLoader produces; the cast
        // is unchecked.
        onItemsLoaded(loader, (List<ChapterListItem>)data);

    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.recipe_list);
        getSupportActionBar().setTitle(R.string.action_bar_heading);

        // A non-null Bundle means recreation: the filters and the saved scroll spot come back.
        // hasSavedState must be set here, before setupBannerAd reads it below.
        if (icicle != null) {

            filterSets = icicle.getParcelableArrayList("filterSet");
            savedSection = icicle.getInt("list_section");
            savedSectionItem = icicle.getInt("list_section_item");
            hasSavedState = true;
        } else {
            filterSets = new ArrayList();
        }
        chapterList = (ListView) findViewById(R.id.chapter_list);
        recipeList = (PinnedHeaderListView) findViewById(R.id.recipe_list);
        recipeList.setPinHeaders(true);
        bannerAd = (ImageView) findViewById(R.id.banner_ad);
        setupBannerAd();
        imageLoader = super.getAppImageLoader();
        FeaturedRecipeRequest featuredRecipeRequest = new FeaturedRecipeRequest(this, (RedPlaidApplication) getApplication(), this);
        featuredRecipeRequest.fetchFeaturedRecipe();
        chapterAdapter = new ChapterListAdapter(getLayoutInflater(), fromRed, fromGreen, fromBlue);
        chapterList.setAdapter(chapterAdapter);
        recipeAdapter = new SectionedRecipeAdapter(getLayoutInflater(), this, recipeList);
        recipeList.setAdapter(recipeAdapter);

        recipeAdapter.setImageLoader(getImageLoader());

        recipeList.setSelector(android.R.color.transparent);

        /*
         * Use measured screen size to pick the placeholder image and the number of columns.*/

        float scaleFactor = getResources().getDisplayMetrics().density;
        float widthInDp = getResources().getDisplayMetrics().widthPixels/scaleFactor;
        float heightInDp = getResources().getDisplayMetrics().heightPixels/scaleFactor;

        // Example: 1080 by 1920 pixels at density 3 is 360 by 640 dp; the short side 360 is below
        // 533, so one column with small placeholders. A 1280 by 800 dp landscape screen has short
        // side 800 and width above 1120, so it gets four columns.
        int shortSide=(int) Math.min(widthInDp,heightInDp);
        if(shortSide < 533) {
            recipeAdapter.setImageSize(R.drawable.placeholder_small);
            recipeAdapter.setColumnCount(1);
        }
        else if(widthInDp <= 880) {
            recipeAdapter.setImageSize(R.drawable.placeholder_medium);
            recipeAdapter.setColumnCount(2);
        }
        else if(widthInDp <= 1120) {
            recipeAdapter.setImageSize(R.drawable.placeholder_medium);
            recipeAdapter.setColumnCount(3);
        }
        else {
            recipeAdapter.setImageSize(R.drawable.placeholder_medium);
            recipeAdapter.setColumnCount(4);
        }

        chapterList.getViewTreeObserver().addOnGlobalLayoutListener(new MainLayoutListener(this));

        intentExtras = getIntent().getExtras();

        chapterList.setOnScrollListener(new MainScrollListener(this));

        chapterList.setOnItemClickListener(new MainItemClickListener(this));
        recipeList.setListener(this);
        // Loader id 0 is the only loader. onFilterSetChosen restarts this same id, and results
        // arrive through onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);

        // Push registration is skipped when the device manufacturer string equals the literal
        // here. A launch that comes from a push carries the engagement id extra and is recorded as
        // a launch engagement.
        if(!"Amazon".equals(android.os.Build.MANUFACTURER))
        {
            PushIOManager pushManager = new PushIOManager(getApplicationContext(), null, null);
            pushManager.ensureRegistration();
            if(!pushManager.isBroadcastRegistered()) {
                pushManager.registerCategories(null, true);
            }
            if(getIntent().hasExtra(PushIOManager.KEY_ENGAGEMENT_ID)) {
                pushManager.readEngagementId(getIntent());
                pushManager.trackEngagement(PushIOManager.ENGAGEMENT_METRIC_LAUNCH);
            }
        }
        filterButton = (Button)findViewById(R.id.filter_button);
        filterButton.setOnClickListener(new MainClickListener(this));
        AnalyticsTracker.initTracker(this);
        if(!hasSavedState) {
            AnalyticsTracker.trackPageWithDetails(this,"Home Page",null,null,null, null, null, null, null, null, null, null,null);
        }

        // When the application is not yet ready, the purchase fragment is obtained in restore
        // mode.
        boolean isRestore = !((RedPlaidApplication)getApplication()).isReady();
        purchaseHelper = PurchaseFragment.getOrCreate(getSupportFragmentManager(), isRestore);
    }

    private void setupBannerAd() {

        // When shown, the banner gets the tap listener and the dismiss touch listener. Otherwise
        // each launch not rebuilt from saved state raises the stored count that shouldShowBannerAd
        // reads.
        if(shouldShowBannerAd()){
            bannerAd.setImageResource(R.drawable.banner_ad);
            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.setOnClickListener(new FreeIssueClickListener(this));
            bannerAd.setOnTouchListener(this);
        }
        else if (!hasSavedState){
            int numOfLaunches = Prefs.getBannerAdCount(getApplicationContext());
            Prefs.setBannerAdCount(getApplicationContext(), ++numOfLaunches);
        }
    }


    private boolean shouldShowBannerAd() {
        final int count = Prefs.getBannerAdCount(getApplicationContext());
        // Shows the banner while it is not hidden, or when the count is exactly 5 or 12. Example:
        // hidden with count 4, that launch stays bare and raises the count to 5, so the following
        // launch shows it again until a dismissal moves the count to 6.
        return !Prefs.isBannerAdHidden(getApplicationContext()) || count == 5 || count == 12;
    }


    /**
     * True only when selectedPosition is below the last index and the item at selectedPosition is
     * a featured ChapterHeader. Items must already be loaded, or the size call throws.
     */
    final boolean isNextItemFree() {
        if( selectedPosition < items.size()-1 ) {
            ChapterListItem next = items.get(selectedPosition);
            if ((next instanceof ChapterHeader && ((ChapterHeader) next).isFeatured()))
                return true;
        }
         return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting a finger in the rightmost tenth of the banner dismisses it: with a 400 px wide
        // banner, x must exceed 360. This stores the hidden flag, raises the count and consumes
        // the event. Elsewhere it returns false, so the click listener still fires.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(event.getX() > v.getMeasuredWidth() * 0.9 ) {
                bannerAd.setVisibility(View.GONE);
                Prefs.setBannerAdHidden(getApplicationContext(), true);
                int numOfLaunches = Prefs.getBannerAdCount(getApplicationContext());
                String madeGone = getString(R.string.banner_ad_disappear);
                Toast.makeText(getBaseContext(), madeGone, Toast.LENGTH_LONG).show();
                Prefs.setBannerAdCount(getApplicationContext(), ++numOfLaunches);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Crash reporting is registered on every resume, using the key string and the default
        // listener.
        net.hockeyapp.android.CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID", ListenerHolder.getDefaultListener());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On restart the home page event is sent only when the activity was not rebuilt from saved
        // state, matching onCreate.
        if(!hasSavedState) {
            AnalyticsTracker.trackPageWithDetails(this, "Home Page", null, null, null, null, null, null, null, null, null, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the purchase helper.
        purchaseHelper.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * onCreate assigns imageLoader before this is handed to the recipe adapter.
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }


    @Override
    public void onDone() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("filterSet", filterSets);
        // Turns the first visible flat row into a section and an item count within it. Each
        // earlier section adds one header row plus its child rows, and recipe rows count as
        // columnCount items. Example: child counts 3 and 2, two columns, position 10: offset 7,
        // two recipe rows, so sectionItem 4. For a header section onItemsLoaded maps this back to
        // 7 + 1 + 4/2 = 10.
        int position = recipeList.getFirstVisiblePosition();
        int section = recipeAdapter.getSectionIndex(position);
        int offset = 0;
        for(int i = 0; i < section; i++) {
            offset++;  // this is header
            offset += recipeAdapter.getChildCount(i);

        }
        int sectionItem = 0;
        for(int i = 0; i<  position-offset-1; i++) {
            if(recipeAdapter.getChildViewType(section, i) == SectionedRecipeAdapter.TYPE_RECIPE)
                sectionItem += recipeAdapter.getColumnCount();
            else
                sectionItem++;
        }
        outState.putInt("list_section", section);
        outState.putInt("list_section_item",sectionItem);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.hasExtra(PushIOManager.KEY_ENGAGEMENT_ID)) {
            PushIOManager pushManager = new PushIOManager(getApplicationContext(), null, null);
            pushManager.readEngagementId(intent);
            pushManager.trackEngagement(PushIOManager.ENGAGEMENT_METRIC_LAUNCH);
        }

        // New extras replace any request not yet applied. They take effect at once if items are
        // loaded; otherwise onItemsLoaded retries them.
        intentExtras = intent.getExtras();
        scrollToRequestedItem();
    }

    /**
     * Tries "chapter_id" first, matching ChapterHeader ids, ChapterLink subtitles and, when not
     * purchased, HeroSection subtitles, all ignoring case. It then tries "category_id" against
     * CategoryHeader subtitles. A match goes through onSwiped, scrolls the recipe list to that
     * header and clears the extras. The local savedSection shadows the field, so saved-state
     * restore is untouched.
     */
    private void scrollToRequestedItem() {
        boolean found;
        int savedSection;
        if(intentExtras != null && intentExtras.get("chapter_id") != null && items!=null && items.size() > 0){
            String chapterName = intentExtras.getString("chapter_id");
            boolean purchased = intentExtras.getBoolean("com.sylatia.redplaid.isPurchased", false);
            savedSection = 0;
            found = false;
            for (ChapterListItem item: items){
                if(item instanceof ChapterHeader && ((ChapterHeader)item).getChapterId().equalsIgnoreCase(chapterName)) {
                    found = true;
                    break;
                } else if(!purchased && item instanceof  HeroSection && ((HeroSection)items.get(savedSection)).getSubtitle().equalsIgnoreCase(chapterName)) {
                    found = true;
                    break;
                }else if(item instanceof ChapterLink && ((ChapterLink)item).getSubtitle().equalsIgnoreCase(chapterName)) {
                    found = true;
                    break;
                }
                savedSection++;
            }
            if(found) {
                // Each earlier section adds one header row plus its child rows: with child counts
                // 3 and 2, section 2's header sits at 1 + 3 + 1 + 2 = 7.
                int offset = 0;
                for(int i = 0; i < savedSection; i++) {
                    offset++;  // this is header
                    offset += recipeAdapter.getChildCount(i);
                }
                onSwiped(savedSection);
                recipeList.setSelectionFromTop(offset,0);
                intentExtras = null;
            }
        }


        if(intentExtras != null && intentExtras.get("category_id") != null && items != null && items.size()>0) {
            String category = intentExtras.getString("category_id");
            found = false;
            savedSection  = 0;
            for (ChapterListItem item: items){
                if(item instanceof CategoryHeader && ((CategoryHeader)item).getSubtitle().equalsIgnoreCase(category)) {
                    found = true;
                    break;
                }
                savedSection++;
            }
            if(found) {
                int offset = 0;
                for(int i = 0; i < savedSection; i++) {
                    offset++;  // this is header
                    offset += recipeAdapter.getChildCount(i);
                }
                onSwiped(savedSection);
                recipeList.setSelectionFromTop(offset,0);
                intentExtras = null;
            }
            else {
                return;
            }
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onMoved(View v, float x, float zoomed, float amount) {

        // A zero offset leaves nothing to move, so no view changes.
        if(x == 0.)
            return;

        ignoreScrollEvents = false;
        pressedItem  = null;
        SectionViewHolder holder = (SectionViewHolder)v.getTag();
        ChapterListItem item = holder.item;
        // Maps amount 0.5..1 to button alpha 0..1; for example, 0.75 gives 0.5. A negative result
        // means the button enters from the top: its alpha then follows zoomed the same way, except
        // that a featured ChapterHeader holds it at 0.
        float buttonAmount = 2 * (amount - 0.5f);
        boolean top = false;
        if(buttonAmount <0) {
            if(!(item instanceof  ChapterHeader) || !((ChapterHeader)item).isFeatured())
                buttonAmount = 2*(zoomed - 0.5f);
            else
                buttonAmount = 0;
            top = true;
        }

        // HONEYCOMB and later set translation and alpha directly. Older levels apply the same
        // values with zero-duration ObjectAnimators and enable the button again. A top button
        // follows x; otherwise it sits one view height above x.
        if(android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.HONEYCOMB){
            if(top)
            filterButton.setTranslationY(x);
            else
            filterButton.setTranslationY(x - v.getMeasuredHeight());
            filterButton.setAlpha(buttonAmount);
        }
        else {
            if(top)
                ObjectAnimator.ofFloat(filterButton, "translationY", new float[]{x}).setDuration(0).start();
            else
                ObjectAnimator.ofFloat(filterButton, "translationY", new float[]{x - v.getMeasuredHeight()}).setDuration(0).start();
            ObjectAnimator.ofFloat(filterButton, "alpha", new float[]{buttonAmount}).setDuration(0).start();
            filterButton.setEnabled(true);

        }

        // Finds the moving section's chapter row by identity with the holder's item. The loop
        // relies on that item being in items.
        if(items == null || items.size() < 1)
            return;
        boolean found = false;
        int pos = 0;
        while(!found){
            if(items.get(pos) == holder.item){
                found = true;
                break;
            }
            pos++;
        }
        // Scrolls the chapter row to follow the swipe offset, then fades its visible view.
        // getChildAt takes an index among the visible children, hence the subtraction of the first
        // visible position.
        chapterList.setSelectionFromTop(pos, Math.round(x));
        View listItem = chapterList.getChildAt(pos - chapterList.getFirstVisiblePosition());
        if(listItem == null)
            return;
        holder = (SectionViewHolder)listItem.getTag();
        holder.fadingBackground.setCompatAlpha(zoomed);
        holder.fadingIcon.setCompatAlpha(amount);
        holder.fadingFooter.setCompatAlpha(amount);
        holder.fadingHeader.setCompatAlpha(amount);
        Integer newColor;
        if(holder.item instanceof  ChapterHeader && ((ChapterHeader)holder.item).isFeatured())
            newColor = Color.rgb(blendColor(fromRed, featuredRed,  amount), blendColor(fromGreen, featuredGreen,  amount), blendColor(fromBlue,featuredBlue, amount));
        else
            newColor = Color.rgb(blendColor(fromRed, toRed,  amount), blendColor(fromGreen, toGreen,  amount), blendColor(fromBlue,toBlue, amount));
        holder.titleText.setTextColor(newColor);
        if(holder.subtitleText != null)
            holder.subtitleText.setTextColor(newColor);
        // The row just above is reset to a fully opaque background, with its icon, footer and
        // header faded out.
        listItem = chapterList.getChildAt(pos - chapterList.getFirstVisiblePosition() - 1);
        if(listItem != null) {
            holder = (SectionViewHolder) listItem.getTag();
            holder.fadingBackground.setCompatAlpha(1);
            holder.fadingIcon.setCompatAlpha(0);
            holder.fadingFooter.setCompatAlpha(0);
            holder.fadingHeader.setCompatAlpha(0);
        }
        // Acts on whichever holder was assigned last: the row above when it is visible, otherwise
        // the moving row.
        holder.fadingFooter.setVisibility(View.VISIBLE);
        holder.fadingHeader.setVisibility(View.VISIBLE);
    }

    final int blendColor(int fromColor, int toColor, float amount) {
        // An amount of 1 gives fromColor and 0 gives toColor. Mixing 136 and 255 at 0.5 gives
        // round(68 + 127.5) = 196.
        return Math.round((fromColor*amount) + (toColor*(1-amount)));
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onSwiped(int position) {
        // Records the settled chapter as the current selection; updateFilterButton and the restore
        // after a filter reload both read these fields.
        ignoreScrollEvents = true;
        chapterList.setSelectionFromTop(position,0);
        ChapterListItem item = items.get(position);
        selectedCategoryId = item.getCategoryId();
        selectedItemId = item.getId();
        selectedTitle = item.getTitle();
        selectedPosition = position;
        updateFilterButton(item);
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    private void updateFilterButton(ChapterListItem item) {
        // Hides the button for featured ChapterHeaders, FeatureSection and ChapterGridSection
        // items. Below HONEYCOMB it is also moved up 150 and made fully transparent.
        if((item instanceof ChapterHeader && ((ChapterHeader) item).isFeatured())
                || item instanceof FeatureSection
                || item instanceof ChapterGridSection){
            if(android.os.Build.VERSION.SDK_INT  < android.os.Build.VERSION_CODES.HONEYCOMB) {
                ObjectAnimator.ofFloat(filterButton, "translationY", new float[]{-150.0F}).setDuration(0).start();
                ObjectAnimator.ofFloat(filterButton, "alpha", new float[]{0.0F}).setDuration(0).start();
            }
            filterButton.setVisibility(View.GONE);
        }
        else {
            filterButton.setVisibility(View.VISIBLE);
            filterButton.setTag(item);
            if(android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.HONEYCOMB){
                filterButton.setTranslationY(0);
                filterButton.setAlpha(1);
            }
            else {
                ObjectAnimator.ofFloat(filterButton, "translationY", new float[]{0.0F}).setDuration(0).start();
                ObjectAnimator.ofFloat(filterButton, "alpha", new float[]{1.0F}).setDuration(0).start();
                filterButton.setEnabled(true);
            }
            // For ordinary items the label reflects whether the newest matching filter set, found
            // by comparing sortOrder and selectionTime with selectedCategoryId and selectedItemId,
            // has any filter. A HeroSection shows the buy text with its detail instead.
            if (!(item instanceof HeroSection)) {
                boolean found = false;
                for (int i = filterSets.size() - 1; i >= 0; i--) {
                    FilterSet filter = (FilterSet) filterSets.get(i);
                    if (filter.getSortOrder() == selectedCategoryId && filter.getSelectionTime() == selectedItemId) {
                        if (filter.hasAnyFilter()) {
                            found = true;
                            break;
                        }
                    }
                }
                if (found)
                    filterButton.setText(R.string.filter_button_on);
                else
                    filterButton.setText(R.string.filter_button_off);
            }
            else {
                filterButton.setText(getString(R.string.billing_buy, ((HeroSection) item).getDetail()));
            }
        }
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Each loader takes the current filterSets, so the restart in onFilterSetChosen reloads
        // with the new filter.
        return new FeedLoader(this, filterSets);
    }


    /**
     * Gives the items to both adapters before any scrolling, because offsets come from
     * recipeAdapter.getChildCount. It then applies, in order, any intent request, any restore
     * after a filter change, and the saved scroll.
     */
    public void onItemsLoaded(Loader loader, List<ChapterListItem> list) {
        items = list;
        chapterAdapter.setChapters(items);
        recipeAdapter.setSections(items);
        scrollToRequestedItem();

        // Finds the selected item again by id and category id and scrolls both lists to it. If the
        // item is gone, neither list moves.
        if(restorePending) {
            restorePending = false;
            boolean found = false;
            int selection = 0;
            for(ChapterListItem item: items) {
                if(item.getId() == selectedItemId && item.getCategoryId() == selectedCategoryId) {
                    found = true;
                    break;
                }
                selection++;
            }
            if(!found)
                selection = -1;
            if(selection >= 0) {
                int pos = 0;
                for(int i = 0; i < selection; i++){
                    pos++;   // this is header
                    pos += recipeAdapter.getChildCount(i);
                }
                recipeList.setSelectionFromTop(pos,0);
                chapterList.setSelectionFromTop(selection,0);
            }
        }
        // Restores only a saved section above 0. A header section returns to the row holding the
        // saved item; any other section returns to its first row. Both fields are then reset so
        // later loads skip this.
        if(savedSection > 0) {
            int offset = 0;
            for(int i = 0; i < savedSection; i++) {
                offset++;  // this is header
                offset += recipeAdapter.getChildCount(i);
            }
            chapterList.setSelectionFromTop(savedSection, 0);
            if(items.get(savedSection) instanceof ChapterHeader || items.get(savedSection) instanceof CategoryHeader)
                recipeList.setSelectionFromTop(offset + 1 + savedSectionItem/ recipeAdapter.getColumnCount(),0);
            else
                recipeList.setSelectionFromTop(offset,0);
            updateFilterButton(items.get(savedSection));
            savedSection  = -1;
            savedSectionItem = -1;

        }
        // The main list stays hidden until the first load completes.
        if(firstLoad) {
            firstLoad = false;
            ((RelativeLayout)findViewById(R.id.main_list)).setVisibility(View.VISIBLE);
        }
        // Opens the sliding menu after each load for as long as the first-launch preference is
        // set.
        if(Prefs.isFirstLaunch(getApplicationContext())) {
            getSlidingMenu().showMenu();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // j/k we don't use this
    }

    @Override
    public void onFilterSetChosen(FilterSet filter) {
        // Removes earlier sets with the same sortOrder and selectionTime, scanning backward so
        // removals do not shift indexes still to be visited. It then appends the new set, marks a
        // restore and reloads.
        for(int i = filterSets.size() - 1; i>=0; i--){
            FilterSet f = (FilterSet)filterSets.get(i);
            if(f.getSortOrder() == filter.getSortOrder() && f.getSelectionTime() == filter.getSelectionTime())
                filterSets.remove(i);
        }
        filterSets.add(filter);
        restorePending = true;
        if (filter != null && filter.hasAnyFilter())
            filterButton.setText(R.string.filter_button_on);
        else
            filterButton.setText(R.string.filter_button_off);

        getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Starts DownloadTaskService and shows a toast; the View parameter suits a layout onClick
     * handler.
     */
    public void onTappedDownloadingRefresh(View view){
        Intent intent = new Intent(this,DownloadTaskService.class);
        startService(intent);
        String downloadInProgress = getString(R.string.downloading_refresh_toast);
        Toast.makeText(this, downloadInProgress, Toast.LENGTH_LONG).show();
    }

}
