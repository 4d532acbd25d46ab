/*
 * Builds and shows a cancelable AlertDialog with a masked text field, a title, a message and two
 * clickable button rows. The constructor shows the dialog at once and caches the child views. The
 * setters then fill in the texts and attach click listeners, getInputMessage reads the trimmed
 * entry, and dismiss closes the dialog. Every setter and dismiss first checks that the Activity
 * exists and is not finishing, and swallows any exception, so calls made after a failed
 * constructor or after dismiss do nothing.
 */
package com.wellador.org.ff.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellador.org.ff.R;

/**
 * 输入密码的Dialog
 */
public class InputDialog {

    private Activity activity;
    private AlertDialog dialog;
    private TextView title;
    private TextView message;
    private RelativeLayout rl_ok;
    private TextView okbtn;
    private RelativeLayout rl_cancel;
    private TextView cancelbtn;
    private EditText et_message;

    public InputDialog(final Activity act) {
        // A null or finishing Activity leaves every field null, so no dialog is created or shown.
        if (act != null && !act.isFinishing()) {
            try {
                this.activity = act;
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_two_btn, null);
                dialog = new AlertDialog.Builder(activity)
                        .setView(view)
                        .create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // show() runs before the window content is replaced. The views below are then
                // looked up through the window, so they come from the layout set by setContentView
                // rather than from the view passed to the builder.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dialog_input_two_btn);


                title = (TextView) window.findViewById(R.id.title);
                message = (TextView) window.findViewById(R.id.message);
                okbtn = (TextView) window.findViewById(R.id.btn_ok);
                rl_ok = (RelativeLayout) window.findViewById(R.id.rl_ok);
                cancelbtn = (TextView) window.findViewById(R.id.btn_cancel);
                rl_cancel = (RelativeLayout) window.findViewById(R.id.rl_cancel);
                et_message = (EditText) window.findViewById(R.id.et_message);
                et_message.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitle(int resid) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    title.setText(resid);
                    // setTextSize with a single float uses scaled pixels, so 20 here means 20sp.
                    title.setTextSize(20);//大号字体
                }
            }
        } catch (Exception e) {
        }

    }

    public void setTitle(String text) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    title.setText(text);
                    title.setTextSize(20);//大号字体
                }
            }
        } catch (Exception e) {
        }
    }

    public void setMessage(String text) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    message.setText(text);
                    message.setTextSize(16);//默认字体
                }
            }
        } catch (Exception e) {
        }
    }

    public void setMessage(int resid) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    message.setText(resid);
                    message.setTextSize(16);
                }
            }
        } catch (Exception e) {
        }

    }

    public void dismiss() {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                        // Clearing the reference makes a second dismiss a no-op; a later
                        // setCanceledOnTouchOutside then throws inside its try block and is
                        // ignored.
                        dialog = null;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    okbtn.setText(text);
                    // The listener goes on the surrounding RelativeLayout, so the whole row is the
                    // touch target, while the text goes on the TextView inside it. Nothing here
                    // closes the dialog, so the listener must call dismiss itself.
                    rl_ok.setOnClickListener(listener);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setPositiveButton(int resid, View.OnClickListener listener) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    okbtn.setText(resid);
                    rl_ok.setOnClickListener(listener);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    cancelbtn.setText(text);
                    rl_cancel.setOnClickListener(listener);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setNegativeButton(int resid, View.OnClickListener listener) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    cancelbtn.setText(resid);
                    rl_cancel.setOnClickListener(listener);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    dialog.setCanceledOnTouchOutside(flag);
                }
            }
        } catch (Exception e) {
        }
    }

    public String getInputMessage() {
        // Unlike the setters, this has no guard, so it requires the constructor to have found
        // et_message; the returned entry is trimmed.
        return et_message.getText().toString().trim();
    }

}
