/*
 * One click listener class serves two screens. The constructor that was used records a kind code,
 * and onClick casts the stored target back to that screen type.
 */
package app.ui.listeners;

import android.view.View;

import com.gartelor.space.fast.secure.tool.Server0826;
import com.gartelor.space.fast.secure.tool.Web0826;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Server0826 target) {
        kind = 0;
        this.target = target;
    }

    public BackClickListener(Web0826 target) {
        kind = 1;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Server0826 server = (Server0826) target;
                Intrinsics.checkNotNullParameter(server, XorDecoder.decode("", ""));
                // The server screen goes through onBackPressed so its own back handling runs,
                // while the web screen is simply finished.
                server.onBackPressed();
                break;
            default:
                Web0826 web = (Web0826) target;
                Intrinsics.checkNotNullParameter(web, XorDecoder.decode("", ""));
                web.finish();
                break;
        }
    }
}
