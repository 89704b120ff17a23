package com.velralio.globalhotel.utils;

import android.text.Editable;
import android.widget.EditText;

/**
 * Input length limits of text fields.
 */
public class EditTextUtils {

    /**
     * Cuts the text back to maxLength characters and puts the cursor at its end.
     */
    public static void treatEditTextInputLength(EditText editText, int maxLength) {
        Editable text = editText.getText();
        if (text != null && text.length() > maxLength) {
            editText.setText(text.subSequence(0, maxLength));
            editText.setSelection(maxLength);
        }
    }
}
