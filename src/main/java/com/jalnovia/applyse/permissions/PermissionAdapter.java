/*
 * Array adapter that shows each PermissionDetail as a two-line row in the item_permission layout,
 * with the name above the description. setArray replaces the whole contents.
 */
package com.jalnovia.applyse.permissions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnovia.applyse.R;

import java.util.List;

public class PermissionAdapter extends ArrayAdapter<PermissionDetail> {

    private Context mCont; // parent context

    public PermissionAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        mCont = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are, and only a fresh row is inflated, with no parent.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mCont.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_permission, null);
        }

        PermissionDetail item = getItem(position);

        TextView textView = ((TextView) view.findViewById(R.id.textView1));
        textView.setText(item.name);

        textView = ((TextView) view.findViewById(R.id.textView2));
        // A null description is shown as empty text, so a recycled row never keeps the previous
        // item's description.
        textView.setText(item.details != null ? item.details : "");

        return view;
    } // end getView()

    public void setArray(List<PermissionDetail> entries) {
        // Clearing first makes this a full replacement, and a null list leaves the adapter empty.
        clear();
        if (entries != null) {
            addAll(entries);
        }
    } // end setArray()

}
