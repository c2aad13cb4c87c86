package com.welvevia.videoeditor.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.b.p;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvevia.videoeditor.R;

public class AboutFeedbackFragment extends p {

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.fragment_about_feedback, container, false);
        ButterKnife.bind(this, fragment);

        return fragment;
    }

    @OnClick(R.id.about_send_feedback)
    public void sendFeedback() {
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the candidates to apps that handle email messages.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, a(R.string.app_name));
        // EXTRA_EMAIL takes an array of recipient addresses; here it has a single entry.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{a(R.string.about_email)});
        try {
            // The chooser lets the user pick an email app. If no activity can take it,
            // ActivityNotFoundException is caught and a toast is shown instead.
            a(Intent.createChooser(email, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(k(), R.string.share_no_email_client, Toast.LENGTH_SHORT).show();
        }
    }
}
