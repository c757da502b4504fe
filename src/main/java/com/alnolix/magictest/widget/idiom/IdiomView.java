/*
 * Lays two four-character idioms across a 4x4 grid of cells, crossing at a shared character.
 * initViews fills textViewGrid by row and column. setIdiom clears the grid, finds the crossing,
 * writes the first idiom across one row and the second down one column, then blanks and highlights
 * the crossing cell. setTargetText later fills that cell and tells the listener whether the text
 * matches. setTargetText relies on setIdiom having set targetRow and targetColumn first.
 */
package com.alnolix.magictest.widget.idiom;

import app.clean.scan.idiom.listener.IdiomResultListener;

import kotlin.jvm.internal.Intrinsics;

import lib.base.common.utils.ToastHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.IdiomItemBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public final class IdiomView extends FrameLayout {

    /**
     * Index of the selected row based on the current idiom.
     */
    public int targetRow = -1;

    /**
     * Index of the selected column based on the current idiom.
     */
    public int targetColumn = -1;

    /**
     * Character shared by both idioms, the expected answer.
     */
    @NotNull
    public String matchedChar = "";

    /**
     * Current idiom item.
     */
    @Nullable
    public IdiomItemBean idiom;

    /**
     * 4x4 grid of the character views, by row.
     */
    @NotNull
    public ArrayList<ArrayList<IdiomTextView>> textViewGrid = new ArrayList<>();

    /**
     * Callback function to handle the result of answering the idiom.
     */
    @Nullable
    public IdiomResultListener answerIdiomResult;

    public IdiomView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews();
    }

    public IdiomView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews();
        parseAttributes(attributeSet);
    }

    public IdiomView(Context context,
                     @Nullable AttributeSet attributeSet,
                     int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews();
        parseAttributes(attributeSet);
    }

    public IdiomView(Context context,
                     @Nullable AttributeSet attributeSet,
                     int defStyleAttr,
                     int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews();
        parseAttributes(attributeSet);
    }

    public final void parseAttributes(@Nullable AttributeSet attributeSet) {
    }

    /**
     * Inflates the layout and collects the character views into the grid.
     */
    public final void initViews() {
        // Inflating with this view as root attaches the layout's cells directly, so findViewById
        // can reach them.
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_idiom, this);

        // Keeps the grid at exactly four rows of four cells.
        textViewGrid.clear();

        // Row i, column j holds tv_(i+1)_(j+1). For example, textViewGrid.get(1).get(2) is tv_2_3.
        ArrayList<IdiomTextView> row0 = new ArrayList<>();
        row0.add((IdiomTextView) findViewCached(R.id.tv_1_1));
        row0.add((IdiomTextView) findViewCached(R.id.tv_1_2));
        row0.add((IdiomTextView) findViewCached(R.id.tv_1_3));
        row0.add((IdiomTextView) findViewCached(R.id.tv_1_4));

        ArrayList<IdiomTextView> row1 = new ArrayList<>();
        row1.add((IdiomTextView) findViewCached(R.id.tv_2_1));
        row1.add((IdiomTextView) findViewCached(R.id.tv_2_2));
        row1.add((IdiomTextView) findViewCached(R.id.tv_2_3));
        row1.add((IdiomTextView) findViewCached(R.id.tv_2_4));

        ArrayList<IdiomTextView> row2 = new ArrayList<>();
        row2.add((IdiomTextView) findViewCached(R.id.tv_3_1));
        row2.add((IdiomTextView) findViewCached(R.id.tv_3_2));
        row2.add((IdiomTextView) findViewCached(R.id.tv_3_3));
        row2.add((IdiomTextView) findViewCached(R.id.tv_3_4));

        ArrayList<IdiomTextView> row3 = new ArrayList<>();
        row3.add((IdiomTextView) findViewCached(R.id.tv_4_1));
        row3.add((IdiomTextView) findViewCached(R.id.tv_4_2));
        row3.add((IdiomTextView) findViewCached(R.id.tv_4_3));
        row3.add((IdiomTextView) findViewCached(R.id.tv_4_4));

        textViewGrid.add(row0);
        textViewGrid.add(row1);
        textViewGrid.add(row2);
        textViewGrid.add(row3);
    }

    /**
     * Clears the text and background of every cell.
     */
    public final void clearTexts() {
        for (ArrayList<IdiomTextView> row : this.textViewGrid) {
            for (IdiomTextView textView : row) {
                // The mask of 2 forces a false flag, so each cell gets empty text and the flat
                // empty-cell colour.
                IdiomTextView.setTextWithDefault(textView, "", false, 2, null);
            }
        }
    }

    /**
     * Sets the callback interface for the result of answering the idiom.
     * @param answerIdiomResult The callback interface that will be invoked with the result of answering an idiom.
     */
    public final void setAnswerIdiomResult(@NotNull IdiomResultListener answerIdiomResult) {
        Intrinsics.checkNotNullParameter(answerIdiomResult, "answerIdiomResult");
        this.answerIdiomResult = answerIdiomResult;
    }

    /**
     * Shows the two idioms crossing at their first shared character, leaving
     * that cell empty and highlighted.
     * @param idiomItemBean idiom bean instance
     */
    public final void setIdiom(@NotNull IdiomItemBean idiomItemBean) {
        Intrinsics.checkNotNullParameter(idiomItemBean, "idiomItemBean");
        this.idiom = idiomItemBean;
        String idiomOne = idiomItemBean.getIdiom_1();
        String idiomTwo = idiomItemBean.getIdiom_2();

        // Blanks all 16 cells first, so cells used by a previous idiom but outside the new row and
        // column do not keep old characters.
        for (ArrayList<IdiomTextView> row : textViewGrid) {
            for (IdiomTextView textView : row) {
                IdiomTextView.setTextWithDefault(textView, "", false, 2, null);
            }
        }

        // On this early return, idiom has already been replaced while targetRow, targetColumn and
        // matchedChar are left as they were.
        if (idiomOne.length() != idiomTwo.length() || idiomOne.length() != 4) {
            // Both idioms must have four characters.
            ToastHelper.showToast(getContext(), getContext().getString(R.string.data_error));
            return;
        }

        // Takes the first match, scanning idiomOne outermost; i becomes the column and j the row.
        // With "ABCD" and "XCYZ", i=2 matches j=1, giving column 2 and row 1.
        outer:
        for (int i = 0; i < idiomOne.length(); i++) {
            for (int j = 0; j < idiomTwo.length(); j++) {
                if (idiomOne.charAt(i) == idiomTwo.charAt(j)) {
                    targetColumn = i;
                    targetRow = j;
                    break outer;
                }
            }
        }

        // A value of -1 means no shared character has been found, so there is no cell where the
        // idioms can cross.
        if (targetColumn == -1) {
            ToastHelper.showToast(getContext(), getContext().getString(R.string.data_error));
            return;
        }

        // By construction this equals idiomTwo.charAt(targetRow), so it is the character the
        // blanked cell stands for.
        matchedChar = String.valueOf(idiomOne.charAt(targetColumn));

        int sizeOne = idiomOne.length();
        for (int i = 0; i < sizeOne; i++) {
            // The first idiom runs across targetRow, left to right.
            IdiomTextView.setTextWithDefault(textViewGrid.get(targetRow).get(i),
                    String.valueOf(idiomOne.charAt(i)),
                    false, 2, null);
        }

        int sizeTwo = idiomTwo.length();
        for (int j = 0; j < sizeTwo; j++) {
            // The second idiom runs down targetColumn. It rewrites the crossing cell with the same
            // character.
            IdiomTextView.setTextWithDefault(textViewGrid.get(j).get(targetColumn),
                    String.valueOf(idiomTwo.charAt(j)),
                    false, 2, null);
        }

        // Runs last so the answer written by the two loops is hidden and the gap is highlighted.
        textViewGrid.get(targetRow).get(targetColumn).setTextAndBackground("", true);
    }

    /**
     * Sets the target text in the selected character view.
     *
     * @param text The text to be set in the correct character view.
     */
    public final void setTargetText(@NotNull String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // With targetRow still -1, get(-1) throws IndexOutOfBoundsException. The entered text
        // stays on the highlighted background whether it is right or not.
        textViewGrid.get(targetRow).get(targetColumn).setTextAndBackground(text, true);
        if (this.answerIdiomResult != null) {
            IdiomResultListener listener = this.answerIdiomResult;

            if (listener != null) {
                // The result is exact string equality. With matchedChar "C", entering "C" reports
                // true, while "CC" or "c" report false.
                listener.onAnswerResult(idiom, Intrinsics.areEqual(matchedChar, text));
            }
        }
    }

    /**
     * Created on first use. It maps a view id to the view found for it.
     */
    public HashMap viewCache;

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);

        // A failed lookup stores null, and because get then returns null again, the next call
        // repeats the search.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
