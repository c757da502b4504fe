/*
 * Prompts for a password for a named entry. onActivityCreated fills the title from a string
 * resource formatted with displayName, then wires two controls. The confirm button rejects an
 * empty field with a toast, or else dismisses the dialog and passes the typed text to the
 * callback. The eye icon switches the field between hidden and plain text. The dialog is
 * cancelable, and views come from this class's own findViewCache, which is cleared in
 * onDestroyView.
 */
package com.alnolix.magictest.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import lib.base.common.utils.ToastHelper;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.R;

import java.util.HashMap;

public final class InputPasswordDialog extends BaseDialog {

    public String displayName = "";
    /**
     * Receives the password as typed. A null callback means confirming only closes the dialog.
     */
    public Function1<? super String, Unit> callback = null;
    public HashMap findViewCache;

    public InputPasswordDialog() {
        super();
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The unchecked cast only narrows the wildcard type; the callback is invoked with a String.
     */
    public final Function1<String, Unit> getCallback() {
        return (Function1<String, Unit>) this.callback;
    }

    public final void setCallback(Function1<? super String, Unit> callback) {
        this.callback = callback;
    }

    public boolean cancelable() {
        return true;
    }

    public int getMainView() {
        return R.layout.dialog_input_password;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tvName = (TextView)this._$_findCachedViewById(R.id.tvName);
        Activity activity = this.getActivity();
        // With no attached activity, the title is set to null.
        tvName.setText((CharSequence)(activity != null ? activity.getString(R.string.wifi_dialog_password_title, new Object[]{this.displayName}) : null));
        ((TextView)this._$_findCachedViewById(R.id.tvConfirm)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                EditText password = (EditText)_$_findCachedViewById(R.id.edtPassword);
                // Only an empty field is rejected; a field of spaces is passed on as it is.
                if (password.getText().length() == 0) {
                    ToastHelper.show(getActivity(), "请输入密码");
                } else {
                    // The dialog is dismissed before the callback runs, and the text is read
                    // afterwards from the cached EditText.
                    dismiss();
                    Function1<String, Unit> listener = getCallback();
                    if (listener != null) {
                        EditText edtPassword = (EditText)_$_findCachedViewById(R.id.edtPassword);
                        listener.invoke(edtPassword.getText().toString());
                    }
                }
            }
        }));
        ((ImageView)this._$_findCachedViewById(R.id.ivEye)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                EditText edtPassword;

                EditText edtPassword2 = (EditText)_$_findCachedViewById(R.id.edtPassword);
                ImageView ivEye;
                // Compares against the shared PasswordTransformationMethod instance using a
                // null-safe equals. Any other state, including none set, counts as visible, so a
                // tap in that state hides the text.
                if (Intrinsics.areEqual(edtPassword2.getTransformationMethod(), PasswordTransformationMethod.getInstance())) {
                    edtPassword = (EditText)_$_findCachedViewById(R.id.edtPassword);
                    // HideReturnsTransformationMethod shows the characters, and the icon switches
                    // to its shown state.
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye = (ImageView)_$_findCachedViewById(R.id.ivEye);
                    ivEye.setImageResource(R.drawable.ic_wifi_code_show);
                } else {
                    edtPassword = (EditText)_$_findCachedViewById(R.id.edtPassword);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye = (ImageView)_$_findCachedViewById(R.id.ivEye);
                    ivEye.setImageResource(R.drawable.ic_wifi_code_hide);
                }

            }
        }));
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns null without caching while getView() is null, so a later call after the view exists
     * still finds the view.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }
        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
}
