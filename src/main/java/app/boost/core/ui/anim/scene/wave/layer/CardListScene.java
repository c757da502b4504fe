/*
 * Hosts a CardListView as the current layer of an animation scene. The items, gameScroll and
 * cardCount fields must be set before onStart, because onStart builds the card view from them.
 * Touch events and item refreshes are passed on to that view and are ignored until onStart has
 * created it.
 */
package app.boost.core.ui.anim.scene.wave.layer;

import android.view.MotionEvent;

import java.util.List;

import app.clean.model2.CacheRecord;
import app.accel.view.GameScrollView;
import app.anim.scene.AnimScene;
import app.anim.scene.wave.CardListView;

public class CardListScene extends AnimScene {

    public CardListView cardView;                         // 卡片列表
    public List<CacheRecord> items;                          // 分类清理数据
    public GameScrollView gameScroll;
    public int cardCount;

    /**
     * 触摸事件回调
     *
     * @param event 触摸事件
     * @return 上游处理与否
     */
    public boolean handleTouch(MotionEvent event) {
        // Before onStart has run there is no card view, so the touch is reported as unhandled.
        if (cardView != null) {
            return cardView.handleTouch(event);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // 卡片布局
        cardView = new CardListView(this, items, gameScroll, cardCount);
        // Each call to onStart builds a new CardListView from the current field values and
        // replaces the current layer.
        setCurrentLayer(cardView);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 刷新
    public void bindItems(List<CacheRecord> items) {
        // Refreshes sent before onStart are dropped, because the card view does not exist yet.
        if (cardView != null) {
            cardView.refreshItems(items);
        }
    }

    protected CardListScene() {
        super(null);
    }

}
