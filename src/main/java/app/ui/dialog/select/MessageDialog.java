/*
 * Confirm dialog whose container holds a message text view. The view comes from a content layout
 * inflated into the base class container during construction, and the message is set from a string
 * resource.
 */
package app.ui.dialog.select;

import com.alnolix.magictest.R;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageDialog extends ConfirmDialog {
    public TextView messageView;
    public ViewGroup contentView;

    @Override
    public void inflateContent(RelativeLayout relativeLayout) {
        // With attachToRoot true, inflate returns the container itself, which is why findViewById
        // searches contentView.
        contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.message_dialog_content, relativeLayout, true);
        messageView = (TextView) contentView.findViewById(R.id.message_dialog_message);
        TextView tip = (TextView) contentView.findViewById(R.id.message_dialog_tip);

    }

    public MessageDialog(Activity activity, boolean flag) {
        super(activity, flag);
    }

    public void setMessageRes(int messageResId) {
        messageView.setText(getString(messageResId));
    }
}
