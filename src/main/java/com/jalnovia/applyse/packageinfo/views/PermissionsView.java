/*
 * Fills a vertical panel of permission details for one package. After the view's XML finishes, the
 * child layout is inflated and its two text fields are cached; setDetails then writes a permission
 * list and a total, both built by PermissionAssistant. The list's wording follows the "readable"
 * default preference. A package with no permissions gets a non-clickable panel that shows only its
 * total.
 */
package com.jalnovia.applyse.packageinfo.views;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.applyse.R;
import com.jalnovia.applyse.data.Entries;
import com.jalnovia.applyse.permissions.PermissionAssistant;
import com.jalnovia.applyse.utils.Helper;

public class PermissionsView extends LinearLayout {

    private TextView permissionsField;
    private TextView permissionsTotalField;

    public PermissionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PermissionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the child layout into this view itself. setDetails depends on the fields found
        // below, so it may only run after inflation.
        inflate(getContext(), R.layout.view_pack_info_permissions, this);

        permissionsField = (TextView)findViewById(R.id.info_perms);
        permissionsTotalField = (TextView)findViewById(R.id.info_permissions_total);
    }

    public void setDetails(Entries.DetailPackageEntry detailEntry) {
        PermissionAssistant pa = new PermissionAssistant(getResources(), detailEntry.permissions);

        boolean readable = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("readable", true);
        String permissions = pa.getPermissionsList(detailEntry, readable);
        permissionsField.setText(permissions);
        permissionsTotalField.setText(pa.getPermissionsTotalString());

        if (Helper.count(detailEntry.permissions) == 0) {
            setClickable(false);
            permissionsField.setVisibility(View.GONE);
        }
    }
}
