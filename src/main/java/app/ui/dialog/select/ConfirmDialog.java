/*
 * Provides the confirm/cancel dialog frame. The constructor inflates a shared layout with a title,
 * two buttons and a container that each subclass fills through inflateContent, then wires both
 * buttons and the dismiss event back to this object. A button click records confirmed, tells the
 * ConfirmListener and dismisses. onDismiss then reports confirmed to the DismissListener and
 * clears it. showDialog sizes the window to full width and dialogHeight before showing.
 */
package app.ui.dialog.select;

import com.alnolix.magictest.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ConfirmDialog extends BaseDialog2 implements android.content.DialogInterface.OnDismissListener, android.view.View.OnClickListener {
    public static interface DismissListener {
        /**
         * 弹框关闭时回调,参数为是否点了确认
         */
        public abstract void onResult(boolean flag);
    }

    public static interface ConfirmListener {
        public abstract void onConfirm();

        public abstract void onCancel();

        public abstract void onBack();
    }

    /**
     * Called from the constructor, before subclass field initializers run, so a subclass field set
     * here keeps its value only if it has no initializer.
     */
    public abstract void inflateContent(RelativeLayout relativelayout);

    public TextView titleView;
    public TextView confirmButton;
    public TextView cancelButton;
    public RelativeLayout container;
    public int dialogHeight;
    /**
     * True only between a confirm click and the following onDismiss; back, outside touch and
     * cancel leave it false.
     */
    public boolean confirmed;
    public DismissListener dismissListener;
    public ConfirmListener listener;

    public void setCancelText(int stringResId) {
        cancelButton.setText(getString(stringResId));
    }

    public void setConfirmText(int stringResId) {
        confirmButton.setText(getString(stringResId));
    }

    public void setDialogHeight(int height) {
        dialogHeight = height;
    }

    public void setTitleRes(int titleResId) {
        titleView.setText(getString(titleResId));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void onBackPressed() {
        // When the dialog is cancelable, super cancels it, which ends in dismiss and so in
        // onDismiss with confirmed false.
        super.onBackPressed();
        if (listener != null)
            listener.onBack();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(confirmButton)) {
            // Set before dismiss so onDismiss can report it.
            confirmed = true;
            if (listener != null)
                listener.onConfirm();
            dismiss();
        } else if (view.equals(cancelButton)) {
            confirmed = false;
            if (listener != null)
                listener.onCancel();
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dismissListener != null)
            dismissListener.onResult(confirmed);
        // Reset so a dialog shown again starts unconfirmed.
        confirmed = false;
    }

    public ConfirmDialog(Activity activity, boolean flag) {
        //  调用BaseDialog2
        super(activity, flag);
        confirmed = false;
        initViews(activity);
    }

    public final void initViews(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.confirm_dialog, null);
        setContentView(view);
        // Default height, which showDialog uses unless setDialogHeight or the posted layout check
        // below changes it.
        dialogHeight = (int) activity.getResources().getDimension(R.dimen.confirm_dialog_default_height);

        titleView = (TextView) findViewById(R.id.confirm_dialog_title);
        confirmButton = (TextView) findViewById(R.id.confirm_dialog_confirm);
        cancelButton = (TextView) findViewById(R.id.confirm_dialog_cancel);
        container = (RelativeLayout) findViewById(R.id.confirm_dialog_container);
        //  由子类填充容器
        inflateContent(container);
        //  设置dismiss 回调
        setOnDismissListener(this);
        //  设置确认按钮点击回调
        confirmButton.setOnClickListener(this);
        //  设置取消按钮点击回调
        cancelButton.setOnClickListener(this);
        //  设置取消按钮文本描述
        setCancelText(R.string.common_cancel);
        //  布局完成后取实际高度,比默认高度大时使用实际高度
        view.post(new Runnable() {
            // Runs after layout, so getHeight is real. dialogHeight only grows: default 300 and
            // measured 420 give 420, while measured 250 keeps 300. A showDialog call made before
            // this runs still uses the older value.
            @Override
            public void run() {
                int viewHeight = view.getHeight();
                if (viewHeight > dialogHeight)
                    dialogHeight = viewHeight;
            }
        });

    }

    public void setTitleText(String s) {
        titleView.setText(s);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void showDialog() {
        // -1 is MATCH_PARENT for the width.
        setSize(-1, dialogHeight);
        show();
    }
}
