/*
 * Reconciles local chapters with a list of owned product ids inside a transaction. Unsponsored
 * chapters whose product id is in the list and that have no signature are fulfilled; all other
 * unsponsored chapters are reset to unpurchased and lose their recipes. E.g. with ids ["a"] and
 * chapters a and b, a is fulfilled if unsigned and b is reset.
 */
package com.sylatia.redplaid.billing;

import android.text.TextUtils;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;

import java.util.List;
import java.util.concurrent.Callable;

class ResetChaptersCallable implements Callable<Void> {
    final PurchaseFragment fragment;
    final DaoSession session;
    final List chapterIds;

    ResetChaptersCallable(PurchaseFragment fragment, DaoSession session, List chapterIds) {
        this.fragment = fragment;
        this.session = session;
        this.chapterIds = chapterIds;
    }

    @Override
    public Void call() throws Exception {
        List<Chapter> locallyPurchasedChapters = Queries.listUnsponsoredChaptersByProductIds(session, chapterIds);
        List<Chapter> locallyUnpurchasedChapters = Queries.listUnsponsoredChaptersExcludingProductIds(session, chapterIds);

        // Fulfil any purchased chapters that have no signature yet.
        for (Chapter chapter : locallyPurchasedChapters) {
            // Already signed chapters are left alone, so a repeated query does not queue them
            // again.
            if (TextUtils.isEmpty(chapter.getSignature())) {
                // The source URL is the product id fulfillChapter looks up; fromPurchase false is
                // passed on to the download job.
                fragment.fulfillChapter(chapter.getSourceUrl(), false);
            }
        }
        // Clearing the signature lets a later inventory query fulfill the chapter again if it
        // becomes owned.
        for (Chapter chapter : locallyUnpurchasedChapters) {
            // Unmark any locally unpurchased chapters.
            chapter.setSignature("");
            chapter.setHidden(false);
            chapter.setDownloaded(false);
            // Delete their associated recipes.
            for (Recipe recipe : chapter.getCategories()) {
                Queries.deleteRecipe(session, recipe);
                recipe.update();
            }
            chapter.getCategories().clear();
            chapter.update();
        }
        return null;
    }
}
