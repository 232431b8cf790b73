// Stand-in for MyFitnessPal's sign-in and consent screen: asks for an account's e-mail and password (a wrong
// one is refused and the screen stays) and answers RESULT_OK with new access and refresh tokens and the
// MyFitnessPal user id, or RESULT_CANCELED on back.
package com.myfitnesspal.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennora.identity.sdk.UacfIdentityAccountStore;

import java.util.UUID;

public class MfpAuthorizeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(this);
        email.setId(android.R.id.text1);
        email.setHint("Email");
        final EditText password = new EditText(this);
        password.setId(android.R.id.text2);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final TextView error = new TextView(this);
        Button allow = new Button(this);
        allow.setId(android.R.id.button1);
        allow.setText("Log In and Allow");
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mail = email.getText().toString().trim();
                if (!UacfIdentityAccountStore.get().isPassword(mail, password.getText().toString())) {
                    error.setText("Incorrect e-mail or password.");
                    return;
                }
                Intent data = new Intent();
                // Both tokens are random UUIDs that no server issued, and the user id is a
                // name-based UUID of the lower-cased e-mail, so one account always gets the same
                // id; the SDK returns what MyFitnessPal's own sign-in issues.
                data.putExtra("access_token", UUID.randomUUID().toString());
                data.putExtra("refresh_token", UUID.randomUUID().toString());
                data.putExtra("user_id", UUID.nameUUIDFromBytes(mail.toLowerCase().getBytes()).toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        form.addView(email);
        form.addView(password);
        form.addView(error);
        form.addView(allow);
        setContentView(form);
    }
}
