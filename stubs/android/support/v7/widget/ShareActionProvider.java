// Stand-in for appcompat-v7's ShareActionProvider, which no registry here serves: the framework's
// ShareActionProvider.
package android.support.v7.widget;

import android.content.Context;

public class ShareActionProvider extends android.widget.ShareActionProvider {

    public ShareActionProvider(Context context) {
        super(context);
    }
}
