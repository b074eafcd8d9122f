package com.jalnovia.applyse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast's data and extras are passed on. The package makes the intent explicit,
        // which service starts need.
        context.startService(new Intent(ExcitingService.INTENT_INSTALL_REPORT)
                .setPackage(context.getPackageName())
                .setData(intent.getData()).putExtras(intent.getExtras()));
    }
}
