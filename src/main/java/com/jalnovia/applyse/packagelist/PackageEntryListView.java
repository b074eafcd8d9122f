/*
 * Renders one package as a plain list row with label, package name and icon, all inflated in the
 * constructor. It follows the same icon protocol as the card row: binding cancels the held task
 * first, and the tag holds the running task until hasFinishedLoading clears it. A slow load ends
 * in a fade to full opacity, while a cached icon appears directly.
 */
package com.jalnovia.applyse.packagelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.utils.LoadHideHelper;

public class PackageEntryListView extends RelativeLayout implements PackageEntryView {
    private final TextView mainText;
    private final TextView miniText;
    private final ImageView iconView;
    private final LoadHideHelper iconViewHider;

    public PackageEntryListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageEntryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_base_app, this);
        mainText = (TextView)findViewById(R.id.base_name);
        miniText = (TextView)findViewById(R.id.base_package);
        iconView = (ImageView)findViewById(R.id.base_icon);
        iconViewHider = new LoadHideHelper(iconView);
    }

    public void bind(Entries.DetailPackageEntry currentItem, ImageLoader imageLoader) {
        imageLoader.cancelPreviousTask(this);
        mainText.setText(currentItem.mEntry.getLabel());
        miniText.setText(currentItem.mEntry.getPackageName());
        imageLoader.retrieveIcon(this, currentItem);
    }

    public void highlight() {
        // Highlighting uses a gradient background. unhighlight passes resource id 0, which removes
        // the background so a recycled row stops showing an earlier highlight.
        setBackgroundResource(R.drawable.gradient_highlight);
    }

    public void unhighlight() {
        setBackgroundResource(0);
    }

    public View getView() {
        return this;
    }

    public void willGetIconSlowly() {
        // Hides the icon at once when the task starts, so a reused row doesn't show its previous
        // entry's icon during the load.
        iconViewHider.hideWithoutAnimation();
    }

    public void setIconFromCache(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
        iconViewHider.show();
    }

    public void setIconFromLoad(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconViewHider.show();
        animate().alpha(1).start();
    }

    public void willLoad(ImageLoader.IconAsyncTask iconAsyncTask) {
        setTag(iconAsyncTask);
    }

    public void hasFinishedLoading() {
        setTag(null);
    }
}
