/*
 * Shows a tappable list of strings with no confirm or cancel buttons. Callers add id-to-text pairs
 * with putItem, call refreshAdapter to copy them into the ArrayAdapter, then call showDialog. A
 * tap reports the item's id and row position to OnItemSelectListener and closes the dialog.
 */
package app.ui.dialog.select;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.litepal.R;

/**
 * <p>简单点击选择界面, 不带确定和取消</p>
 */
public class SelectDialog extends BaseDialog2 implements AdapterView.OnItemClickListener {


    public Context mContext;
    public TextView titleView;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public OnItemSelectListener listener;
    /**
     * Keyed by caller id; SparseArray keeps keys in ascending order, so rows appear sorted by id
     * rather than by insertion order.
     */
    public SparseArray<String> items = new SparseArray<>();


    public SelectDialog(Activity activity, int layoutResId, boolean cancelTouch) {
        super(activity, layoutResId, cancelTouch);
        initView();
    }

    public void putItem(int id, String content) {
        // Putting an existing id replaces its text; nothing appears on screen until refreshAdapter
        // runs.
        items.put(id, content);
    }

    public final void initView() {
        this.mContext = getContext();
        setContentView(R.layout.select_dialog);

        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.select_dialog_list);
        listView.setOnItemClickListener(this);

        adapter = new ArrayAdapter<>(mContext, R.layout.select_dialog_item);
        listView.setAdapter(adapter);
    }

    public void showDialog() {
        setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (listener != null) {
            // The row position is turned back into an id through keyAt, which matches only if
            // refreshAdapter filled the adapter with no putItem since. For example, ids 5 then 2
            // produce rows for 2 and 5, so tapping row 0 reports id 2.
            listener.onSelected(items.keyAt(position), position);
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    @Override
    public void setTitle(int res) {
        titleView.setText(res);
    }

    public void refreshAdapter() {
        adapter.clear();
        // Values are copied in key order, so adapter position i lines up with items.keyAt(i).
        for (int i = 0, size = items.size(); i < size; i++) {
            adapter.add(items.valueAt(i));
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {

        void onSelected(int id, int position);
    }

}
