package com.jalnovia.applyse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must match ExcitingService.INTENT_INSTALL_REPORT; the broadcast's data and
        // extras are passed on.
        context.startService(new Intent("com.espiandev.analyst.INSTALL_REPORT")
                .setData(intent.getData()).putExtras(intent.getExtras()));
    }
}
