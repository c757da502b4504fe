/*
 * Confirm dialog whose container holds three text lines, each hidden when set to empty text and
 * shown otherwise. The constructor replaces the base default height with its own dimension.
 */
package app.ui.dialog.select;

import com.alnolix.magictest.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextDialog extends ConfirmDialog {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public View rootView;

    public TextDialog(Activity activity, boolean flag) {
        super(activity, flag);
        // Runs after the base constructor, so it overwrites the confirm dialog default; the posted
        // layout check there can still raise the height afterwards.
        applyDefaultHeight();
    }

    @Override
    public void inflateContent(RelativeLayout relativeLayout) {
        // ColorTextDialog overrides this to inflate a different layout into the same fields.
        rootView = LayoutInflater.from(activity).inflate(R.layout.text_dialog_content, relativeLayout, true);
        firstText = (TextView) rootView.findViewById(R.id.text_dialog_first);
        secondText = (TextView) rootView.findViewById(R.id.text_dialog_second);
        thirdText = (TextView) rootView.findViewById(R.id.text_dialog_third);
    }

    public final void applyDefaultHeight() {
        setDialogHeight((int) activity.getResources().getDimension(R.dimen.text_dialog_default_height));
    }

    public void setFirst2Text(CharSequence charsequence) {
        firstText.setText(charsequence);
        // charsequence must be non-null, since toString is called on it.
        setTextVisibility(firstText, charsequence.toString());
    }

    public void setFirstText(String s) {
        firstText.setText(s);
        setTextVisibility(firstText, s);
    }

    public void setSecondText(String s) {
        secondText.setText(s);
        setTextVisibility(secondText, s);
    }

    /**
     * The action button's text, as the clean list names it.
     */
    public void setThirdTextRes(int stringResId) {
        // Sets the confirm button label, not thirdText.
        setConfirmText(stringResId);
    }

    public void setThirdText(String s) {
        thirdText.setText(s);
        setTextVisibility(thirdText, s);
    }

    public final void setTextVisibility(TextView textView, String s) {
        int visible;
        // Returns true if the string is null or 0-length.
        visible = TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE;
        textView.setVisibility(visible);
    }
}
