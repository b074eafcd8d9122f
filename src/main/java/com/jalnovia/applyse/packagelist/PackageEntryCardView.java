/*
 * Renders one package as a card with label, package name and icon, inflating its children in the
 * constructor so they exist as soon as the view is created. Binding cancels whatever icon task the
 * card still holds before asking the loader for the new entry's icon. The view's tag carries the
 * running task between willLoad and hasFinishedLoading, so the loader and adapter can cancel it.
 */
package com.jalnovia.applyse.packagelist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.utils.LoadHideHelper;

public class PackageEntryCardView extends CardView implements PackageEntryView {


    private final TextView mainText;
    private final TextView miniText;
    private final ImageView iconView;
    private final LoadHideHelper iconViewHider;

    public PackageEntryCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageEntryCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_card_app, this);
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
        // Tints the card with the theme color; unhighlight sets it back to transparent so a reused
        // card loses the tint.
        setCardBackgroundColor(getResources().getColor(R.color.ThemeColor20));
    }

    public void unhighlight() {
        setCardBackgroundColor(Color.TRANSPARENT);
    }

    public View getView() {
        return this;
    }

    public void willGetIconSlowly() {
        iconViewHider.hideWithoutAnimation();
    }

    public void setIconFromCache(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
        iconViewHider.show();
    }

    public void setIconFromLoad(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconViewHider.show();
        // Fades the whole card to full opacity after a slow load; the cached path skips this
        // animation.
        animate().alpha(1).start();
    }

    public void willLoad(ImageLoader.IconAsyncTask iconAsyncTask) {
        // The tag is read back as an AsyncTask elsewhere, so it must hold only the task or null.
        setTag(iconAsyncTask);
    }

    public void hasFinishedLoading() {
        setTag(null);
    }
}
