/*
 * Standalone screen that puts an AboutFragment into the simple content layout; its static intent
 * helper builds the explicit intent that PhoneNavigator uses to open it.
 */
package com.jalnovia.applyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class AboutActivity extends ActionBarActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_content);

        getFragmentManager().beginTransaction()
                .replace(R.id.content, new AboutFragment())
                .commit();
    }

    public static Intent intent(Context context) {
        return new Intent(context, AboutActivity.class);
    }
}
