/*
 * Builds its screen in code, with no layout file: a single button that sends one fixed message
 * through GMailSender when it is pressed.
 */
package com.zentevia.mail;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MailSenderActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button send = new Button(this);
        send.setText("SEND MAIL");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The account, subject, body and addresses are all fixed. Any exception is
                    // caught and logged under the SendMail tag, so nothing appears on screen when
                    // sending fails.
                    new GMailSender("sender@mail.example", "PASSWORD_PLACEHOLDER").sendMail("This is Subject",
                            "This is Body", "test@mail.example", "recipient@mail.example");
                } catch (Exception e) {
                    Log.e("SendMail", e.getMessage(), e);
                }
            }
        });

        LinearLayout ll = new LinearLayout(this);
        ll.addView(send);
        setContentView(ll);
    }

}
