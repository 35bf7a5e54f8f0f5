/*
 * Shows toasts, progress dialogs and alert dialogs with one, two or three buttons. Every alert is
 * built through getAlertDialogBuilder and shown by showDialog, which makes it non-cancelable,
 * shows it and makes links in its message clickable. Single-instance dialogs also record the
 * requesting context for each message id in a static map that the OK button clears, so a repeat
 * request from the same context is ignored.
 */
package com.ixrania.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrania.mobile.android.ui.dialogs.RenterProgressDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DialogHelper extends BaseHelper {

    /**
     * Ids of single-instance dialogs currently showing, each with the context showing it; an id is
     * freed when OK is pressed or when it is requested again from a different context.
     */
    private static Map<Integer, WeakReference<Context>> singleInstanceContexts = new HashMap<>();
    public static Dialog getProgressDialog(Context mContext) {
        Dialog dialog = new RenterProgressDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        // Not cancelable, so the back button can't close it; it has to be closed in code, for
        // example through safeClose.
        dialog.setCancelable(false);
        return dialog;
    }
    
    public static void showToast(Context context, int resId) {
        Toast  toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }
    
    public static void showToast(Context context, String text) {
        Toast  toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static AlertDialog showSingleButtonDialog(Context mContext, String text,
            DialogInterface.OnClickListener okListener) {
        final AlertDialog.Builder builder = getAlertDialogBuilder(mContext);
        // The message is parsed as HTML, so tags render and anchors become links that showDialog
        // makes tappable. A null okListener still shows an OK button, which just dismisses the
        // dialog.
        builder.setMessage(Html.fromHtml(text)).setPositiveButton(android.R.string.ok, okListener);
        return showDialog(builder);
    }
    
    public static AlertDialog showSingleButtonDialog(Context context, String text) {
        return showSingleButtonDialog(context, text, null);
    }

    public static AlertDialog showSingleButtonDialog(Context context, int idRes) {
        String text = context.getString(idRes);
        return showSingleButtonDialog(context, text, null);
    }
    
    public static AlertDialog showSingleButtonDialogWithSingleInstance(final Context context, final int idRes) {

        // A second request for the same message from the same context while one is showing is ignored and returns null.
        WeakReference<Context> owner = singleInstanceContexts.get(idRes);
        if (owner != null && owner.get() == context) {
            return null;
        }
        
        // Replaces any earlier owner of this id, so only the most recent requesting context is
        // blocked from repeats.
        singleInstanceContexts.put(idRes, new WeakReference<>(context));

        String text = context.getString(idRes);

        return showSingleButtonDialog(context, text, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only pressing OK frees the id; if the dialog is closed any other way, the id
                // stays recorded for that context.
                singleInstanceContexts.remove(idRes);
            }
        });
    }

    public static AlertDialog showSingleButtonDialog(Context context, int idRes,
            DialogInterface.OnClickListener okListener) {
        String text = context.getString(idRes);
        return showSingleButtonDialog(context, text, okListener);
    }

    public static AlertDialog showDoubleButtonDialog(Context context, String text,
            int okButtonText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {

        final AlertDialog.Builder builder = getAlertDialogBuilder(context);
        // Unlike the single-button dialogs, the message is set as plain text, so HTML tags are
        // shown literally.
        builder.setMessage(text).setNegativeButton(android.R.string.cancel, cancelListener)
                .setPositiveButton(okButtonText, okListener);

        return showDialog(builder);
    }

    public static AlertDialog showTrippleButtonDialog(Context context, String text,
                                                      int okButtonText, int cancelLaterText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener cancelLaterListener) {

        final AlertDialog.Builder builder = getAlertDialogBuilder(context);
        // There are three listeners: the negative Cancel button, the neutral button with caller
        // text and the positive button with caller text. A null listener just dismisses the
        // dialog.
        builder.setMessage(text).setNegativeButton(android.R.string.cancel, cancelListener)
                .setNeutralButton(cancelLaterText, cancelLaterListener)
                .setPositiveButton(okButtonText, okListener);

        return showDialog(builder);
    }
  
    private static AlertDialog showDialog(AlertDialog.Builder builder) {
        builder.create();
        // Set before show, because show builds the dialog from the builder's current settings;
        // back presses and outside touches then don't dismiss it.
        builder.setCancelable(false);
        AlertDialog alert = builder.show();
        ((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return alert;
    }
    
    private static AlertDialog.Builder getAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
    
    public static void safeClose(Dialog dialog) {
        try {
            // Cancels only a dialog that is showing, and any exception is swallowed, so the call
            // never throws.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        } catch (Exception e) {
        }
    }
            
    
}
