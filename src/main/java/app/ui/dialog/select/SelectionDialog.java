/*
 * Shows apps three per row, with a title, a total size summary and cancel/confirm buttons. The
 * constructor builds the views and wires the buttons and row toggles to the SelectionListener it
 * is given. Each addItem places the app in a new row or the last row and resizes the scroll area.
 * updateSummary then rebuilds the header, which measures the header text and resizes the window.
 */
package app.ui.dialog.select;

import com.alnolix.magictest.R;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.boost.data.AppInfo;
import app.boost.data.AppRowLayout;
import app.packages.format.SizeFormatter;
import lib.common.ui.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectionDialog extends Dialog implements View.OnClickListener {

	public static interface SelectionListener {
		public abstract void onResult(boolean flag);

		public abstract void onItemChecked(boolean flag, AppInfo appInfo);
	}

	public LinearLayout itemContainer;
	public TextView titleView;
	public TextView summaryView;
	public TextView cancelButton;
	public TextView confirmButton;
	/**
	 * onClick and itemListener call this without a null check, so the constructor needs a non-null
	 * listener.
	 */
	public SelectionListener listener;
	public List<AppInfo> items;
	public List<AppRowLayout> itemViews;
	public Context context;
	/**
	 * Height of the fixed parts other than title and summary. addItem chooses it for one row or
	 * several, and setHeaderText adds it to the measured header height.
	 */
	public int extraHeight;
	public ScrollView scrollView;
	public AppRowLayout.OnToggleListener itemListener;

	public List<AppInfo> getItems() {
		return items;
	}

	public void showDialog() {
		show();
	}

	public final void updateSummary() {
		int i = items.size();
		long l = 0L;
		// Sums AppInfo.getSize over all items for the summary line.
		for (int j = 0; j < i; j++) {
			AppInfo appinfo = items.get(j);
			l += appinfo.getSize();
		}

		CharSequence title;
		// One item gives its title, a space and the installed message. Several give the count
		// followed by the plural message, e.g. 3 gives "3" plus that text with no space. None
		// gives an empty title.
		if (i == 1) {
			StringBuffer stringbuffer = new StringBuffer();
			stringbuffer.append(items.get(0).getTitle());
			stringbuffer.append(" ");
			stringbuffer.append(context.getString(R.string.install_listen_installed_msg));
			title = stringbuffer.toString();
		} else if (i > 1) {
			title = (new StringBuilder(String.valueOf(i))).append(context.getString(R.string.install_listen_installed_multiple_msg)).toString();
		} else {
			title = "";
		}
		setHeaderText(title, SizeFormatter.format(l).getText());
	}

	@Override
	public void onClick(View view) {
		if (view.equals(confirmButton)) {
			listener.onResult(true);
			dismiss();
		} else if (view.equals(cancelButton)) {
			listener.onResult(false);
			dismiss();
		}
	}

	public SelectionDialog(Context context1, boolean flag, SelectionListener selectionlistener) {
		super(context1, R.style.BaseDialogTheme);
		itemContainer = null;
		titleView = null;
		summaryView = null;
		cancelButton = null;
		confirmButton = null;
		listener = null;
		items = null;
		itemViews = null;
		context = null;
		extraHeight = 0;
		scrollView = null;
		System.currentTimeMillis();
		// Forwards each row's check toggle to the listener together with the app.
		itemListener = new AppRowLayout.OnToggleListener() {

			@Override
			public void onToggle(boolean flag1, AppInfo appinfo) {
				listener.onItemChecked(flag1, appinfo);
			}

		};
		init(context1, flag, selectionlistener);
	}

	public final void init(Context context1, boolean flag, SelectionListener selectionlistener) {
		context = context1;
		listener = selectionlistener;
		// Fresh lists; addItem relies on itemViews being empty to create the first row.
		items = new ArrayList<>();
		itemViews = new ArrayList<>();
		setContentView(R.layout.selection_dialog);
		itemContainer = (LinearLayout) findViewById(R.id.selection_dialog_items);
		scrollView = (ScrollView) findViewById(R.id.selection_dialog_scroll);
		titleView = (TextView) findViewById(R.id.selection_dialog_title);
		summaryView = (TextView) findViewById(R.id.selection_dialog_summary);
		cancelButton = (TextView) findViewById(R.id.selection_dialog_cancel);
		confirmButton = (TextView) findViewById(R.id.selection_dialog_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Outside touches do not cancel this dialog.
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.setType(2003);
	}

	public void addItem(AppInfo appInfo) {
		items.add(appInfo);
		// The first item creates row 1 with the one-row scroll and extra heights.
		if (itemViews.isEmpty()) {
			AppRowLayout appRowLayout = new AppRowLayout(context, 1, appInfo, itemListener);
			itemViews.add(appRowLayout);
			itemContainer.addView(appRowLayout);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView
					.getLayoutParams();
			layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.selection_dialog_scroll_height_one_row);
			scrollView.setLayoutParams(layoutParams);
			extraHeight = context.getResources().getDimensionPixelSize(R.dimen.selection_dialog_extra_height_one_row);
		} else {
			int size = itemViews.size();
			// Rows hold three apps. With 4 items, ceil(4/3)=2 exceeds the one existing row, so a
			// new row is made, passed its row number, and the multi-row heights are set. With 2 or
			// 3 items the app joins the last row.
			int rowCount = (int) Math.ceil((float) items.size() / 3F);
			if (rowCount > size) {
				AppRowLayout appRowLayout2 = new AppRowLayout(context, rowCount, appInfo, itemListener);
				itemViews.add(appRowLayout2);
				itemContainer.addView(appRowLayout2);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView
						.getLayoutParams();
				layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.selection_dialog_scroll_height_multi_row);
				scrollView.setLayoutParams(layoutParams);
				extraHeight = context.getResources().getDimensionPixelSize(R.dimen.selection_dialog_extra_height_multi_row);
			} else {
				itemViews.get(size - 1).addApp(appInfo);
			}
		}
		// Summary and window height are refreshed on every add.
		updateSummary();
	}

	public void setHeaderText(CharSequence charSequence, CharSequence charSequence1) {
		titleView.setText(charSequence);
		summaryView.setText(charSequence1);
		// The horizontal inset per side is the dialog margin plus the content margin, e.g. 16 + 24
		// = 40 px, so text is measured at 1080 - 80 = 1000 px wide.
		int margin = context.getResources().getDimensionPixelOffset(R.dimen.selection_dialog_margin)
				+ context.getResources().getDimensionPixelOffset(R.dimen.selection_dialog_content_margin);
		int width = View.MeasureSpec.makeMeasureSpec(DensityUtil.screenWidth - margin * 2, View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		titleView.measure(width, heightSpec);
		summaryView.measure(width, heightSpec);
		// Window height is the fixed extra height plus the measured title and summary heights.
		setWindowHeight(extraHeight + titleView.getMeasuredHeight()
				+ summaryView.getMeasuredHeight());

	}

	public void setConfirmText(String s) {
		String s1 = context.getString(R.string.install_listen_dialog_clean_btn_text);
		// An empty s gives the plain label; otherwise s goes in parentheses after the label, e.g.
		// s "2 MB" gives label(2 MB).
		if (s.equals(""))
			confirmButton.setText(s1);
		else
			confirmButton.setText((new StringBuilder(String.valueOf(s1)))
					.append("(").append(s).append(")").toString());
	}

	public void setWindowHeight(int height) {
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
	}
}
