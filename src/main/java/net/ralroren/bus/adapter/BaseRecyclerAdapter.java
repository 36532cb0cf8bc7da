package net.ralroren.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter over one item layout per view type: subclasses bind each item. Clicks, the
 * list and OnItemClickListener come from RecyclerViewNotHeadFootAdapter.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerViewNotHeadFootAdapter<T> {

    public BaseRecyclerAdapter(Context context, List<T> list) {
        super(list, context);
    }

    protected abstract void bindData(RecyclerViewHolder holder, int position, T item);

    protected abstract int getItemLayoutId(int viewType);

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext,
                LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position, mList.get(position));
    }

    /**
     * Same as addList: shows exactly the given list.
     */
    public void setData(List<T> list) {
        addList(list);
    }
}
