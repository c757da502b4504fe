/*
 * Builds a dialog with an icon, message, subtitle, extra line and cancel/confirm buttons from a
 * fixed layout in the constructor. Either button reports true or false to the ResultListener and
 * dismisses. showDialog works out the window height once, from a base dimension plus the measured
 * subtitle and extra views, then keeps it for later showings.
 */
package app.ui.dialog.select;

import com.alnolix.magictest.R;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import lib.common.ui.util.DensityUtil;
import app.packages.log.Logger2;
import app.packages.image.ImageLoader;

public class ImageDialog extends BaseDialog2 implements View.OnClickListener {
	public static interface ResultListener {
		public abstract void onResult(boolean flag);
	}

	public ImageView iconView;
	public TextView messageView;
	public TextView subtitleView;
	public TextView extraView;
	public TextView cancelButton;
	public TextView confirmButton;

	public ResultListener listener;
	/**
	 * 0 means not yet measured; showDialog computes and caches it on its first call.
	 */
	public int dialogHeight = 0;

	public void setSubtitle(CharSequence subtitle) {
		subtitleView.setText(subtitle);
	}

	public void setExtraVisibility(int visibility) {
		extraView.setVisibility(visibility);
	}

	public void setConfirmText(int stringResId) {
		confirmButton.setText(getString(stringResId));
	}

	@Override
	public void onClick(View view) {
		if (view.equals(confirmButton)) {
			if (listener != null)
				listener.onResult(true);
			dismiss();
		} else if (view.equals(cancelButton)) {
			if (listener != null)
				listener.onResult(false);
			dismiss();
		}
	}

	public ImageDialog(Activity activity, boolean flag) {
		super(activity, flag);
		// Field initializers have already run; these repeat the same defaults before initViews
		// fills the views.
		iconView = null;
		messageView = null;
		subtitleView = null;
		extraView = null;
		cancelButton = null;
		confirmButton = null;
		listener = null;
		dialogHeight = 0;
		initViews(activity);
	}

	public final void initViews(Activity activity) {
		setContentView(R.layout.image_dialog);
		RelativeLayout relativelayout = (RelativeLayout) findViewById(R.id.image_dialog_content);
		iconView = (ImageView) findViewById(R.id.image_dialog_icon);
		messageView = (TextView) findViewById(R.id.image_dialog_message);
		subtitleView = (TextView) findViewById(R.id.image_dialog_subtitle);
		extraView = (TextView) findViewById(R.id.image_dialog_extra);
		cancelButton = (TextView) findViewById(R.id.image_dialog_cancel);
		confirmButton = (TextView) findViewById(R.id.image_dialog_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Default button labels; setConfirmText replaces the confirm one.
		cancelButton.setText(R.string.common_cancel);
		confirmButton.setText(R.string.disable_app_info_dialog_disable_btn_text);
	}

	public void setMessage(CharSequence charsequence) {
		messageView.setText(charsequence);
	}

	public void loadIcon(String s) {
		// Loads the image named by the string into iconView through the shared ImageLoader
		// instance.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.load(s, iconView);
	}

	public void setIconRes(int iconResId) {
		iconView.setImageResource(iconResId);
	}

	public void setListener(ResultListener resultListener) {
		listener = resultListener;
	}

	public void showDialog() {
		// Measured only once, so text set after the first showDialog does not change the height.
		if (dialogHeight == 0) {
			int p = activity.getResources().getDimensionPixelOffset(R.dimen.image_dialog_side_margin);
			// Exact width matching the dialog content, which is screen width less a side margin on
			// each side, e.g. 1080 - 2*48 = 984 px. Height is unspecified, so each view reports
			// its natural height for that width.
			int i = View.MeasureSpec.makeMeasureSpec(DensityUtil.screenWidth - p * 2, View.MeasureSpec.EXACTLY);
			int l = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			subtitleView.measure(i, l);
			extraView.measure(i, l);
			dialogHeight = activity.getResources().getDimensionPixelOffset(R.dimen.image_dialog_base_height);
			dialogHeight += subtitleView.getMeasuredHeight() + extraView.getMeasuredHeight();
			Logger2.log("jdoe DisableAppInfoDialog", (new StringBuilder("mDialogHeight : ")).append(dialogHeight).toString());
		}
		// Match parent width
        setSize(-1, dialogHeight);
		show();
	}

}
