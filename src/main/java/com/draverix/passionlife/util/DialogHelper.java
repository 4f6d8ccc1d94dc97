/*
 * Builds and shows two-button AlertDialogs; the resource-id and no-cancelable overloads both pass
 * through to the full CharSequence version.
 */
package com.draverix.passionlife.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框
 */
public class DialogHelper {

    /**
     * Resolves the four string resource ids with context.getText, so each must be a valid string
     * id.
     */
    public static void Confirm(Context context, int title, int message, int okText,
                               DialogInterface.OnClickListener okListener, int cancelText,
                               DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        Confirm(context, context.getText(title), context.getText(message), context.getText(okText),
                okListener, context.getText(cancelText), cancelListener, cancelable);
    }

    public static void Confirm(Context context, CharSequence title, CharSequence message, CharSequence okText,
                               DialogInterface.OnClickListener okListener, CharSequence cancelText,
                               DialogInterface.OnClickListener cancelListener) {
        // Defaults to a dialog that can be closed with the back key or an outside tap.
        Confirm(context, title, message, okText, okListener, cancelText, cancelListener, true);
    }

    /**
     * @param cancelable 能否用返回键或点击外部关闭
     */
    public static void Confirm(Context context, CharSequence title, CharSequence message, CharSequence okText,
                               DialogInterface.OnClickListener okListener, CharSequence cancelText,
                               DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // A null listener makes that button simply dismiss the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(cancelable)
                .show();
    }
}
