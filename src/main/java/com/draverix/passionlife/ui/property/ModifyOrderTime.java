/*
 * Shows an AlertDialog with a DatePicker and a 24-hour TimePicker set from a "yyyy-MM-dd HH:mm"
 * string, and returns the chosen moment in the same format. The constructor only stores its
 * arguments. setDialogCallback must come before the positive button is pressed, because the click
 * handler calls the callback directly.
 */
package com.draverix.passionlife.ui.property;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.draverix.passionlife.util.DialogCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框，选定后通过DialogCallback返回"yyyy-MM-dd HH:mm"格式的时间
 */
public class ModifyOrderTime {

    private Context context;
    private String initDateTime;
    private DialogCallback dialogCallback;
    /**
     * The same pattern parses the input and formats the result, so the returned string can be fed
     * back in as initDateTime.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * @param initDateTime 初始时间，空串为当前时间
     */
    public ModifyOrderTime(Context context, String initDateTime) {
        this.context = context;
        this.initDateTime = initDateTime;
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /** 弹出日期时间选择框 */
    public void dateTimePicKDialog() {
        Calendar calendar = Calendar.getInstance();
        if (initDateTime != null && initDateTime.length() > 0) {
            try {
                // On a parse failure the stack trace is printed and the calendar keeps the current
                // time.
                calendar.setTime(format.parse(initDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        // Calendar and DatePicker both use zero-based months, so the value passes through
        // unchanged; with a null listener, values are only read when the user confirms.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(layout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // Seconds are set to 0 and the pattern drops them anyway; picker month
                        // index 2 comes out as "03".
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        String dateTime = format.format(chosen.getTime());
                        // 显示的文字和提交的值相同
                        dialogCallback.onDialogDone(dateTime, dateTime);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
