/*
 * Shows three support buttons and handles them all in one click method that switches on the view
 * id: one opens a tutorial video link, one opens a messaging link, and one builds a mailto email
 * intent.
 */
package com.obroria.blinkchat.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    MaterialButton mWatchTutorial, mEmailSupport, mWhatsApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // The field named mWatchTutorial holds the button with id callUs, whose click opens the
        // video link.
        mWatchTutorial = findViewById(R.id.callUs);
        mEmailSupport = findViewById(R.id.emailUs);
        mWhatsApp = findViewById(R.id.whatsAppUs);

        mWatchTutorial.setOnClickListener(this);
        mEmailSupport.setOnClickListener(this);
        mWhatsApp.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Ids not listed in the switch fall through with no action.
        switch (view.getId()) {
            case R.id.callUs:
                String url = "https://youtu.be/VIDEO_ID";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
            case R.id.emailUs:
                String[] addresses = {"help@support.example"};
                String subject = "";

                composeEmail(addresses, subject);
                break;

            case R.id.whatsAppUs:
                // ACTION_VIEW on an https link lets any app that claims the link, or a browser,
                // open the chat.
                Intent whatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15550100000"));
                startActivity(whatsapp);
                break;
        }
    }

    public void composeEmail(String[] addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // resolveActivity returns null when no app handles mailto; then nothing is started and the
        // tap has no effect.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
