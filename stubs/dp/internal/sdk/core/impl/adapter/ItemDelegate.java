// Stand-in for the ByteDance content (DP) SDK's internal ItemDelegate (renamed package kept, as the caller uses it):
// one cell type of the SDK's feed list, which makes its view and binds the items it is for.
package dp.internal.sdk.core.impl.adapter;

public abstract class ItemDelegate {

    /** The cell's view, or the id of its layout. */
    public abstract Object createView();

    public abstract boolean isForItem(Object item, int position);

    public abstract void bindItem(ItemViewHolder holder, Object item, int position);
}
