// Stand-in for the LovelyDialog library's info dialog, which no package registry here serves: a
// plain AlertDialog with a coloured header (icon and title) above the message.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LovelyInfoDialog {
    private final AlertDialog.Builder builder;
    private final LinearLayout header;
    private final ImageView icon;
    private final TextView title;

    public LovelyInfoDialog(Context context) {
        builder = new AlertDialog.Builder(context);
        header = new LinearLayout(context);
        header.setPadding(24, 24, 24, 24);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 0, 0, 0);
        header.addView(icon);
        header.addView(title);
        builder.setCustomTitle(header);
    }

    public LovelyInfoDialog setTopColorRes(int colorRes) {
        header.setBackgroundColor(header.getResources().getColor(colorRes));
        return this;
    }

    public LovelyInfoDialog setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return this;
    }

    public LovelyInfoDialog setTitle(int titleRes) {
        title.setText(titleRes);
        return this;
    }

    public LovelyInfoDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public Dialog show() {
        return builder.show();
    }
}
