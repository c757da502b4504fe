package app.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    public LayoutInflater inflater;
    public Integer[] layoutIds;
    public OnItemClickListener<T> itemClickListener;
    public OnItemLongClickListener<T> longClickListener;
    public List<T> datas = new ArrayList<>();
    public ItemTypeResolver<T> typeResolver;
    public boolean useSecondLayout;

    /**
     * Layout ids are indexed by position. With one id every row uses it. With two ids,
     * useSecondLayout picks between index 0 and index 1 for all rows.
     */
    public BaseRecyclerAdapter(Context context, Integer... ids) {
        this.layoutIds = ids;
        inflater = LayoutInflater.from(context);
    }

    public BaseRecyclerAdapter(Context context, ItemTypeResolver<T> resolver) {
        // The 0 is only a placeholder. onCreateViewHolder overwrites it with each viewType, so the
        // resolver must return layout resource ids.
        this(context, 0);
        typeResolver = resolver;
    }


    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (typeResolver != null) {
            return typeResolver.getItemType(datas.get(position));
        }
        return super.getItemViewType(position);
    }

    /**
     * The caller's list is kept by reference, not copied, and must not be null because
     * getItemCount calls size().
     */
    public void setDatas(List<T> list) {
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final T item = datas.get(position);
        convert(holder, item);
        // Long clicks are wired only when an item click listener is set. A long click is always
        // consumed, even with no long-click listener.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time.
                    itemClickListener.onItemClick(item, position, holder);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(item, position, holder);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        if (layoutIds.length == 1) {
            if (typeResolver != null) {
                layoutIds[0] = viewType;
            }
            // Inflating against the parent gives the root RecyclerView layout params without
            // attaching it.
            holder = new RecyclerViewHolder(inflater.inflate(layoutIds[0], parent, false));
        } else {
            View view;
            if (!useSecondLayout) {
                // With a null root, the layout's root layout params are dropped.
                view = View.inflate(parent.getContext(), layoutIds[0], null);
            } else {
                view = View.inflate(parent.getContext(), layoutIds[1], null);
            }
            holder = new RecyclerViewHolder(view);
        }
        return holder;
    }

    public abstract void convert(RecyclerViewHolder holder, T item);
}
