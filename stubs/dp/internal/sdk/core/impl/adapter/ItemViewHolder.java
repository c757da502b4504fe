// Stand-in for the ByteDance content (DP) SDK's internal ItemViewHolder (renamed package kept, as the caller uses it):
// a feed cell's holder that sets its child views by id. Images load through Glide.
package dp.internal.sdk.core.impl.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }

    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextSize(int id, float size) {
        ((TextView) getView(id)).setTextSize(size);
    }

    public void setImageUrl(int id, String url) {
        ImageView image = getView(id);
        Glide.with(image).load(url).into(image);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
