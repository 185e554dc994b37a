/*
 * Binds AppInfo records to CardView rows and grows the list page by page. ListPage's background
 * load passes each batch to addItems, which appends it and, through the base class, turns the
 * loading state on or off. The base class then calls back for more when the last row is bound.
 * Clicking a card's action queues that app for download through DownloadDispatcher.
 */
package com.gui.vo.ut.nav;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

import com.gui.vo.ut.download.DownloadDispatcher;
import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.image.ImageLoader2;
import com.gui.vo.ut.image.ImageType;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.view.CardView;

public class ItemListAdapter extends ListAdapterBase implements View.OnClickListener {
    private Context context;
    /**
     * Holds every loaded AppInfo in arrival order, and a row's position is its index here; batches
     * are only ever appended.
     */
    private ArrayList items;

    public ItemListAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    protected View createItemView(int position, View root, ViewGroup parent) {
        CardView card;
        // A null root means the list has no recycled view to offer, so a new card is built;
        // otherwise the recycled card is rebound with this position's data.
        if (root == null) {
            card = new CardView(context);
        }
        else {
            card = (CardView) root;
        }
        AppInfo item = (AppInfo) items.get(position);
        int advertId = item.advertId;
        card.setPosition(advertId);
        card.setTag(advertId);
        card.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        card.setItem(item);
        card.setTitle(item.apkName);
        card.setSubtitle(item.title);
        card.setFooter(item.appVersion);
        card.setBadgeVisible(false);
        ImageLoader2 imageFetcher = ImageLoader2.getInstance(context);
        // The icon goes through the shared ImageLoader2 instance, with the app's download file
        // passed along with the icon URL.
        imageFetcher.display(card.getImageView(), item.iconUrl,
                DownloadStorage.getDownloadFile(item), null, ImageType.Type_icon);
        card.setActionListener(this, position);
        // The badge is first hidden and only turned back on for installed packages, so a recycled
        // card never keeps a badge from its previous item.
        boolean installed = AppUtils.isPackageAvailable(context, item.apkPackage);
        if (installed) {
            card.setBadgeVisible(true);
        }
        // StateListDrawable uses the first state set that matches, so pressed is added before
        // enabled to let the pressed colour win while a card is touched.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {
                android.R.attr.state_pressed
        }, new ColorDrawable(-2038553));
        drawable.addState(new int[] {
                android.R.attr.state_enabled
        }, new ColorDrawable(-657931));
        card.setBackgroundDrawable(drawable);
        return card;
    }

    /**
     * Expects a non-empty batch, because the batch's last element is read. Example: if that
     * element reports allAppCount 50 and the list now holds 20, loading stays on; once it holds
     * 50, loading stops and the end callback no longer fires.
     */
    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
		// Reads from the batch passed in, not from the accumulated list.
		AppInfo item = (AppInfo) items.get(items.size() - 1);
		if (item.allAppCount > this.items.size()) {
			startLoading();
        } else {
			stopLoading();
        }
    }
    
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the row id.
     */
    public long getItemId(int id) {
        return id;
    }

    @Override
    public void onClick(View view) {
        // An Integer tag on the clicked view is used as an index into items, and that entry is
        // queued for download.
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            int id = (Integer) tag;
            AppInfo item = (AppInfo) getItem(id);
            DownloadDispatcher.enqueueDownload(context, item);
        }
    }

}
