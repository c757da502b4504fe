/*
 * A row of three GameCellViews. All three are hidden once inflation ends and are indexed 0 to 2 in
 * cells. setGameBoxType passes one type down to every cell.
 */
package com.alnolix.magictest.clean.function.gameboost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnolix.magictest.clean.R;

public class GameRowView extends RelativeLayout {
    public GameCellView cellFirst;
    public GameCellView cellSecond;
    public GameCellView cellThird;
    public int boxType;
    /**
     * Keys are the slot positions 0, 1 and 2. They are appended in ascending order, which is the
     * cheap path for SparseArray.append.
     */
    public SparseArray<GameCellView> cells = new SparseArray<>();
    public int num;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public GameRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void initViews() {
        // Matches the three cells looked up below.
        this.num = 3;
        this.cellFirst = findViewById(R.id.cell_first);
        this.cellSecond = findViewById(R.id.cell_second);
        this.cellThird = findViewById(R.id.cell_third);
        // Every cell starts out GONE, so a caller has to make a cell visible before it shows.
        this.cellFirst.setVisibility(View.GONE);
        this.cellSecond.setVisibility(View.GONE);
        this.cellThird.setVisibility(View.GONE);
        this.cells.append(0, this.cellFirst);
        this.cells.append(1, this.cellSecond);
        this.cells.append(2, this.cellThird);
    }

    public void setGameBoxType(int type) {
        this.boxType = type;
        this.cellFirst.setGameBoxType(this.boxType);
        this.cellSecond.setGameBoxType(this.boxType);
        this.cellThird.setGameBoxType(this.boxType);
    }

    public int getNum() {
        return this.num;
    }
}
