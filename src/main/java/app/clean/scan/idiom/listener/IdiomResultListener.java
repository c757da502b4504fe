package app.clean.scan.idiom.listener;

import com.alnolix.magictest.bean.IdiomItemBean;

/**
 * Hears IdiomView's answers: the idiom on the board and whether the picked character was right.
 */
public interface IdiomResultListener {

    void onAnswerResult(IdiomItemBean item, boolean correct);
}
