/*
 * Shows a five-column grid of image thumbnails for files, each loaded by Glide, and logs the
 * absolute path of any tapped cell. onCreate builds the RecyclerView, briefly sets a ProgressBar
 * as content and then replaces it with the grid, attaches FileAdapter and its click listener, and
 * finally calls TaskManager's reset.
 */
package com.ralrobex.wechat.scan;

import app.task.TaskManager;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.OnItemClickListener;
import app.recycler.RecyclerViewHolder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.ralrobex.wechat.R;

import java.io.File;
import java.util.ArrayList;

public class TestActivity extends AppCompatActivity {
    public FileAdapter adapter;

    static {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        setContentView(new ProgressBar(this));
        // A span count of five puts five cells on each row; for example, 12 files lay out as rows
        // of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new FileAdapter(this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        adapter.setOnItemClickListener(new OnItemClickListener<File>() {
            @Override
            public void onItemClick(File o, int position, RecyclerViewHolder holder) {
                Log.d("CCC", "item " + o.getAbsolutePath());
            }
        });
        TaskManager.getInstance().reset();
    }

    /**
     * It is an inner, non-static class so that convert can reach TestActivity.this for the
     * application context.
     */
    public class FileAdapter extends BaseRecyclerAdapter<File> {
        public FileAdapter(Context context) {
            super(context, R.layout.item_imag);
        }

        @Override
        public void convert(RecyclerViewHolder holder, File file) {
            holder.bindImage(R.id.imge, new RecyclerViewHolder.ImageBinder(file.getAbsolutePath()) {
                @Override
                public void load(ImageView v, String imgUrl) {
                    // The cast selects Glide's load(Object) overload; the application context ties
                    // the request to the app rather than to this activity's lifecycle.
                    Glide.with(TestActivity.this.getApplicationContext()).load((Object) imgUrl).into(v);
                }
            });
        }
    }
}
