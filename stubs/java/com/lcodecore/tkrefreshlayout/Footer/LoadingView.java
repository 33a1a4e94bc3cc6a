// Stand-in for TwinklingRefreshLayout's LoadingView (imported by the app from package "Footer"): a
// spinner shown at the bottom while loading more.
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
