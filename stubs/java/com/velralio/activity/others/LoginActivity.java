/*
 * Only a name that is empty after trimming blocks sign-in, with a toast; the password goes to
 * User.login untrimmed and unchecked here.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velralio.myelong.usermanager.User;

/**
 * Stand-in for the host app's sign-in screen: a name and a password; signing in with a name
 * makes it the signed-in User and returns RESULT_OK. Back returns RESULT_CANCELED.
 */
public class LoginActivity extends Activity {

    private EditText name;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(pad, pad, pad, pad);
        name = new EditText(this);
        name.setHint("用户名");
        name.setSingleLine();
        password = new EditText(this);
        password.setHint("密码");
        password.setSingleLine();
        password.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setText("登录");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        form.addView(name);
        form.addView(password);
        form.addView(signIn);
        setContentView(form);
    }

    private void signIn() {
        String n = name.getText().toString().trim();
        if (TextUtils.isEmpty(n)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        User.getInstance().login(n, password.getText().toString());
        setResult(RESULT_OK);
        finish();
    }
}
