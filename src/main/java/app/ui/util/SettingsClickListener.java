/*
 * Dialog button handler that opens this app's system details settings page.
 */
package app.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        // Builds a URI of the form package:<this app's package name>, which the settings screen
        // uses to pick the app.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", context.getPackageName(), null));
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        // The new-task flag lets this start from a context that is not an Activity without
        // throwing.
        context.startActivity(intent);
    }
}
