// Stand-in for the Aliyun player-view module (com.aliyun.vodplayerview), not served in any registry: the members this app calls, written for it.
package com.aliyun.vodplayerview.view.choice;

import android.app.Dialog;
import android.content.Context;

/** The player's "more" dialog: a plain Dialog; the caller sets a ShowMoreView as its content. */
public class AlivcShowMoreDialog extends Dialog {
    public AlivcShowMoreDialog(Context context) {
        super(context);
    }
}
