package app.ui.listeners;

import android.view.View;

import com.gartelor.space.fast.secure.tool.Home0826;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE;

    static {
        INSTANCE = new NoOpClickListener();
    }

    @Override
    public final void onClick(View view) {
        int defaultFlag = Home0826.DEFAULT_FLAG;
    }
}
