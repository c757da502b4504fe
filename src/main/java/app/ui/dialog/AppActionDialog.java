/*
 * Dialog describing one RunningAppModel, with buttons that report the user's choice to an
 * ActionListener. The constructor inflates the layout, wires four buttons to onClick, binds the
 * item and sets the height to 200 dp. onClick maps the pressed view to one listener call and then
 * always dismisses. setDeleteMode switches between the regular button area and the delete button.
 */
package app.ui.dialog;

import app.launcher.runtime.LauncherModel;
import app.packages.format.SizeFormatter;
import app.packages.image.ImageLoader;
import app.settings.model.RunningAppModel;
import app.ui.dialog.select.BaseDialog2;
import com.alnolix.magictest.R;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class AppActionDialog extends BaseDialog2 implements View.OnClickListener {
	public ImageView mIconView;
	public TextView mTitleView;
	public TextView mMemoryView;
	public RunningAppModel item;
	public TextView mAddBtn;
	public TextView mIgnoreBtn;
	public ImageView mCloseBtn;
	public TextView hintView;
	public TextView deleteBtn;
	public View posLayout;

	public AppActionDialog(Activity activity, RunningAppModel item) {
		super(activity, true);
		setContentView(R.layout.dialog_clean_opsite);
		mIconView = (ImageView) findViewById(R.id.main_import_item_icon);
		mTitleView = (TextView) findViewById(R.id.main_import_item_title);
		mMemoryView = (TextView) findViewById(R.id.main_import_item_memory);
		mAddBtn = (TextView) findViewById(R.id.main_clean_op_add_btn);
		mIgnoreBtn = (TextView) findViewById(R.id.main_clean_opsite_ignore_btn);
		deleteBtn = (TextView) findViewById(R.id.main_clean_opsite_delete_btn);
		mCloseBtn = (ImageView) findViewById(R.id.main_clean_op_close);
		hintView = findViewById(R.id.dialog_header);
		posLayout = findViewById(R.id.dialog_pos);

		mAddBtn.setOnClickListener(this);
		mIgnoreBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);

		this.item=item;
		bindItem();
		Resources resources=activity.getResources();
		// Multiplying density by 200 converts dp to pixels; for example, density 2.0 gives 400 px.
		// The width fills the parent.
		setSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) (resources.getDisplayMetrics().density * 200.0F));
	}

	/**
	 * The icon is loaded by appLabel and the title shows packageName. The add button's text
	 * depends on whether the stats collector already ignores appLabel, so it offers either removal
	 * or ignoring.
	 */
	public final void bindItem() {
		ImageLoader.getInstance().display(item.appLabel,mIconView);
		mTitleView.setText(item.packageName);
		SizeFormatter.FormattedSize formattedSize = SizeFormatter.format(item.memory);
		mMemoryView.setText(String.valueOf(formattedSize));
		boolean ignored = LauncherModel.getInstance()
				.getStatsCollector().isIgnored(item.appLabel);
		if (ignored) {
			mAddBtn.setText(R.string.remove_from_ignore_list);
		} else {
			mAddBtn.setText(R.string.ignore_this_app);
		}
		mIgnoreBtn.setText(R.string.cancel);
		hintView.setText(R.string.not_recommended_to_close_the_app);
	}

	@Override
	public void onClick(View v) {
		if(null!=listener){
			if(v.equals(mAddBtn)){
				listener.onChoice(true);
			}else if(v.equals(mIgnoreBtn)){
				listener.onChoice(false);
			}else if(v.equals(mCloseBtn)){
				listener.onClose();
			}else if(v.equals(deleteBtn)){
				listener.onDelete();
			}
		}
		dismiss();
	}

	public ActionListener listener;
	public void setListener(ActionListener l){
		this.listener=l;
	}
	public interface ActionListener{
		void onChoice(boolean yes);
		void onClose();
		void onDelete();
	}

	/**
	 * When deleted is true, posLayout becomes INVISIBLE, which keeps its space, and deleteBtn is
	 * shown. When false, posLayout is shown and deleteBtn is GONE, so it takes no space.
	 */
	public void setDeleteMode(boolean deleted) {
//		enable one of button
		posLayout.setVisibility(deleted?View.INVISIBLE:View.VISIBLE);
		deleteBtn.setVisibility(deleted?View.VISIBLE:View.GONE);

	}
}
