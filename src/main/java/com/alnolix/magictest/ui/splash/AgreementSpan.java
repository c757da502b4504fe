/*
 * A clickable text span that, when tapped, opens ArticleActivity with two string extras: the
 * span's title under "title" and a fixed policy page address under "content". Each time it is
 * drawn, it also puts the dialog's whole spannable text back into tv_content and draws the link in
 * the given color with no underline. SplashDialog creates it over one phrase of that same text and
 * passes itself in, so the span can reach the dialog's view cache.
 */
package com.alnolix.magictest.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.web.ArticleActivity;

public final class AgreementSpan extends ClickableSpan {
    /**
     * Link color as a resolved color int; SplashDialog passes the agreement_link color.
     */
    public final int color;
    public final Context context;
    public final SplashDialog dialog;
    public final SpannableString text;
    public final String title;

    public AgreementSpan(String spanTitle, Context context, SpannableString spannableString, int linkColor, SplashDialog splashDialog) {
        this.title = spanTitle;
        this.context = context;
        this.text = spannableString;
        this.color = linkColor;
        this.dialog = splashDialog;
    }

    @Override
    public void onClick(View view) {
        // Both extras travel in one Bundle that is attached to the Intent with putExtras.
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putString("content", "http://files.example/resources/com.alnolix.magictest/html/UserPolicy.html");
        Intent intent = new Intent(this.context, ArticleActivity.class);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Runs whenever the span is drawn, and sets the full text on tv_content through the
        // dialog's view cache; that cache returns null once the dialog has no view.
        AppCompatTextView appCompatTextView = (AppCompatTextView) this.dialog._$_findCachedViewById(R.id.tv_content);
        appCompatTextView.setText(this.text);
        // With the underline turned off, only the color marks this phrase as a link.
        textPaint.setColor(this.color);
        textPaint.setUnderlineText(false);
    }
}
