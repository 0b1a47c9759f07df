package anthropic.trueguide.academic.teacher;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class Restarter extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        Uri d = intent.getData();
        System.out.println("brextras=" + extras + " BRD action=" + action + " d=" + d);
        if(d != null)System.out.println("data-->"+d);

        if(d != null && d.toString().contains("Restart_Service")){
            System.out.println("Starting Service");
            fireService(context);
        }
        if (action != null && !action.isEmpty() && (action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED") ||
        action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED") ||
                action.equalsIgnoreCase("android.intent.action.LOCKED_BOOT_COMPLETED") ||
                action.equalsIgnoreCase("android.intent.action.REBOOT")||
                action.equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE") ||
                action.equalsIgnoreCase("android.intent.action.QUICKBOOT_POWERON") ||
                action.equalsIgnoreCase("android.intent.action.REBOOT"))) {
            System.out.println("Starting Service");
                fireService(context);
        }
    }
    private void fireService(Context context) {
        boolean exception = false;
        try {
            Intent i = new Intent(context, service.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        } catch (ActivityNotFoundException e ) {
            exception = true;
        }
        // Retry once if the first start attempt failed
        if (exception) {
            try {
                Intent i = new Intent(context, service.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(i);
                } else {
                    context.startService(i);
                }
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
