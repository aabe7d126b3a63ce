/*
 * A plain Dialog whose two constructors pass straight to Dialog; it adds only a TAG constant.
 */
package com.norveren.tea.tea.view;

import android.app.Dialog;
import android.content.Context;

public class GetPicDialog extends Dialog {
    public GetPicDialog(Context context) {
        super(context);
    }

    public GetPicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public  final static String TAG=" GetPicDialog";

}
