/*
 * Shows a package's version name, version code, first-install time and last-update time in a
 * vertical panel. Its children are inflated after the view's own XML finishes, so setDetails must
 * come after that, since it writes into the fields cached there.
 */
package com.jalnovia.applyse.packageinfo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.Entries;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VersionView extends LinearLayout {

    /**
     * One shared formatter gives a 12-hour hour without padding, two-digit minutes and the AM/PM
     * marker, then the day, abbreviated month name and two-digit year. Month and marker text
     * follow the default locale read when the class loads.
     */
    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("h:mmaa dd-MMM-yy", Locale.getDefault());

    private TextView versionNameField;
    private TextView versionCodeField;
    private TextView installDateField;
    private TextView updatedDateField;

    public VersionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public VersionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.view_pack_info_version, this);

        versionNameField = (TextView)findViewById(R.id.info_ver_label);
        versionCodeField = (TextView)findViewById(R.id.info_ver_code);
        installDateField = (TextView)findViewById(R.id.info_installed);
        updatedDateField = (TextView)findViewById(R.id.info_updated);
    }

    public void setDetails(Entries.DetailPackageEntry detailEntry) {
        versionNameField.setText(detailEntry.versionName);
        versionCodeField.setText(String.valueOf(detailEntry.versionCode));
        installDateField.setText(FORMATTER.format(detailEntry.firstInstall));
        updatedDateField.setText(FORMATTER.format(detailEntry.lastUpdate));
    }
}
