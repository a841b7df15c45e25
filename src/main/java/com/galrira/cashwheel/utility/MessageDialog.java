/*
 * Builds a popup from a layout that shows the given text, with an OK button that dismisses it. The
 * constructor only prepares the dialog, and displayMessageShow must be called to put it on screen.
 */
package com.galrira.cashwheel.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galrira.cashwheel.R;

public class MessageDialog {

    public AlertDialog alert;

    public MessageDialog(Context context, String message_string) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.display_message_popup, null);

        TextView txtMsg = view.findViewById(R.id.txt_msg);
        TextView btnOk = view.findViewById(R.id.btn_ok);

        txtMsg.setText(message_string);
        dialogBuilder.setView(view);

        alert = dialogBuilder.create();
        // Back presses and outside taps do not close it, so only the OK button or
        // dislayMessageHide can.
        alert.setCancelable(false);
        // Clearing the window background leaves only the inflated layout's own drawing visible.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    public void displayMessageShow() {
        if (alert != null) {
            alert.show();
        }
    }

    public void dislayMessageHide() {
        if (alert != null) {
            alert.dismiss();
        }
    }
}
