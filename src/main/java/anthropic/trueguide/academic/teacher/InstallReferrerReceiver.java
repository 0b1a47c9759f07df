/*
 * Handles the Play Store install-referrer broadcast. Intents with another action or without extras
 * are ignored. Otherwise the referrer string is kept in the static `ref` and shown in a toast. It
 * is also stored once in the default shared preferences under REFERRER_DATA. A local
 * ACTION_UPDATE_DATA broadcast then tells in-process listeners that new data is available.
 */
package anthropic.trueguide.academic.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class InstallReferrerReceiver extends BroadcastReceiver {
    private static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    private static final String KEY_REFERRER = "referrer";
    public static final String REFERRER_DATA = "REFERRER_DATA";
    public static final String ACTION_UPDATE_DATA = "ACTION_UPDATE_DATA";
    public static String ref="";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (!ACTION_INSTALL_REFERRER.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        if (intent.getExtras() == null) return;

        ref = (String) extras.get(KEY_REFERRER);

        Toast.makeText(context,"Decoded data-->"+ ref,Toast.LENGTH_LONG).show();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Only the first referrer received is persisted; later broadcasts update ref but leave the
        // stored value alone.
        if (!pref.contains(REFERRER_DATA)) {
            pref.edit().putString(REFERRER_DATA, ref).apply();
        }

        // The broadcast carries no extras, so listeners must read REFERRER_DATA or ref themselves.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_UPDATE_DATA));

    }

}
