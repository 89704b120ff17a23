package com.velralio.globalhotel.utils;

import android.view.View;
import android.widget.EditText;

/**
 * The keyboard of a reply bar: the bar shows with the keyboard and hides with it.
 */
public class KeyboardUtil {

    public static void showKeyboard(EditText editText, View bar) {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        editText.requestFocus();
        InputManagerUtils.getInstances(editText.getContext()).showSoftInput(editText);
    }

    public static void hideKeyboard(EditText editText, View bar) {
        hideKeyboard(editText);
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    public static void hideKeyboard(EditText editText) {
        editText.clearFocus();
        InputManagerUtils.getInstances(editText.getContext()).hideSoftInput(editText);
    }
}
