/*
 * Writes the prices from an item-data response of the Amazon In-App Purchasing API onto the
 * matching chapters, inside the transaction opened by ItemDataResponseTask. Unlike
 * InventoryCallable, the price string is stored as the store returns it, without removing a dollar
 * sign.
 */
package com.sylatia.redplaid.billing;

import com.amazon.inapp.purchasing.Item;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Queries;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

class ItemDataCallable implements Callable<Void> {
    final ItemDataResponseTask task;
    final DaoSession session;

    ItemDataCallable(ItemDataResponseTask task, DaoSession session) {
        this.task = task;
        this.session = session;
    }

    @Override
    public Void call() throws Exception {
        // Store product prices.
        Map<String, Item> itemData = task.response.getItemData();
        Set<String> skus = itemData.keySet();
        for (String sku : skus) {
            Item item = itemData.get(sku);
            // Looks the chapter up by the item's own SKU, which is expected to equal a chapter's
            // product id.
            Chapter chapter = Queries.findChapterByProductId(session, item.getSku());
            chapter.setPriceLabel(item.getPrice());
            chapter.update();
        }
        return null;
    }
}
